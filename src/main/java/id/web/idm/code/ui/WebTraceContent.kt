/*
 * Fills the padded area with one centered box that holds WebTraceMap. While tracerouteRunning is
 * true the map gets a fixed JSON message with loading set to true. Otherwise it gets
 * tracerouteJsonPayload from the state as it is. useDarkTheme is passed straight through, and only
 * paddingValues takes part in the change check.
 */
package id.web.idm.code.ui

import K.*
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import f.d_2
import o0.T_2

/**
 * Konten peta traceroute.
 *
 * Menampilkan [WebTraceMap] dengan payload JSON hasil traceroute, atau pesan
 * loading selama traceroute masih berjalan.
 *
 * @param useDarkTheme Menentukan tema gelap untuk peta
 * @param state [State] Status aplikasi
 */
internal class WebTraceContent(
    private val useDarkTheme: Boolean,
    private val state: State<*>,
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(
        paddingValues: PaddingValues,
        composerImpl: Composer,
        changed: Int,
    ) {
        // Same flag logic as the main screen. For example, changed = 0 with f(paddingValues) true
        // gives dirty = 4, which masks with 0x13 to 0, so there is no early return.
        val dirty =
            if ((changed and 6) == 0) {
                changed or (if (composerImpl.f(paddingValues)) 4 else 2)
            } else {
                changed
            }
        if ((dirty and 0x13) == 18) {
            if (composerImpl.z()) {
                composerImpl.L()
                return
            }
        }
        val paddedModifier = Modifier.padding(paddingValues)
        val fillMaxSize: Modifier = Modifier.fillMaxSize()
        // Padding is applied first, so the box fills only the area inside paddingValues.
        val boxModifier = paddedModifier.then(fillMaxSize)
        val center: Alignment = Alignment.Center
        composerImpl.Q(733328855)
        val boxPolicy: MeasurePolicy = w.l_2.b(center, false, composerImpl)
        composerImpl.Q(-1323940314)
        val boxHash = composerImpl.P
        val boxLocals: CompositionLocalMap = composerImpl.n()
        val setNode = q0.i.b
        val boxContent = T_2.h(boxModifier)
        composerImpl.T()
        if (composerImpl.O) {
            composerImpl.m(setNode)
        } else {
            composerImpl.f0()
        }
        K.q_2.H(composerImpl, boxPolicy, q0.i.e)
        K.q_2.H(composerImpl, boxLocals, q0.i.d)
        val setHash = q0.i.f
        if (composerImpl.O || composerImpl.H() != boxHash) {
            d_2.p(boxHash, composerImpl, boxHash, setHash)
        }
        boxContent.invoke(SkippableUpdater(composerImpl), composerImpl, 0)
        composerImpl.Q(2058660585)
        // The box and the map both get the fill-max-size modifier, so the centered alignment
        // affects the map only if it ends up smaller than the box.
        WebTraceMap(
            if (appScreenState(state).tracerouteRunning) {
                "{\"loading\": true, \"message\": \"Memulai pelacakan dari berbagai lokasi ...\"}"
            } else {
                // The payload is handed over without parsing or any null check here.
                appScreenState(state).tracerouteJsonPayload
            },
            fillMaxSize,
            useDarkTheme,
            composerImpl,
            48,
            0,
        )
        d_2.s(composerImpl, false, true, false, false)
    }
}
