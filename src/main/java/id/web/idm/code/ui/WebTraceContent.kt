package id.web.idm.code.ui

import K.*
import K.K0_2
import K.i0_2
import K.v0_2
import W.d
import W.g_2
import androidx.compose.ui.Modifier
import f.d_2
import o0.F
import o0.T_2
import w.G

/**
 * Konten peta traceroute.
 *
 * Menampilkan [WebTraceMap] dengan payload JSON hasil traceroute, atau pesan
 * loading selama traceroute masih berjalan.
 *
 * @param useDarkTheme Menentukan tema gelap untuk peta
 * @param state [K0_2] Status aplikasi
 */
internal class WebTraceContent(
    private val useDarkTheme: Boolean,
    private val state: K0_2,
) : (G, K.l_2, Int) -> Unit {
    override fun invoke(
        paddingValues: G,
        composer: K.l_2,
        changed: Int,
    ) {
        // Bits 1 and 2 of changed both clear means f(paddingValues) supplies 4 or 2. For example,
        // changed 0 with f false gives dirty 2.
        val dirty =
            if ((changed and 6) == 0) {
                changed or (if ((composer as K.p_2).f(paddingValues)) 4 else 2)
            } else {
                changed
            }
        // Skipping needs dirty and 0x13 to equal 18 and z() to be true. Otherwise the box and map
        // are emitted again.
        if ((dirty and 0x13) == 18) {
            val skipping = composer as K.p_2
            if (skipping.z()) {
                skipping.L()
                return
            }
        }
        val paddedModifier = androidx.compose.foundation.layout.a_2.a(W.l_2.a, paddingValues)
        val fillMaxSize: Modifier = androidx.compose.foundation.layout.b_2.b
        val boxModifier = paddedModifier.d(fillMaxSize)
        val center: g_2 = W.b_2.v
        val composerImpl = composer as K.p_2
        composerImpl.Q(733328855)
        val boxPolicy: F = w.l_2.b(center, false, composerImpl)
        composerImpl.Q(-1323940314)
        val boxHash = composerImpl.P
        val boxLocals: i0_2 = composerImpl.n()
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
        boxContent.invoke(v0_2(composerImpl), composerImpl, 0)
        composerImpl.Q(2058660585)
        // While tracerouteRunning is true, a fixed loading JSON goes to the map instead of
        // tracerouteJsonPayload. A payload from an earlier run is therefore hidden until the flag
        // turns false.
        WebTraceMap(
            if (appScreenState(state).tracerouteRunning) {
                "{\"loading\": true, \"message\": \"Memulai pelacakan dari berbagai lokasi ...\"}"
            } else {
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
