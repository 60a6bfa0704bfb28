package id.web.idm.code.ui

import I.*
import I.H0_2
import I.H_2
import I.K0_2
import D0.y
import I.L0_2
import K.*
import K.X_2
import K.l_2
import K.p_2
import S.g_2
import f.d_2
import o0.T_2
import w.B_2
import w.L_2
import w.M_2
import kotlin.jvm.functions.Function2

/**
 * Top bar content: the title in a row, with a menu button and a dropdown whose open state lives in
 * showMenu.
 */
internal class CompactTopBarContent(
    private val title: String,
    private val showMenu: X_2,
    private val onThemeClick: Function1<*, *>,
) : Function2<l_2, Int, Unit> {
    override fun invoke(p1: l_2, p2: Int) {
        // Returns early only when the low two bits of p2 are exactly 2 and the check on p1 passes;
        // any other flag value draws the bar.
        if (p2 and 0x3 == 0x2 && (p1 as p_2).z()) {
            p1.L()
            return
        }
        val modifier = androidx.compose.foundation.layout.a_2.d(
            androidx.compose.foundation.layout.b_2.c(
                W.a_2.b(androidx.compose.foundation.layout.b_2.a, B_2(3, 8)),
                48f
            ),
            12f, 0f, 2
        )
        val verticalAlignment = W.b_2.x
        val composer = p1 as p_2

        // Row holding the title and the menu box
        composer.Q(693286680)
        val rowPolicy = L_2.a(w.i.a, verticalAlignment, composer)
        composer.Q(-1323940314)
        val rowKeyHash = composer.P
        val rowLocals = composer.n()
        val nodeFactory = q0.i.b
        val rowContent = T_2.h(modifier)
        composer.T()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.f0()
        }
        val setMeasurePolicy = q0.i.e
        K.q_2.H(composer, rowPolicy, setMeasurePolicy)
        val setLocals = q0.i.d
        K.q_2.H(composer, rowLocals, setLocals)
        val setKeyHash = q0.i.f
        // The key hash is written only when composer.O is set or the stored value differs from
        // rowKeyHash, so an unchanged value is not written again.
        if (composer.O || composer.H() != rowKeyHash) {
            d_2.p(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        I1.a_2.q(composer, rowContent, composer, 0, 2058660585)

        val titleStyle = (composer.k(L0_2.a) as K0_2).h
        val titleWeight = D0.k_2.y
        H0_2.b(title, M_2.a(), 0L, 0L, titleWeight, null, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0, 65500)

        // Box holding the menu button and its dropdown
        composer.Q(733328855)
        val boxPolicy = w.l_2.b(W.b_2.e, false, composer)
        composer.Q(-1323940314)
        val boxKeyHash = composer.P
        val boxLocals = composer.n()
        val boxContent = T_2.h(W.l_2.a)
        composer.T()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.f0()
        }
        // The box reuses the node factory and the setters fetched for the row.
        K.q_2.H(composer, boxPolicy, setMeasurePolicy)
        K.q_2.H(composer, boxLocals, setLocals)
        if (composer.O || composer.H() != boxKeyHash) {
            d_2.p(boxKeyHash, composer, boxKeyHash, setKeyHash)
        }
        I1.a_2.q(composer, boxContent, composer, 0, 2058660585)

        // Click handlers are remembered so they survive recomposition
        composer.Q(1898145071)
        // The handler is built only when the value read equals the sentinel K.k_2.a. It is then
        // stored with c0, so later passes reuse the same lambda instead of creating a new one.
        var openHandler = composer.H()
        val empty = K.k_2.a
        if (openHandler === empty) {
            openHandler = openMenu(showMenu)
            composer.c0(openHandler)
        }
        val onOpen = openHandler as Function0<*>
        composer.r(false)
        H_2.h(onOpen, null, false, null, null, ComposableSingletonsMainActivityKt.lambda_5, composer,
            196614)

        // expanded is read on every pass, and the handlers write through the same showMenu, so
        // opening or dismissing changes the value read here.
        val expanded = `CompactTopBar$lambda$47`(showMenu)
        composer.Q(1898152272)
        var dismissHandler = composer.H()
        if (dismissHandler === empty) {
            dismissHandler = dismissMenu(showMenu)
            composer.c0(dismissHandler)
        }
        val onDismiss = dismissHandler as Function0<*>
        composer.r(false)
        H_2.c(expanded, onDismiss, null, 0L, null, null, g_2.b(composer, -667465623, ThemeMenuContent(onThemeClick as (ThemeSetting) -> Unit, showMenu)), composer,
            1572912)
        d_2.s(composer, false, true, false, false)
        d_2.s(composer, false, true, false, false)
    }

    companion object {

        /**
         * dismissMenu writes false and openMenu writes true; ThemeSelector also receives showMenu.
         */
        @JvmStatic fun dismissMenu(showMenu: X_2): () -> Unit = {
            `CompactTopBar$lambda$48`(showMenu, false)
        }

        @JvmStatic fun openMenu(showMenu: X_2): () -> Unit = {
            `CompactTopBar$lambda$48`(showMenu, true)
        }
    }
}

private fun `CompactTopBar$lambda$47`(showMenu: X_2): Boolean = showMenu.value

private fun `CompactTopBar$lambda$48`(showMenu: X_2, visible: Boolean) {
    showMenu.value = visible
}
