/*
 * Holds fixed composable blocks as properties of a singleton object, so every caller gets the same
 * instance instead of building a new lambda: icons with content descriptions, icon-and-text
 * content for a button, an empty-state panel, and plain text labels. None takes parameters or
 * reads state, so each one always renders the same. The receiver type of each block decides where
 * it can be called: RowScope blocks only inside row-scoped content, and the LazyItemScope block
 * only as a lazy list item.
 */
package id.web.idm.code.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Analytics
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.LightMode
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.Public
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Composable content blocks reused by the main screen. */
object ComposableSingletonsMainActivityKt {
    /**
     * This icon has no text beside it in the block, so its content description is the only label
     * it carries for accessibility.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Outlined.Public, contentDescription = "Pakai IP-ku")
    }

    /**
     * The icon is 18 dp with a null description because the Text after it already names the
     * action, and the 8 dp spacer keeps the two apart.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Icon(Icons.Outlined.Analytics, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("Lacak")
    }

    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        EmptyEduPanel()
    }

    internal val lambda_4: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = "Tutup")
    }

    internal val lambda_5: @Composable () -> Unit = {
        Icon(Icons.Outlined.Palette, contentDescription = "Ubah Tema")
    }

    internal val lambda_6: @Composable () -> Unit = {
        Text("Terang")
    }

    internal val lambda_7: @Composable () -> Unit = {
        Icon(Icons.Outlined.LightMode, contentDescription = null)
    }

    internal val lambda_8: @Composable () -> Unit = {
        Text("Gelap")
    }

    internal val lambda_9: @Composable () -> Unit = {
        Icon(Icons.Outlined.DarkMode, contentDescription = null)
    }

    internal val lambda_10: @Composable () -> Unit = {
        Text("Sistem")
    }

    internal val lambda_11: @Composable () -> Unit = {
        Icon(Icons.Outlined.Palette, contentDescription = null)
    }

    internal val lambda_12: @Composable RowScope.() -> Unit = {
        Text("Play Store")
    }

    internal val lambda_13: @Composable RowScope.() -> Unit = {
        Text("GetApps")
    }
}
