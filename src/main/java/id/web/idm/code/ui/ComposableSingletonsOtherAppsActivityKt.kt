/*
 * Keeps four fixed composable blocks for the other-apps screen as singleton properties, so every
 * caller gets the same instances: a title text, a back icon with its own description, and two
 * store labels.
 */
package id.web.idm.code.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Composable content blocks reused by the other-apps screen. */
object ComposableSingletonsOtherAppsActivityKt {
    internal val lambda_1: @Composable () -> Unit = {
        Text("Aplikasi Lainnya")
    }

    internal val lambda_2: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali")
    }

    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text("Play Store")
    }

    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Text("GetApps")
    }
}
