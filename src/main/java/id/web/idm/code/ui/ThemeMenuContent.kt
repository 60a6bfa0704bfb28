/*
 * Fills a dropdown column with three theme entries, each wired to a handler that passes its
 * ThemeSetting to onThemeClick and then sets showMenu to false. The handlers are stored in
 * composer slots and rebuilt only when f(onThemeClick) reports a change. showMenu is captured by
 * each handler but plays no part in that check.
 */
package id.web.idm.code.ui

import I.H_2
import K.*
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Isi menu dropdown untuk memilih mode tema aplikasi.
 *
 * Menyediakan tiga opsi tema: Light, Dark, dan System.
 *
 * Saat user memilih tema:
 * - onThemeClick dipanggil dengan [ThemeSetting] yang dipilih
 * - Menu ditutup via setMenuVisible(showMenu, false)
 *
 * @param onThemeClick Callback ketika user memilih tema
 * @param showMenu [MutableState] state yang mengontrol visibility menu
 */
internal class ThemeMenuContent(
    private val onThemeClick: (ThemeSetting) -> Unit,
    private val showMenu: MutableState<Boolean>,
) : (ColumnScope, Composer, Int) -> Unit {
    /**
     * Only the change flags are tested, and dropdownMenu is never read, so its changes do not
     * affect the early return.
     */
    override fun invoke(
        dropdownMenu: ColumnScope,
        composerImpl: Composer,
        changed: Int,
    ) {
        // Returns early only when changed masked with 0x11 equals 16 and z() is true. changed = 16
        // passes, while changed = 17 masks to 17 and the entries are composed.
        if ((changed and 0x11) == 16) {
            if (composerImpl.z()) {
                composerImpl.L()
                return
            }
        }
        val singletons = ComposableSingletonsMainActivityKt
        val lightText = singletons.lambda_6
        composerImpl.Q(1972737524)
        val lightChanged = composerImpl.f(onThemeClick)
        var onLight: Any? = composerImpl.H()
        val empty = Composer.Empty
        // Each handler is rebuilt only when f(onThemeClick) reports a change or the slot holds
        // Composer.Empty.
        if (lightChanged || onLight === empty) {
            // Goes through the companion functions, so each handler captures only onThemeClick and
            // showMenu.
            onLight = { selectLightTheme(onThemeClick, showMenu) }
            composerImpl.c0(onLight)
        }
        composerImpl.r(false)
        // All three entries get identical trailing arguments and flags; only the content pieces
        // and the handler differ.
        H_2.d(lightText, onLight as () -> Unit, null, singletons.lambda_7, false, null, null, null, composerImpl, 3078)
        val darkText = singletons.lambda_8
        composerImpl.Q(1972745587)
        val darkChanged = composerImpl.f(onThemeClick)
        var onDark: Any? = composerImpl.H()
        if (darkChanged || onDark === empty) {
            onDark = { selectDarkTheme(onThemeClick, showMenu) }
            composerImpl.c0(onDark)
        }
        composerImpl.r(false)
        H_2.d(darkText, onDark as () -> Unit, null, singletons.lambda_9, false, null, null, null, composerImpl, 3078)
        val systemText = singletons.lambda_10
        composerImpl.Q(1972753621)
        val systemChanged = composerImpl.f(onThemeClick)
        var onSystem: Any? = composerImpl.H()
        if (systemChanged || onSystem === empty) {
            onSystem = { selectSystemTheme(onThemeClick, showMenu) }
            composerImpl.c0(onSystem)
        }
        composerImpl.r(false)
        H_2.d(systemText, onSystem as () -> Unit, null, singletons.lambda_11, false, null, null, null, composerImpl, 3078)
    }

    companion object {
        /**
         * onThemeClick runs before the menu is closed, so if the callback throws, showMenu stays
         * true.
         */
        @JvmStatic fun selectLightTheme(onThemeClick: (ThemeSetting) -> Unit, showMenu: MutableState<Boolean>) {
            onThemeClick(ThemeSetting.LIGHT)
            setMenuVisible(showMenu, false)
        }

        @JvmStatic fun selectDarkTheme(onThemeClick: (ThemeSetting) -> Unit, showMenu: MutableState<Boolean>) {
            onThemeClick(ThemeSetting.DARK)
            setMenuVisible(showMenu, false)
        }

        @JvmStatic fun selectSystemTheme(onThemeClick: (ThemeSetting) -> Unit, showMenu: MutableState<Boolean>) {
            onThemeClick(ThemeSetting.SYSTEM)
            setMenuVisible(showMenu, false)
        }
    }
}

/**
 * Writes the MutableState that the caller also holds, so the new value is seen wherever showMenu
 * is read.
 */
private fun setMenuVisible(showMenu: MutableState<Boolean>, visible: Boolean) {
    showMenu.value = visible
}
