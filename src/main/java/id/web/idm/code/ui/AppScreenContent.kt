/*
 * Lays out the main screen inside the given padding as one column: a row with the query field and
 * a 44 dp control wired to useMyIp, a row of two format tags, a row with the traceroute and run
 * controls, an H_2.g call between two 14 dp gaps, and then the results area. Each state value is
 * read through appScreenState(state) where it is used, so the enabled flags, the run content and
 * the results branch follow the current state on every pass. Handlers are stored with c0, read
 * back with H(), and replaced only when the check on viewModel or onShowAd reports a change.
 */
package id.web.idm.code.ui

import I.H_2
import K.*
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import f.d_2
import o0.T_2
import w.L_2
import w.M_2

/**
 * Konten utama layar: input query, tombol aksi, dan daftar hasil.
 */
internal class AppScreenContent(
    private val state: State<*>,
    private val viewModel: MainViewModel,
    private val onShowAd: () -> Unit,
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(
        pad: PaddingValues,
        composerImpl: Composer,
        changed: Int,
    ) {
        // Records whether pad changed. When changed has neither bit of 6 set, 4 is OR-ed in if
        // f(pad) is true and 2 otherwise. For example, changed = 16 with f(pad) false gives dirty
        // = 18, while a caller that already set bit 2 or 4 keeps changed as it is.
        val dirty =
            if ((changed and 6) == 0) {
                changed or (if (composerImpl.f(pad)) 4 else 2)
            } else {
                changed
            }
        // Returns early only when dirty masked with 0x13 equals 18 and z() is true. Dirty = 18
        // passes the mask, while dirty = 20 masks to 16, so the screen is composed.
        if ((dirty and 0x13) == 18) {
            if (composerImpl.z()) {
                composerImpl.L()
                return
            }
        }
        val modifier = Modifier
        val paddedModifier = modifier.padding(pad)
        // The 8 dp value sets the column's vertical inset, the gap after the query field, the gap
        // under the tag row and the spacing inside the tag and button rows. Changing it moves all
        // of them together.
        val spacing = 8f
        val insetModifier = paddedModifier.padding(12.dp, spacing.dp)
        // Chained onto the column here and passed unchanged to the empty-results list further
        // down.
        val fillMaxSize: Modifier = Modifier.fillMaxSize()
        val columnModifier = insetModifier.then(fillMaxSize)

        // Kolom utama
        composerImpl.Q(-483455358)
        val columnPolicy: MeasurePolicy = w.p_2.a(Arrangement.Top, Alignment.Start, composerImpl)
        composerImpl.Q(-1323940314)
        val columnHash = composerImpl.P
        val columnLocals: CompositionLocalMap = composerImpl.n()
        // The node, measure-policy, locals and hash setters fetched here are reused by every
        // nested layout below: the column, the input row, the field box, the tag row and the
        // button row.
        val setNode = q0.i.b
        val columnContent = T_2.h(columnModifier)
        composerImpl.T()
        if (composerImpl.O) {
            composerImpl.m(setNode)
        } else {
            composerImpl.f0()
        }
        val setMeasurePolicy = q0.i.e
        K.q_2.H(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocals = q0.i.d
        K.q_2.H(composerImpl, columnLocals, setLocals)
        val setHash = q0.i.f
        if (composerImpl.O || composerImpl.H() != columnHash) {
            d_2.p(columnHash, composerImpl, columnHash, setHash)
        }
        I1.a_2.q(composerImpl, columnContent, composerImpl, 0, 2058660585)

        // Baris input query
        val centerVertically = Alignment.CenterVertically
        // Shared by the input row, the query field, the tag row and the button row.
        val fillMaxWidth: Modifier = Modifier.fillMaxWidth()
        composerImpl.Q(693286680)
        val inputRowPolicy: MeasurePolicy = L_2.a(Arrangement.Start, centerVertically, composerImpl)
        composerImpl.Q(-1323940314)
        val inputRowHash = composerImpl.P
        val inputRowLocals: CompositionLocalMap = composerImpl.n()
        val inputRowContent = T_2.h(fillMaxWidth)
        composerImpl.T()
        if (composerImpl.O) {
            composerImpl.m(setNode)
        } else {
            composerImpl.f0()
        }
        K.q_2.H(composerImpl, inputRowPolicy, setMeasurePolicy)
        K.q_2.H(composerImpl, inputRowLocals, setLocals)
        if (composerImpl.O || composerImpl.H() != inputRowHash) {
            d_2.p(inputRowHash, composerImpl, inputRowHash, setHash)
        }
        inputRowContent.invoke(SkippableUpdater(composerImpl), composerImpl, 0)
        composerImpl.Q(2058660585)
        val fieldModifier = M_2.a()
        composerImpl.Q(733328855)
        val fieldBoxPolicy: MeasurePolicy = w.l_2.b(Alignment.TopStart, false, composerImpl)
        composerImpl.Q(-1323940314)
        val fieldBoxHash = composerImpl.P
        val fieldBoxLocals: CompositionLocalMap = composerImpl.n()
        val fieldBoxContent = T_2.h(fieldModifier)
        composerImpl.T()
        if (composerImpl.O) {
            composerImpl.m(setNode)
        } else {
            composerImpl.f0()
        }
        K.q_2.H(composerImpl, fieldBoxPolicy, setMeasurePolicy)
        K.q_2.H(composerImpl, fieldBoxLocals, setLocals)
        if (composerImpl.O || composerImpl.H() != fieldBoxHash) {
            d_2.p(fieldBoxHash, composerImpl, fieldBoxHash, setHash)
        }
        I1.a_2.q(composerImpl, fieldBoxContent, composerImpl, 0, 2058660585)
        // The field always shows the query held in state. Typed text goes to viewModel.setQuery
        // through the handler below and is not kept here.
        val query = appScreenState(state).query
        composerImpl.Q(1401967091)
        val queryHandlerChanged = composerImpl.h(viewModel)
        var onQueryChange: Any? = composerImpl.H()
        val empty = Composer.Empty
        // The handler is built once and kept in the slot. It is rebuilt only when h(viewModel)
        // reports a change or the slot still holds the empty marker Composer.Empty.
        if (queryHandlerChanged || onQueryChange === empty) {
            onQueryChange = OnQueryChangeRef(viewModel)
            composerImpl.c0(onQueryChange)
        }
        composerImpl.r(false)
        CompactOutlinedField(query, onQueryChange as (String) -> Unit, "Domain atau IP:PORT", fillMaxWidth, composerImpl, 3456, 0)
        d_2.s(composerImpl, false, true, false, false)
        S5.l_2.c(composerImpl, Modifier.width(spacing.dp))
        composerImpl.Q(-1204310669)
        val queryButtonChanged = composerImpl.h(viewModel)
        var onQueryButton: Any? = composerImpl.H()
        if (queryButtonChanged || onQueryButton === empty) {
            onQueryButton = OnQueryButtonRef(viewModel)
            composerImpl.c0(onQueryButton)
        }
        composerImpl.r(false)
        val queryButtonModifier = modifier.size(44.dp)
        val singletons = ComposableSingletonsMainActivityKt
        // The 44 dp control calls viewModel.useMyIp through the cached reference, and lambda_1
        // supplies its content.
        H_2.f(onQueryButton as () -> Unit, queryButtonModifier, false, null, null, null, singletons.lambda_1, composerImpl, 1572912)
        d_2.s(composerImpl, false, true, false, false)
        S5.l_2.c(composerImpl, modifier.height(6.dp))

        // Baris contoh format input
        val tagArrangement = Arrangement.spacedBy(spacing.dp)
        composerImpl.Q(693286680)
        val top = Alignment.Top
        val tagRowPolicy: MeasurePolicy = L_2.a(tagArrangement, top, composerImpl)
        composerImpl.Q(-1323940314)
        val tagRowHash = composerImpl.P
        val tagRowLocals: CompositionLocalMap = composerImpl.n()
        val tagRowContent = T_2.h(fillMaxWidth)
        composerImpl.T()
        if (composerImpl.O) {
            composerImpl.m(setNode)
        } else {
            composerImpl.f0()
        }
        K.q_2.H(composerImpl, tagRowPolicy, setMeasurePolicy)
        K.q_2.H(composerImpl, tagRowLocals, setLocals)
        if (composerImpl.O || composerImpl.H() != tagRowHash) {
            d_2.p(tagRowHash, composerImpl, tagRowHash, setHash)
        }
        I1.a_2.q(composerImpl, tagRowContent, composerImpl, 0, 2058660585)
        // Both tags only show the accepted input forms; no handler is passed to either.
        TinyTag("http(s)://domain", composerImpl, 6)
        TinyTag("IP:PORT", composerImpl, 6)
        composerImpl.r(false)
        composerImpl.r(true)
        composerImpl.r(false)
        composerImpl.r(false)
        S5.l_2.c(composerImpl, modifier.height(spacing.dp))

        // Baris tombol aksi
        val buttonArrangement = Arrangement.spacedBy(spacing.dp)
        composerImpl.Q(693286680)
        val buttonRowPolicy: MeasurePolicy = L_2.a(buttonArrangement, top, composerImpl)
        composerImpl.Q(-1323940314)
        val buttonRowHash = composerImpl.P
        val buttonRowLocals: CompositionLocalMap = composerImpl.n()
        val buttonRowContent = T_2.h(fillMaxWidth)
        composerImpl.T()
        if (composerImpl.O) {
            composerImpl.m(setNode)
        } else {
            composerImpl.f0()
        }
        K.q_2.H(composerImpl, buttonRowPolicy, setMeasurePolicy)
        K.q_2.H(composerImpl, buttonRowLocals, setLocals)
        if (composerImpl.O || composerImpl.H() != buttonRowHash) {
            d_2.p(buttonRowHash, composerImpl, buttonRowHash, setHash)
        }
        I1.a_2.q(composerImpl, buttonRowContent, composerImpl, 0, 2058660585)
        // Trace is enabled only when no traceroute is running and the query has a non-whitespace
        // character. A query of only spaces gives false, and "a.b" with tracerouteRunning false
        // gives true.
        val canTrace =
            !appScreenState(state).tracerouteRunning &&
                !appScreenState(state).query.isBlank()
        val traceModifier = M_2.a()
        composerImpl.Q(-1204287793)
        // Uses or instead of ||, so f(onShowAd) and h(viewModel) both run on every pass, and the
        // handler is rebuilt when either one reports a change.
        val traceChanged = composerImpl.f(onShowAd) or composerImpl.h(viewModel)
        var onTrace: Any? = composerImpl.H()
        if (traceChanged || onTrace === empty) {
            // Unlike the other handlers this is a fresh lambda that captures both onShowAd and
            // viewModel, which is why its check covers both.
            onTrace = { startTracerouteWithAd(onShowAd, viewModel) }
            composerImpl.c0(onTrace)
        }
        composerImpl.r(false)
        H_2.j(onTrace as () -> Unit, traceModifier, canTrace, null, null, null, null, null, singletons.lambda_2, composerImpl, 805306368)
        composerImpl.Q(-1204267886)
        val runChanged = composerImpl.h(viewModel)
        var onRun: Any? = composerImpl.H()
        if (runChanged || onRun === empty) {
            onRun = OnRunRef(viewModel)
            composerImpl.c0(onRun)
        }
        composerImpl.r(false)
        // Same rule as canTrace but keyed on running: the control is disabled while running is
        // true or the query is blank, whatever tracerouteRunning holds.
        val canRun =
            !appScreenState(state).running &&
                !appScreenState(state).query.isBlank()
        val runModifier = modifier.size(48.dp)
        // RunButtonContent(state) reads running itself, so the 48 dp control shows the spinner
        // exactly while running is true.
        H_2.e(
            onRun as () -> Unit,
            runModifier,
            canRun,
            null,
            null,
            null,
            composableLambda(composerImpl, 794370110, true, RunButtonContent(state)),
            composerImpl,
            1572912,
        )
        d_2.s(composerImpl, false, true, false, false)
        // Gap of 14 dp used both above and below the H_2.g call that separates the actions from
        // the results.
        val sectionGap = 14f
        S5.l_2.c(composerImpl, modifier.height(sectionGap.dp))
        H_2.g(null, 0f, 0L, composerImpl, 0, 7)
        S5.l_2.c(composerImpl, modifier.height(sectionGap.dp))

        // Daftar hasil
        if (appScreenState(state).items.isEmpty()) {
            composerImpl.Q(1431772548)
            composerImpl.Q(-1200734863)
            val listChanged = composerImpl.f(state)
            var listContent: Any? = composerImpl.H()
            // The list builder is rebuilt only when f(state) reports a change or the slot holds
            // Composer.Empty.
            if (listChanged || listContent === empty) {
                // Captures the State object rather than a value read from it, so the list items
                // read the latest state when they compose.
                listContent = { lazy: LazyListScope -> populateResultsList(state, lazy) }
                composerImpl.c0(listContent)
            }
            composerImpl.r(false)
            z5.a_2.c(6, 254, composerImpl, null, fillMaxSize, null, null, null, null, listContent as (LazyListScope) -> Unit, false)
            composerImpl.r(false)
        } else {
            composerImpl.Q(1432323573)
            GroupedResultsView(appScreenState(state).items, composerImpl, 0)
            composerImpl.r(false)
        }
        d_2.s(composerImpl, false, true, false, false)
    }

    companion object {
        /**
         * Menampilkan iklan lalu memulai traceroute.
         */
        @JvmStatic fun startTracerouteWithAd(
            onShowAd: () -> Unit,
            viewModel: MainViewModel,
        ) {
            // The ad callback runs first, and startTraceroute follows as soon as it returns.
            // Nothing here waits for the ad or checks its outcome.
            onShowAd()
            viewModel.startTraceroute()
        }

        /**
         * Mengisi LazyColumn saat belum ada hasil.
         */
        @JvmStatic fun populateResultsList(
            state: State<*>,
            lazy: LazyListScope,
        ) {
            // Adds exactly two items in order: the fixed lambda_3 content first, then the
            // other-apps section from ResultsListItem.
            lazy.item(content = ComposableSingletonsMainActivityKt.lambda_3)
            lazy.item { composableLambdaInstance(1347424148, true, ResultsListItem(state))(this, currentComposer, 0) }
        }
    }
}

/**
 * Each call creates a new bound reference, so the screen stores the result in a slot instead of
 * calling this on every pass.
 */
private fun OnQueryChangeRef(viewModel: MainViewModel): (String) -> Unit = viewModel::setQuery

private fun OnQueryButtonRef(viewModel: MainViewModel): () -> Unit = viewModel::useMyIp

private fun OnRunRef(viewModel: MainViewModel): () -> Unit = viewModel::runAll

/** The Run button's content: a spinner while the checks run, else "Run". */
private fun RunButtonContent(state: State<*>): @Composable () -> Unit = {
    if (appScreenState(state).running) {
        // The 18 dp white spinner with a 2 dp stroke sits inside the 48 dp run control.
        CircularProgressIndicator(color = Color.White, strokeWidth = 2.dp, modifier = Modifier.size(18.dp))
    } else {
        Text("Run", maxLines = 1)
    }
}

/** The list item under the guide panel: the maker's other apps. */
private fun ResultsListItem(state: State<*>): @Composable LazyItemScope.() -> Unit = {
    OtherAppsSection(appScreenState(state).promotionInfo, appScreenState(state).promotionLoading)
}
