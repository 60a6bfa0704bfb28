/*
 * Loads app promotion info once and exposes it through three read-only state flows. The fetch
 * starts when the view model is constructed, and the loading flag is raised around the repository
 * call. On success the info is stored and any error is cleared. On failure only a message is
 * written, and appInfo is left untouched.
 */
package id.web.idm.code.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.web.idm.code.data.OneApiRepository
import id.web.idm.code.data.model.AppPromotionInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OtherAppsViewModel(private val repository: OneApiRepository) : ViewModel() {
    
    private val _appInfo = MutableStateFlow<AppPromotionInfo?>(null)
    val appInfo: StateFlow<AppPromotionInfo?> = _appInfo

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    init {
        fetchAppInfo()
    }

    private fun fetchAppInfo() {
        viewModelScope.launch {
            _isLoading.value = true
            val result = repository.getAppInfo()
            result.onSuccess { info ->
                _appInfo.value = info
                _error.value = null
            }.onFailure { e ->
                _error.value = "Gagal memuat data: ${e.message}"
            }
            // This runs after either result branch, so the loading flag drops on success and on
            // failure alike.
            _isLoading.value = false
        }
    }
}
