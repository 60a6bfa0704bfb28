/*
 * Keeps the chosen theme in private shared preferences and mirrors it in a state flow. The flow
 * starts from the stored name, or SYSTEM when none is stored. Each set call writes the preference
 * before updating the flow.
 */
package id.web.idm.code.ui

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ThemeManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE)

    /**
     * Initializers run in declaration order, so prefs must be declared above this line for
     * loadThemeSetting to read it.
     */
    private val _themeSetting = MutableStateFlow(loadThemeSetting())
    val themeSetting: StateFlow<ThemeSetting> = _themeSetting

    fun setThemeSetting(setting: ThemeSetting) {
        prefs.edit().putString("theme_setting", setting.name).apply()
        _themeSetting.value = setting
    }

    private fun loadThemeSetting(): ThemeSetting {
        val name = prefs.getString("theme_setting", ThemeSetting.SYSTEM.name)
        return ThemeSetting.valueOf(name ?: ThemeSetting.SYSTEM.name)
    }
}
