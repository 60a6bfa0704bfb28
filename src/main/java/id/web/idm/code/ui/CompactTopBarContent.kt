/*
 * Draws a compact top bar: a full-width row, 48dp high with 12dp horizontal padding, that holds
 * the bold title and a box with a menu button and its dropdown. The shared showMenu state drives
 * the dropdown. The button's handler sets it to true, the dismiss handler sets it to false, and
 * its current value is read as the expanded flag on each pass. Both handlers are built once,
 * stored through the composer, and reused on later passes.
 */
package id.web.idm.code.ui

import I.*
import I.H0_2
import I.H_2
import I.L0_2
import K.*
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import f.d_2
import o0.T_2
import w.B_2
import w.L_2
import w.M_2

/**
 * Implements the (Composer, Int) function type, so an instance can be passed where a composable
 * lambda is expected; the three constructor values are captured once and read on every invocation.
 */
internal class CompactTopBarContent(
    private val title: String,
    private val showMenu: MutableState<Boolean>,
    private val onThemeClick: Function1<*, *>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Returns early only when the low two bits of changed are exactly 2 and the check on
        // composer passes; any other flag value draws the bar.
        if (changed and 0x3 == 0x2 && composer.z()) {
            composer.L()
            return
        }
        // Padding comes after fillMaxWidth and height, so it insets the content inside the 48dp
        // full-width bar instead of making the bar larger.
        val modifier = Modifier.fillMaxWidth()
            .composed(factory = B_2(3, 8))
            .height(48.dp)
            .padding(horizontal = 12.dp)
        val verticalAlignment = Alignment.CenterVertically

        // Row holding the title and the menu box
        composer.Q(693286680)
        val rowPolicy = L_2.a(Arrangement.Start, verticalAlignment, composer)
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
        // The key hash is written only when composer.O is set or when the value read back differs
        // from rowKeyHash.
        if (composer.O || composer.H() != rowKeyHash) {
            d_2.p(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        I1.a_2.q(composer, rowContent, composer, 0, 2058660585)

        val titleStyle = (composer.k(L0_2.a) as Typography).h
        val titleWeight = FontWeight.Bold
        H0_2.b(title, M_2.a(), 0L, 0L, titleWeight, null, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0, 65500)

        // Box holding the menu button and its dropdown
        composer.Q(733328855)
        // The box goes through the same steps as the row, reusing nodeFactory and the three
        // setters captured above.
        val boxPolicy = w.l_2.b(Alignment.TopStart, false, composer)
        composer.Q(-1323940314)
        val boxKeyHash = composer.P
        val boxLocals = composer.n()
        val boxContent = T_2.h(Modifier)
        composer.T()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.f0()
        }
        K.q_2.H(composer, boxPolicy, setMeasurePolicy)
        K.q_2.H(composer, boxLocals, setLocals)
        if (composer.O || composer.H() != boxKeyHash) {
            d_2.p(boxKeyHash, composer, boxKeyHash, setKeyHash)
        }
        I1.a_2.q(composer, boxContent, composer, 0, 2058660585)

        // Click handlers are remembered so they survive recomposition
        composer.Q(1898145071)
        // The handler is built only when the value read equals the sentinel Composer.Empty. It is
        // then stored with c0, so later passes reuse the same lambda instead of creating a new one.
        var openHandler = composer.H()
        val empty = Composer.Empty
        if (openHandler === empty) {
            openHandler = openMenu(showMenu)
            composer.c0(openHandler)
        }
        val onOpen = openHandler as Function0<*>
        composer.r(false)
        H_2.h(onOpen, null, false, null, null, ComposableSingletonsMainActivityKt.lambda_5, composer,
            196614)

        // Reading showMenu.value during composition means a write from either handler causes this
        // bar to be drawn again with the new expanded value.
        val expanded = `CompactTopBar$lambda$47`(showMenu)
        composer.Q(1898152272)
        // Uses the same build-once pattern as openHandler, under its own group key so the two
        // cached handlers stay separate.
        var dismissHandler = composer.H()
        if (dismissHandler === empty) {
            dismissHandler = dismissMenu(showMenu)
            composer.c0(dismissHandler)
        }
        val onDismiss = dismissHandler as Function0<*>
        composer.r(false)
        // The cast of onThemeClick to (ThemeSetting) -> Unit is unchecked, so the caller must
        // supply a function that takes a ThemeSetting.
        H_2.c(expanded, onDismiss, null, 0L, null, null, composableLambda(composer, -667465623, true, ThemeMenuContent(onThemeClick as (ThemeSetting) -> Unit, showMenu)), composer,
            1572912)
        d_2.s(composer, false, true, false, false)
        d_2.s(composer, false, true, false, false)
    }

    companion object {

        /**
         * Returns a new lambda that writes false into showMenu through CompactTopBar$lambda$48;
         * invoke keeps the first one it gets, so this runs only on the first pass.
         */
        @JvmStatic fun dismissMenu(showMenu: MutableState<Boolean>): () -> Unit = {
            `CompactTopBar$lambda$48`(showMenu, false)
        }

        /**
         * Mirrors dismissMenu but writes true, which makes the next read of showMenu report the
         * dropdown as expanded.
         */
        @JvmStatic fun openMenu(showMenu: MutableState<Boolean>): () -> Unit = {
            `CompactTopBar$lambda$48`(showMenu, true)
        }
    }
}

private fun `CompactTopBar$lambda$47`(showMenu: MutableState<Boolean>): Boolean = showMenu.value

/**
 * The only writer of showMenu in this file; both companion handlers go through it.
 */
private fun `CompactTopBar$lambda$48`(showMenu: MutableState<Boolean>, visible: Boolean) {
    showMenu.value = visible
}
