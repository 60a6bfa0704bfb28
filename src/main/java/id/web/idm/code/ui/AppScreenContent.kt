package id.web.idm.code.ui

import I.H_2
import K.*
import K.K0_2
import K.S_2
import K.i0_2
import K.v0_2
import S.g_2
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import f.d_2
import o0.F
import o0.T_2
import w.G
import w.L_2
import w.M_2
import W.d

/**
 * Konten utama layar: input query, tombol aksi, dan daftar hasil.
 */
internal class AppScreenContent(
    private val state: K0_2,
    private val viewModel: MainViewModel,
    private val onShowAd: () -> Unit,
) : (G, K.l_2, Int) -> Unit {
    /**
     * Each Q(key) here is paired with a later r(false) or d_2.s call, so a block must be added or
     * removed whole, never one half of it.
     */
    override fun invoke(
        pad: G,
        composer: K.l_2,
        changed: Int,
    ) {
        // When bits 1 and 2 of changed are both clear, nothing was passed in for pad, so f(pad)
        // decides: 4 if true, 2 otherwise. For example, changed 0 with f true gives dirty 4.
        val dirty =
            if ((changed and 6) == 0) {
                changed or (if ((composer as K.p_2).f(pad)) 4 else 2)
            } else {
                changed
            }
        // 0x13 keeps bits 0, 1 and 4. Only the pattern 18 (bits 1 and 4 set, bit 0 clear) can
        // skip, and then only when z() is true.
        if ((dirty and 0x13) == 18) {
            val skipping = composer as K.p_2
            if (skipping.z()) {
                skipping.L()
                return
            }
        }
        val modifier = W.l_2.a
        val paddedModifier = androidx.compose.foundation.layout.a_2.a(modifier, pad)
        val spacing = 8f
        val insetModifier = androidx.compose.foundation.layout.a_2.c(paddedModifier, 12f, spacing)
        val fillMaxSize: Modifier = androidx.compose.foundation.layout.b_2.b
        val columnModifier = insetModifier.d(fillMaxSize)
        val composerImpl = composer as K.p_2

        // Kolom utama
        composerImpl.Q(-483455358)
        val columnPolicy: F = w.p_2.a(w.i.c, W.b_2.z, composerImpl)
        composerImpl.Q(-1323940314)
        val columnHash = composerImpl.P
        val columnLocals: i0_2 = composerImpl.n()
        val setNode = q0.i.b
        val columnContent = T_2.h(columnModifier)
        composerImpl.T()
        // When O is true a new node is made from setNode; otherwise f0 keeps the current one.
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
        // setHash runs only for a new node or when the stored value differs from columnHash, so an
        // unchanged node is not rewritten.
        if (composerImpl.O || composerImpl.H() != columnHash) {
            d_2.p(columnHash, composerImpl, columnHash, setHash)
        }
        I1.a_2.q(composerImpl, columnContent, composerImpl, 0, 2058660585)

        // Baris input query
        val centerVertically = W.b_2.x
        val fillMaxWidth: Modifier = androidx.compose.foundation.layout.b_2.a
        composerImpl.Q(693286680)
        val inputRowPolicy: F = L_2.a(w.i.a, centerVertically, composerImpl)
        composerImpl.Q(-1323940314)
        val inputRowHash = composerImpl.P
        val inputRowLocals: i0_2 = composerImpl.n()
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
        inputRowContent.invoke(v0_2(composerImpl), composerImpl, 0)
        composerImpl.Q(2058660585)
        val fieldModifier = M_2.a()
        composerImpl.Q(733328855)
        val fieldBoxPolicy: F = w.l_2.b(W.b_2.e, false, composerImpl)
        composerImpl.Q(-1323940314)
        val fieldBoxHash = composerImpl.P
        val fieldBoxLocals: i0_2 = composerImpl.n()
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
        val query = appScreenState(state).query
        composerImpl.Q(1401967091)
        val queryHandlerChanged = composerImpl.h(viewModel)
        var onQueryChange: Any? = composerImpl.H()
        val empty: S_2 = K.k_2.a
        // The handler is built once and kept in the slot. It is rebuilt only when h(viewModel)
        // reports a change or the slot still holds the empty marker K.k_2.a.
        if (queryHandlerChanged || onQueryChange === empty) {
            onQueryChange = OnQueryChangeRef(viewModel)
            composerImpl.c0(onQueryChange)
        }
        composerImpl.r(false)
        CompactOutlinedField(query, onQueryChange as (String) -> Unit, "Domain atau IP:PORT", fillMaxWidth, composerImpl, 3456, 0)
        d_2.s(composerImpl, false, true, false, false)
        S5.l_2.c(composerImpl, androidx.compose.foundation.layout.b_2.h(spacing))
        composerImpl.Q(-1204310669)
        val queryButtonChanged = composerImpl.h(viewModel)
        var onQueryButton: Any? = composerImpl.H()
        if (queryButtonChanged || onQueryButton === empty) {
            onQueryButton = OnQueryButtonRef(viewModel)
            composerImpl.c0(onQueryButton)
        }
        composerImpl.r(false)
        val queryButtonModifier = androidx.compose.foundation.layout.b_2.e(modifier, 44f)
        val singletons = ComposableSingletonsMainActivityKt
        H_2.f(onQueryButton as () -> Unit, queryButtonModifier, false, null, null, null, singletons.lambda_1, composerImpl, 1572912)
        d_2.s(composerImpl, false, true, false, false)
        S5.l_2.c(composerImpl, androidx.compose.foundation.layout.b_2.c(modifier, 6f))

        // Baris contoh format input
        val tagArrangement = w.f_2(spacing)
        composerImpl.Q(693286680)
        val top = W.b_2.w
        val tagRowPolicy: F = L_2.a(tagArrangement, top, composerImpl)
        composerImpl.Q(-1323940314)
        val tagRowHash = composerImpl.P
        val tagRowLocals: i0_2 = composerImpl.n()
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
        TinyTag("http(s)://domain", composerImpl, 6)
        TinyTag("IP:PORT", composerImpl, 6)
        // These four r calls stand where the other rows call d_2.s with the same false, true,
        // false, false sequence.
        composerImpl.r(false)
        composerImpl.r(true)
        composerImpl.r(false)
        composerImpl.r(false)
        S5.l_2.c(composerImpl, androidx.compose.foundation.layout.b_2.c(modifier, spacing))

        // Baris tombol aksi
        val buttonArrangement = w.f_2(spacing)
        composerImpl.Q(693286680)
        val buttonRowPolicy: F = L_2.a(buttonArrangement, top, composerImpl)
        composerImpl.Q(-1323940314)
        val buttonRowHash = composerImpl.P
        val buttonRowLocals: i0_2 = composerImpl.n()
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
        // Trace is enabled only while no traceroute runs and the query has a non-whitespace
        // character. A query of only spaces counts as blank.
        val canTrace =
            !appScreenState(state).tracerouteRunning &&
                !appScreenState(state).query.isBlank()
        val traceModifier = M_2.a()
        composerImpl.Q(-1204287793)
        // or is used rather than ||, so both f and h are always called. The handler captures both
        // onShowAd and viewModel.
        val traceChanged = composerImpl.f(onShowAd) or composerImpl.h(viewModel)
        var onTrace: Any? = composerImpl.H()
        if (traceChanged || onTrace === empty) {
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
        // Run has its own flag. It is blocked by running, not by tracerouteRunning, so a trace in
        // progress leaves it enabled.
        val canRun =
            !appScreenState(state).running &&
                !appScreenState(state).query.isBlank()
        val runModifier = androidx.compose.foundation.layout.b_2.e(modifier, 48f)
        H_2.e(
            onRun as () -> Unit,
            runModifier,
            canRun,
            null,
            null,
            null,
            g_2.b(composerImpl, 794370110, RunButtonContent(state)),
            composerImpl,
            1572912,
        )
        d_2.s(composerImpl, false, true, false, false)
        val sectionGap = 14f
        S5.l_2.c(composerImpl, androidx.compose.foundation.layout.b_2.c(modifier, sectionGap))
        H_2.g(null, 0f, 0L, composerImpl, 0, 7)
        S5.l_2.c(composerImpl, androidx.compose.foundation.layout.b_2.c(modifier, sectionGap))

        // Daftar hasil
        if (appScreenState(state).items.isEmpty()) {
            composerImpl.Q(1431772548)
            composerImpl.Q(-1200734863)
            val listChanged = composerImpl.f(state)
            var listContent: Any? = composerImpl.H()
            // The list builder is rebuilt only when f(state) reports a change or the slot holds
            // K.k_2.a.
            if (listChanged || listContent === empty) {
                listContent = { lazy: x.s_2 -> populateResultsList(state, lazy) }
                composerImpl.c0(listContent)
            }
            composerImpl.r(false)
            z5.a_2.c(6, 254, composerImpl, null, fillMaxSize, null, null, null, null, listContent as (x.s_2) -> Unit, false)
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
            // The ad callback runs before the traceroute starts. If onShowAd throws,
            // startTraceroute is never called.
            onShowAd()
            viewModel.startTraceroute()
        }

        /**
         * Mengisi LazyColumn saat belum ada hasil.
         */
        @JvmStatic fun populateResultsList(
            state: K0_2,
            lazy: x.s_2,
        ) {
            // Two entries are added in this order: the fixed lambda_3 first, then the
            // ResultsListItem content for state.
            lazy.item(content = ComposableSingletonsMainActivityKt.lambda_3)
            lazy.item { S.b_2(true, 1347424148, ResultsListItem(state))(this, currentComposer, 0) }
        }
    }
}

private fun OnQueryChangeRef(viewModel: MainViewModel): (String) -> Unit = viewModel::setQuery

private fun OnQueryButtonRef(viewModel: MainViewModel): () -> Unit = viewModel::useMyIp

private fun OnRunRef(viewModel: MainViewModel): () -> Unit = viewModel::runAll

/** The Run button's content: a spinner while the checks run, else "Run". */
private fun RunButtonContent(state: K0_2): @Composable () -> Unit = {
    if (appScreenState(state).running) {
        CircularProgressIndicator(color = Color.White, strokeWidth = 2.dp, modifier = Modifier.size(18.dp))
    } else {
        Text("Run", maxLines = 1)
    }
}

/** The list item under the guide panel: the maker's other apps. */
private fun ResultsListItem(state: K0_2): @Composable x.b_2.() -> Unit = {
    OtherAppsSection(appScreenState(state).promotionInfo, appScreenState(state).promotionLoading)
}
