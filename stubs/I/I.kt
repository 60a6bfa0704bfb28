// Stand-in for build-tool-shortened names of Compose material3 (Text, menus, buttons, divider, top bar, theme values).
package I

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

// Named in the order Typography and ColorScheme declare their members; colours in Color's packed Long form.
val Typography.h: TextStyle get() = titleMedium
val ColorScheme.a: Long get() = primary.value.toLong()
val ColorScheme.s: Long get() = onSurfaceVariant.value.toLong()
val ColorScheme.w: Long get() = error.value.toLong()
val ColorScheme.y: Long get() = errorContainer.value.toLong()

@Suppress("UNCHECKED_CAST")
private fun emit(composer: Composer, content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(composer, 0)

// Zero stands for the default (Unspecified). A TextUnit comes packed as S5.l_2.q makes it: sp above, the Float's bits below.
private fun color(value: Long) = if (value == 0L) Color.Unspecified else Color(value.toULong())
/**
 * Only the low 32 bits are read, and the result is always sp. An em unit in the high bits
 * therefore comes out as sp, unlike TextUnit, which keeps the unit.
 */
private fun sp(packed: Long) = if (packed == 0L) TextUnit.Unspecified else Float.fromBits(packed.toInt()).sp

object H0_2 {
    /** Text; callers pass zeros for overflow, softWrap, maxLines and minLines, which stand for Text's defaults. */
    @Suppress("UNUSED_PARAMETER")
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = emit(composer) {
        Text(
            text, modifier ?: Modifier, color(color), sp(fontSize), fontWeight = fontWeight, fontFamily = fontFamily,
            letterSpacing = sp(letterSpacing), lineHeight = sp(lineHeight), style = style ?: LocalTextStyle.current,
        )
    }
}

/** Callers pass false for enabled where the default (true) is meant: c, d, f, h. */
@Suppress("UNUSED_PARAMETER")
object H_2 {
    fun c(
        expanded: Boolean, onDismiss: () -> Any?, modifier: Modifier?, offset: Long, scrollState: Any?, properties: Any?,
        content: (ColumnScope, Composer, Int) -> Any?, composer: Composer, changed: Int,
    ) = emit(composer) { DropdownMenu(expanded, { onDismiss() }, modifier ?: Modifier) { content(this, currentComposer, 0) } }

    /**
     * enabled, colors and contentPadding are dropped, so this menu item is always enabled and uses
     * default colours and padding, unlike DropdownMenuItem.
     */
    fun d(
        text: @Composable () -> Unit, onClick: () -> Unit, modifier: Modifier?, leadingIcon: @Composable () -> Unit,
        enabled: Boolean, colors: Any?, contentPadding: Any?, interactionSource: Any?, composer: Composer, changed: Int,
    ) = emit(composer) { DropdownMenuItem(text, onClick, modifier ?: Modifier, leadingIcon) }

    fun e(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, interactionSource: Any?,
        content: (Composer, Int) -> Any?, composer: Composer, changed: Int,
    ) = emit(composer) { FilledIconButton(onClick, modifier ?: Modifier, enabled) { content(currentComposer, 0) } }

    /**
     * enabled is dropped, so this button can never be disabled, unlike FilledTonalIconButton.
     */
    fun f(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, interactionSource: Any?,
        content: @Composable () -> Unit, composer: Composer, changed: Int,
    ) = emit(composer) { FilledTonalIconButton(onClick, modifier ?: Modifier, content = content) }

    /**
     * thickness and color are dropped, so the divider always has the default look, unlike
     * HorizontalDivider, which draws with the values it is given.
     */
    fun g(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) =
        emit(composer) { HorizontalDivider(modifier ?: Modifier) }

    fun h(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, colors: Any?, interactionSource: Any?,
        content: @Composable () -> Unit, composer: Composer, changed: Int,
    ) = emit(composer) { IconButton({ onClick() }, modifier ?: Modifier, content = content) }

    /**
     * Only enabled is passed on. shape, colors, elevation, border and contentPadding are ignored,
     * where OutlinedButton would apply them.
     */
    fun j(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
        border: Any?, contentPadding: Any?, content: @Composable RowScope.() -> Unit, composer: Composer, changed: Int,
    ) = emit(composer) { OutlinedButton(onClick, modifier ?: Modifier, enabled, content = content) }
}

object l_2 {
    /** TopAppBar with a title and a navigation icon; the nulls stand for its defaults. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNUSED_PARAMETER")
    fun b(
        title: (Composer, Int) -> Any?, modifier: Modifier?, navigationIcon: (Composer, Int) -> Any?, actions: Any?,
        windowInsets: Any?, colors: Any?, composer: Composer, changed: Int,
    ) = emit(composer) {
        // actions are dropped, so no action icons are shown, unlike TopAppBar. windowInsets and
        // colors also stay at their defaults.
        TopAppBar({ title(currentComposer, 0) }, modifier ?: Modifier, { navigationIcon(currentComposer, 0) })
    }
}
