package id.web.idm.code.ui

import I.H0_2
import I.H_2
import K.*
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda

/**
 * Bilah atas dialog traceroute.
 *
 * Judul menampilkan domain/IP yang sedang dilacak, dan tombol untuk menutup dialog.
 *
 * @param state Status aplikasi saat ini, digunakan untuk query domain/IP pada judul
 * @param viewModel ViewModel untuk menutup dialog
 */
internal class TracerouteDialogContent(
    private val state: State<*>,
    private val viewModel: MainViewModel,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Mask 3 keeps bits 0 and 1. A value of 2 with z() true skips the whole bar, and the title
        // and button blocks repeat this test for their own composers.
        if ((changed and 3) == 2) {
            if (composer.z()) {
                composer.L()
                return
            }
        }
        val title: (Composer, Int) -> Unit = { titleComposer, titleChanged ->
            if ((titleChanged and 3) == 2 && titleComposer.z()) {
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
        val closeButton: (Composer, Int) -> Unit = { buttonComposerImpl, buttonChanged ->
            if ((buttonChanged and 3) == 2 && buttonComposerImpl.z()) {
                buttonComposerImpl.L()
            } else {
                buttonComposerImpl.Q(-1204208959)
                val viewModelChanged = buttonComposerImpl.h(viewModel)
                var onClose: Any? = buttonComposerImpl.H()
                // The bound reference to closeTracerouteDialog is kept in the slot. It is rebuilt
                // only when h(viewModel) reports a change or the slot holds Composer.Empty.
                if (viewModelChanged || onClose === Composer.Empty) {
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
        // through composableLambda with its own fixed key.
        I.l_2.b(
            composableLambda(composer, 1776343443, true, title),
            null,
            composableLambda(composer, 903932881, true, closeButton),
            null,
            null,
            null,
            composer,
            390,
        )
    }
}
