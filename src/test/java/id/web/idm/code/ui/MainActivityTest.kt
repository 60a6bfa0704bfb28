/*
 * Robolectric UI tests of MainActivity backed by the stub server, which starts before each test
 * and stops after it. Each test launches the activity, finds Compose nodes by text or semantics
 * actions, and waits with long timeouts while the app calls the server. run types a query and
 * waits for results. trace opens the trace dialog and plays the WebView's page load by hand.
 * backgroundLuminance reads the background colour from inspector info. @After closes the scenario,
 * so every test must call launch first.
 */
package id.web.idm.code.ui

import android.content.Intent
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ActivityScenario
import com.google.android.gms.ads.AdView
import id.web.idm.code.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
    /**
     * The activity is started through ActivityScenario, so the rule supplies only waiting and node
     * lookup.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before fun server() = StandInServer.start()

    @After fun stop() {
        // The activity is closed before the server stops, so it no longer uses the server when it
        // goes away.
        scenario.close()
        StandInServer.stop()
    }

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    private fun activity(): MainActivity {
        lateinit var a: MainActivity
        // onActivity runs the block on the main thread before returning, so the captured activity
        // is set when it is read.
        scenario.onActivity { a = it }
        return a
    }

    /**
     * Searches the unmerged tree, so texts inside merged nodes are found one by one.
     */
    private fun has(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(40_000) { has(text, substring) }

    /** Types [query], taps Run and waits for the run to end. */
    private fun run(query: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(query)
        compose.onNodeWithText("Run").performClick()
        // Waits until the result heading and the Run label are both shown.
        compose.waitUntil(60_000) { has("Hasil") && has("Run") }
    }

    /**
     * Groups live in a lazy list, and items off screen are not composed, so a group must be
     * scrolled to before its text can be found.
     */
    private fun showGroup(key: String) = compose.onNode(hasScrollToKeyAction()).performScrollToKey(key)

    /**
     * Robolectric records started intents, and this takes the next one from that record.
     */
    private fun lastView(): Intent = shadowOf(activity()).nextStartedActivity

    @Test fun startShowsMainScreenWithBanner() {
        launch()
        for (text in listOf("Masukkan Domain (contoh: example.com)", "Run", "Lacak", "Cara pakai")) assertTrue(text, has(text))
        // Walks the whole view tree depth-first to find the banner view.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        assertTrue(views(activity().window.decorView).any { it is AdView })
        // Only checks that showing an interstitial does not throw.
        activity().showInterstitial()
    }

    @Test fun domainRunShowsGroupsFromTheData() {
        launch()
        run("example.com")
        // Each pair is a list key and the title expected once the list is scrolled to it.
        for ((key, title) in listOf("dns-A" to "A", "dns-MX" to "MX", "dns-TXT" to "TXT", "email-readiness" to "Email Readiness",
            "http-seo" to "HTTP / SEO", "rdap" to "RDAP / WHOIS", "trust-routing" to "Trust & Routing", "ct" to "Certificate Transparency (3)")) {
            showGroup(key)
            assertTrue(title, has(title))
        }
        showGroup("dns-A")
        assertTrue(has("203.0.113.10"))
        // The data is expected to produce no DS group.
        assertTrue(!has("DS"))
    }

    @Test fun ipRunShowsIpGroups() {
        launch()
        // An IP with a port should still produce the IP groups.
        run("203.0.113.10:53")
        for ((key, title) in listOf("ip-quality" to "IP Quality & Reputation", "dns-PTR" to "PTR", "rdap" to "RDAP / WHOIS", "trust-routing" to "Trust & Routing")) {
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
        assertTrue(has("Certificate Transparency (0)"))
        // An unknown name is expected to show no A group.
        assertTrue(!has("A"))
    }

    @Test fun emptyFieldShowsErrorAndRunsNothing() {
        launch()
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        compose.onNodeWithText("Run").performClick()
        waitFor("Domain atau IP wajib diisi")
        // No result heading may appear when the field is empty.
        assertTrue(!has("Hasil"))
    }

    @Test fun rawDataSwitchFlips() {
        launch()
        compose.onNode(isToggleable()).assertIsOff().performClick().assertIsOn()
    }

    @Test fun useMyIpFillsTheCallersAddress() {
        launch()
        compose.onNodeWithContentDescription("Pakai IP-ku").performClick()
        // Waits until the field holds the loopback address, where the stub server listens.
        compose.waitUntil(30_000) { compose.onAllNodes(SemanticsMatcher.expectValue(
            SemanticsProperties.EditableText, androidx.compose.ui.text.AnnotatedString("127.0.0.1"))).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Opens the trace dialog for [query], plays the page by reporting it loaded and returns the last script it was handed. */
    private fun trace(query: String): String? {
        compose.onNode(hasSetTextAction()).performTextReplacement(query)
        compose.onNodeWithText("Lacak").performClick()
        waitFor("Peta jejak")
        var web: WebView? = null
        // Polls until the latest dialog holds a WebView or the no-probe message appears.
        compose.waitUntil(60_000) {
            fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            web = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::find)
            web != null || has("Tidak ada probe", substring = true)
        }
        val view = web ?: return null
        // Robolectric's WebView loads no page, so the finished-page callback is called by hand to
        // make the app hand over its script.
        compose.runOnUiThread { shadowOf(view).webViewClient.onPageFinished(view, "file:///android_asset/trace.html") }
        compose.waitForIdle()
        // The Robolectric shadow keeps the last script passed to the WebView.
        return shadowOf(view).lastEvaluatedJavascript
    }

    @Test fun tracerouteDrawsHopsThenCloses() {
        launch()
        val render = trace("example.com")!!
        assertTrue(render.startsWith("window.renderTrace("))
        // The script must carry the hop address, the geo key and both city names.
        for (part in listOf("203.0.113.10", "\"geo\"", "Singapore", "Jakarta")) assertTrue(part, part in render)
        compose.onNodeWithText("Tutup").performClick()
        // Closing the dialog must remove its title.
        compose.waitUntil(5_000) { !has("Peta jejak") }
    }

    @Test fun tracerouteRefusedShowsTheError() {
        launch()
        // An IPv6 query gets no WebView, so trace returns null and the error text is shown.
        assertNull(trace("2001:db8::1"))
        assertTrue(has("Tidak ada probe yang dapat melacak 2001:db8::1"))
    }

    /** Luminance of the app's outermost background, read from the background modifiers above the title. */
    private fun backgroundLuminance(): Float {
        // Starts at the title's layout node and climbs to the root. The loop overwrites color, so
        // the outermost background found wins.
        var info: LayoutInfo? = compose.onNodeWithText("NetScope").fetchSemanticsNode().layoutInfo
        var color = Color.Unspecified
        while (info != null) {
            // Inspector elements are available only because the theme test turns on
            // isDebugInspectorInfoEnabled.
            for (m in info.getModifierInfo()) (m.modifier as? InspectableValue)?.takeIf { it.nameFallback == "background" }
                ?.inspectableElements?.firstOrNull { it.name == "color" }?.let { color = it.value as Color }
            info = info.parentInfo
        }
        // Above 0.5 counts as light and below as dark.
        return color.luminance()
    }

    private fun chooseTheme(label: String) {
        compose.onNodeWithContentDescription("Theme").performClick()
        compose.onNodeWithText(label).performClick()
        compose.waitForIdle()
    }

    @Test fun themeChoiceIsAppliedAndSaved() {
        isDebugInspectorInfoEnabled = true
        launch()
        assertTrue(backgroundLuminance() > 0.5f)
        chooseTheme("Always Dark")
        assertTrue(backgroundLuminance() < 0.5f)
        // Relaunching and still seeing dark shows the choice is saved, not only applied.
        scenario.close()
        launch()
        assertTrue(backgroundLuminance() < 0.5f)
        chooseTheme("Always Light")
        assertTrue(backgroundLuminance() > 0.5f)
    }

    @Test fun otherAppsSectionOpensTheStoreLink() {
        launch()
        // The section heading comes from the stub server's data, so the test waits for it to load.
        waitFor("Aplikasi Lainnya oleh Example Apps Studio")
        // The item is scrolled into view first, because it may lie below the visible area.
        compose.onNodeWithText("Catatan Contoh").performScrollTo().performClick()
        val intent = lastView()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.contains("store.example"))
    }

    @Test fun otherAppsSectionStaysEmptyWhenTheFileFails() {
        // The server is stopped before launch, so loading the section fails.
        StandInServer.stop()
        launch()
        // Waits until the section is absent and the help label is shown, then idles and checks
        // again below.
        compose.waitUntil(20_000) { !compose.onAllNodes(hasText("Aplikasi Lainnya", substring = true)).fetchSemanticsNodes().isNotEmpty() && has("Cara pakai") }
        compose.waitForIdle()
        assertTrue(!has("Aplikasi Lainnya", substring = true))
    }

    /** Robolectric's stand-in text metrics map no touch onto the label, so the link's click is played with an offset on it. */
    @Test fun poweredByLinkOpensItsAddress() {
        launch()
        // Takes the node's single text, which carries the link.
        val text = compose.onNodeWithText("Powered by", substring = true).fetchSemanticsNode().config[SemanticsProperties.Text].single()
        // Offset 14, the length of "Powered by www", is the offset the click is played at.
        ComposableWebTraceLambda(0, text, AndroidUriHandler(activity())).invoke("Powered by www".length)
        assertEquals("https://netscope.example", lastView().dataString)
    }
}
