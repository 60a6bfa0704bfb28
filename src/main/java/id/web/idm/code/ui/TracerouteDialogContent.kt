package id.web.idm.code.ui

import I.H0_2
import I.H_2
import K.*
import K.K0_2
import S.g_2

/**
 * Bilah atas dialog traceroute.
 *
 * Judul menampilkan domain/IP yang sedang dilacak, dan tombol untuk menutup dialog.
 *
 * @param state Status aplikasi saat ini, digunakan untuk query domain/IP pada judul
 * @param viewModel ViewModel untuk menutup dialog
 */
internal class TracerouteDialogContent(
    private val state: K0_2,
    private val viewModel: MainViewModel,
) : (K.l_2, Int) -> Unit {
    override fun invoke(
        composer: K.l_2,
        changed: Int,
    ) {
        // Mask 3 keeps bits 0 and 1. A value of 2 with z() true skips the whole bar, and the title
        // and button blocks repeat this test for their own composers.
        if ((changed and 3) == 2) {
            val skipping = composer as K.p_2
            if (skipping.z()) {
                skipping.L()
                return
            }
        }
        val title: (K.l_2, Int) -> Unit = { titleComposer, titleChanged ->
            if ((titleChanged and 3) == 2 && (titleComposer as K.p_2).z()) {
                titleComposer.L()
            } else {
                // The query is read from state each time the title runs, so the title follows
                // changes to it. The prefix ends in two spaces.
                H0_2.b(
                    "Melacak  " + appScreenState(state).query,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    titleComposer,
                    0,
                    0,
                    131070,
                )
            }
        }
        val closeButton: (K.l_2, Int) -> Unit = { buttonComposer, buttonChanged ->
            if ((buttonChanged and 3) == 2 && (buttonComposer as K.p_2).z()) {
                buttonComposer.L()
            } else {
                val buttonComposerImpl = buttonComposer as K.p_2
                buttonComposerImpl.Q(-1204208959)
                val viewModelChanged = buttonComposerImpl.h(viewModel)
                var onClose: Any? = buttonComposerImpl.H()
                // The bound reference to closeTracerouteDialog is kept in the slot. It is rebuilt
                // only when h(viewModel) reports a change or the slot holds K.k_2.a.
                if (viewModelChanged || onClose === K.k_2.a) {
                    onClose = viewModel::closeTracerouteDialog
                    buttonComposerImpl.c0(onClose)
                }
                buttonComposerImpl.r(false)
                H_2.h(
                    onClose as () -> Unit,
                    null,
                    false,
                    null,
                    null,
                    ComposableSingletonsMainActivityKt.lambda_4,
                    buttonComposerImpl,
                    196608,
                )
            }
        }
        // The title goes in the first slot and the close button in the third. Each is wrapped
        // through g_2.b with its own fixed key.
        I.l_2.b(
            g_2.b(composer, 1776343443, title),
            null,
            g_2.b(composer, 903932881, closeButton),
            null,
            null,
            null,
            composer,
            390,
        )
    }
}
