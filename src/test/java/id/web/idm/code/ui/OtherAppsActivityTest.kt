/*
 * Launches OtherAppsActivity under Robolectric and drives its Compose screen. With StandInServer
 * running, it expects two listed apps with two Play Store buttons. It also expects a GetApps
 * button that starts an ACTION_VIEW intent to the store host, and a back button that finishes the
 * activity. Without the server, the screen must show the load error.
 */
package id.web.idm.code.ui

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import id.web.idm.code.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtherAppsActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun stop() = StandInServer.stop()

    /**
     * Polls the semantics tree for up to 30 s for any node whose text contains the string, because
     * the app list appears only after loading.
     */
    private fun waitFor(text: String) = compose.waitUntil(30_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test fun listsAppsWithStoreButtonsAndGoesBack() {
        StandInServer.start()
        ActivityScenario.launch(OtherAppsActivity::class.java).use { scenario ->
            compose.onNodeWithText("Aplikasi Lainnya").assertExists()
            waitFor("Catatan Contoh")
            compose.onNodeWithText("Kalkulator Contoh").assertExists()
            assertEquals(2, compose.onAllNodesWithText("Play Store").fetchSemanticsNodes().size)
            compose.onNodeWithText("GetApps").performClick()
            scenario.onActivity { a ->
                val intent = shadowOf(a).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, intent.action)
                assertTrue(intent.dataString!!.contains("store.example"))
            }
            compose.onNodeWithContentDescription("Kembali").performClick()
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    /**
     * No server is started in this test, so loading fails and only the error prefix is matched,
     * whatever message follows it.
     */
    @Test fun failedAppsFileShowsTheError() {
        ActivityScenario.launch(OtherAppsActivity::class.java).use {
            waitFor("Gagal memuat data: ")
        }
    }
}
