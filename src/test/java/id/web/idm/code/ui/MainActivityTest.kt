package id.web.idm.code.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.google.android.gms.ads.AdView
import id.web.idm.code.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before fun server() = StandInServer.start()

    @After fun stop() {
        scenario.close()
        StandInServer.stop()
    }

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    private fun activity(): MainActivity {
        lateinit var a: MainActivity
        scenario.onActivity { a = it }
        return a
    }

    private fun has(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(40_000) { has(text, substring) }

    /** Types [query], taps Run and waits for the run to end. */
    private fun run(query: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(query)
        compose.onNodeWithText("Run").performClick()
        compose.waitUntil(60_000) { has("Hasil") && has("Run") }
    }

    private fun showGroup(key: String) = compose.onNode(hasScrollToKeyAction()).performScrollToKey(key)

    private fun lastView(): Intent = shadowOf(activity()).nextStartedActivity

    @Test fun startShowsMainScreenWithBanner() {
        launch()
        for (text in listOf("Masukkan Domain (contoh: example.com)", "Run", "Lacak", "Cara pakai")) assertTrue(text, has(text))
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        assertTrue(views(activity().window.decorView).any { it is AdView })
        activity().showInterstitial()
    }

    @Test fun domainRunShowsGroupsFromTheData() {
        launch()
        run("example.com")
        for ((key, title) in listOf("dns-A" to "A", "dns-MX" to "MX", "dns-TXT" to "TXT", "email-readiness" to "Email Readiness",
            "http-seo" to "HTTP & SEO", "rdap" to "RDAP", "trust-routing" to "Trust & Routing", "ct" to "Certificate Transparency")) {
            showGroup(key)
            assertTrue(title, has(title))
        }
        showGroup("dns-A")
        assertTrue(has("203.0.113.10"))
        assertTrue(!has("DS"))
    }

    @Test fun ipRunShowsIpGroups() {
        launch()
        run("203.0.113.10:53")
        for ((key, title) in listOf("ip-quality" to "IP Quality", "dns-PTR" to "PTR", "rdap" to "RDAP", "trust-routing" to "Trust & Routing")) {
            showGroup(key)
            assertTrue(title, has(title))
        }
        assertTrue(has("AS64500", substring = true))
        assertTrue(has("valid", substring = true))
    }

    @Test fun unknownNameEndsWithFailedAndEmptyResults() {
        launch()
        run("unknown.example")
        showGroup("ct")
        assertTrue(!has("A"))
    }

    @Test fun emptyFieldShowsErrorAndRunsNothing() {
        launch()
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        compose.onNodeWithText("Run").performClick()
        waitFor("Domain atau IP wajib diisi")
        assertTrue(!has("Hasil"))
    }

    @Test fun rawDataSwitchFlips() {
        launch()
        compose.onNode(isToggleable()).assertIsOff().performClick().assertIsOn()
    }

    @Test fun useMyIpFillsTheCallersAddress() {
        launch()
        compose.onNodeWithContentDescription("Pakai IP-ku").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(SemanticsMatcher.expectValue(
            androidx.compose.ui.semantics.SemanticsProperties.EditableText, androidx.compose.ui.text.AnnotatedString("127.0.0.1"))).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Opens the trace dialog for [query], plays the page by reporting it loaded and returns the scripts it was handed. */
    private fun trace(query: String): List<String> {
        compose.onNode(hasSetTextAction()).performTextReplacement(query)
        compose.onNodeWithText("Lacak").performClick()
        waitFor("Peta jejak")
        var web: WebView? = null
        compose.waitUntil(60_000) {
            fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            web = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::find)
            web != null || has("Tidak ada probe", substring = true)
        }
        val view = web ?: return emptyList()
        shadowOf(view).performSuccessfulPageLoadClientCallbacks()
        val scripts = mutableListOf<String>()
        val looper = shadowOf(Looper.getMainLooper())
        repeat(200) {
            if (!looper.isIdle) looper.runOneTask()
            shadowOf(view).lastEvaluatedJavascript?.let { if (scripts.lastOrNull() != it) scripts += it }
        }
        return scripts
    }

    @Test fun tracerouteDrawsHopsThenCloses() {
        launch()
        val scripts = trace("example.com")
        val render = scripts.single { it.startsWith("window.renderTrace(") }
        for (part in listOf("203.0.113.10", "\"geo\"", "Singapore", "Jakarta")) assertTrue(part, part in render)
        compose.onNodeWithText("Tutup").performClick()
        compose.waitUntil(5_000) { !has("Peta jejak") }
    }

    @Test fun tracerouteRefusedShowsTheError() {
        launch()
        assertEquals(emptyList<String>(), trace("unknown.example"))
        assertTrue(has("Tidak ada probe yang dapat melacak unknown.example"))
    }

    @Test fun themeChoiceIsSavedAndApplied() {
        launch()
        compose.onNodeWithContentDescription("Theme").performClick()
        compose.onNodeWithText("Always Dark").performClick()
        scenario.recreate()
        assertTrue("setAppTheme('dark');" in trace("example.com"))
    }

    @Test fun otherAppsSectionOpensTheStoreLink() {
        launch()
        waitFor("Aplikasi Lainnya oleh Example Apps Studio")
        compose.onNodeWithText("Catatan Contoh").performScrollTo().performClick()
        val intent = lastView()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.contains("store.example"))
    }

    @Test fun otherAppsSectionStaysEmptyWhenTheFileFails() {
        StandInServer.stop()
        launch()
        compose.waitUntil(20_000) { !compose.onAllNodes(hasText("Aplikasi Lainnya", substring = true)).fetchSemanticsNodes().isNotEmpty() && has("Cara pakai") }
        compose.waitForIdle()
        assertTrue(!has("Aplikasi Lainnya", substring = true))
    }

    @Test fun poweredByLinkOpensItsAddress() {
        launch()
        compose.onNodeWithText("Powered by", substring = true).performScrollTo().performClick()
        assertEquals("https://netscope.example", lastView().dataString)
    }
}
