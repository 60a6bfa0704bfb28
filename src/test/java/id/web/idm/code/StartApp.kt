/*
 * Launches one of two activities, waits a fixed time for it to settle and prints every text,
 * editable text and content description in the semantics tree, indented by depth.
 */
package id.web.idm.code

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import id.web.idm.code.ui.MainActivity
import id.web.idm.code.ui.OtherAppsActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app under Robolectric and prints the texts on its screen (not a test: it asserts nothing).
 * -Dactivity=other opens OtherAppsActivity.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * The activity is started by ActivityScenario, so the empty rule only supplies idling and
     * access to the semantics tree.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // Any value other than "other", including no property at all, launches MainActivity.
        val activity = if (System.getProperty("activity") == "other") OtherAppsActivity::class.java else MainActivity::class.java
        ActivityScenario.launch(activity).use {
            // Thirty rounds of 100 ms sleep plus idling, about three seconds, give asynchronous
            // loads time to show.
            repeat(30) { Thread.sleep(100); compose.waitForIdle() }
            // The unmerged tree keeps each node's own texts instead of folding children into their
            // parents.
            printTexts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode(), "")
        }
    }

    private fun printTexts(node: SemanticsNode, indent: String) {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        if (texts.isNotEmpty()) println(indent + texts.joinToString(" | "))
        // Each level of depth adds two spaces of indent.
        node.children.forEach { printTexts(it, "$indent  ") }
    }
}
