package id.web.idm.code

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import id.web.idm.code.ui.MainActivity
import id.web.idm.code.ui.OtherAppsActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app under Robolectric and prints the texts on its screen (not a test: it asserts nothing).
 * -Dactivity=other opens OtherAppsActivity; -Dpng=FILE also writes the screen to FILE (real pixels only where
 * Robolectric's native graphics run).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val activity = if (System.getProperty("activity") == "other") OtherAppsActivity::class.java else MainActivity::class.java
        ActivityScenario.launch(activity).use { scenario ->
            repeat(30) { Thread.sleep(100); compose.waitForIdle() }
            printTexts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode(), "")
            System.getProperty("png")?.takeIf { it.isNotBlank() }?.let { path ->
                scenario.onActivity { a ->
                    val view = a.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
        }
    }

    private fun printTexts(node: SemanticsNode, indent: String) {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        if (texts.isNotEmpty()) println(indent + texts.joinToString(" | "))
        node.children.forEach { printTexts(it, "$indent  ") }
    }
}
