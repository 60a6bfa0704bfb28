/*
 * Displays a trace in a WebView that loads a bundled HTML page and passes it the theme and trace
 * data through JavaScript calls. The view factory builds the WebView, stores it in remembered
 * state and raises a ready flag once the page finishes loading. An effect keyed on that flag, the
 * payload and the theme then calls the page's setAppTheme and, when there is a payload,
 * renderTrace. It does nothing until both the view and the page are ready.
 */
package id.web.idm.code.ui

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebTraceMap(
    jsonPayload: String?,
    modifier: Modifier = Modifier,
    isDarkTheme: Boolean
) {
    val webViewState = remember { mutableStateOf<WebView?>(null) }
    val pageReadyState = remember { mutableStateOf(false) }

    // Keying on the ready flag reruns the effect once the page loads, so a payload or theme set
    // earlier is still delivered.
    LaunchedEffect(pageReadyState.value, jsonPayload, isDarkTheme) {
        val wv = webViewState.value ?: return@LaunchedEffect
        if (!pageReadyState.value) return@LaunchedEffect

        val themeValue = if (isDarkTheme) "dark" else "light"
        wv.post { wv.evaluateJavascript("setAppTheme('$themeValue');", null) }

        if (!jsonPayload.isNullOrBlank()) {
            // The payload is inserted unquoted, so it must already be valid JavaScript, such as
            // JSON object text.
            wv.post { wv.evaluateJavascript("window.renderTrace($jsonPayload);", null) }
        }
    }

    AndroidView(
        modifier = modifier,
        factory = { context -> createWebView(webViewState, pageReadyState, context) },
        update = { }
    )
}

internal fun createWebView(webViewState: MutableState<WebView?>, pageReadyState: MutableState<Boolean>, context: Context) =
            WebView(context).apply {
                setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null)
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    // Fixed at 100 so the system font scale does not resize the page text.
                    textZoom = 100
                }
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        pageReadyState.value = true
                    }
                }
                loadUrl("file:///android_asset/trace.html")
                webViewState.value = this
            }

// The compiled-form WebTraceContent calls this with an explicit composer; the masks are not needed.
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
@JvmName("WebTraceMapCompiled")
internal fun WebTraceMap(
    jsonPayload: String?,
    modifier: Modifier,
    isDarkTheme: Boolean,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    default: Int
) {
    val content: @Composable () -> Unit = { WebTraceMap(jsonPayload, modifier, isDarkTheme) }
    (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
}
