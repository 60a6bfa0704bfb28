/*
 * Keeps the state of a domain or IP lookup screen in one StateFlow of UiState, and each action
 * replaces that state with a modified copy. runAll builds a list of endpoint URLs from the query
 * and fetches them through OneApiRepository in batches of six on the IO dispatcher, writing each
 * batch's results back by index and updating the progress text. startTraceroute and useMyIp each
 * run one request and copy the result into the same state. Promotion info is fetched once at
 * construction, and the theme setting is passed straight to ThemeManager.
 */
package id.web.idm.code.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.web.idm.code.BuildConfig
import id.web.idm.code.data.OneApiRepository
import id.web.idm.code.data.TestStatus
import id.web.idm.code.data.TracerouteRepository
import id.web.idm.code.data.model.AppPromotionInfo
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Callers trim trailing slashes from this base before appending "/v1/..." paths.
 */
internal val apiBaseUrl = BuildConfig.BASE_URL

class MainViewModel(
    private val repo: OneApiRepository,
    private val traceRepo: TracerouteRepository,
    private val themeManager: ThemeManager,
) : ViewModel() {

    /**
     * Exposed directly from ThemeManager and not kept in UiState.
     */
    val themeSetting: StateFlow<ThemeSetting> = themeManager.themeSetting

    /**
     * The status starts as Pending and is replaced by the fetch result once its batch completes.
     */
    data class TestItem(
        val name: String,
        val url: String,
        val status: TestStatus = TestStatus.Pending,
    )

    data class UiState(
        val query: String = "wikipedia.org",
        val running: Boolean = false,
        val items: List<TestItem> = emptyList(),
        val tracerouteRunning: Boolean = false,
        val tracerouteJsonPayload: String? = null,
        val showTracerouteDialog: Boolean = false,
        val promotionInfo: AppPromotionInfo? = null,
        val promotionLoading: Boolean = true,
        val domainError: String? = null,
        val progressText: String = "",
        val progressPercent: Int = 0,
        val showRaw: Boolean = false,
        val selectedTarget: String? = null,
        val error: String? = null,
    )

    /**
     * Every change goes through update with copy, so writes from the IO coroutines are applied to
     * the latest state and do not overwrite one another.
     */
    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state

    init {
        fetchAppPromotion()
    }

    private fun fetchAppPromotion() {
        viewModelScope.launch(Dispatchers.IO) {
            _state.update { it.copy(promotionLoading = true) }
            repo.getAppInfo()
                .onSuccess { info ->
                    _state.update { it.copy(promotionInfo = info, promotionLoading = false) }
                }
                .onFailure {
                    // On failure promotionInfo stays null and only the loading flag is cleared.
                    _state.update { it.copy(promotionLoading = false) }
                }
        }
    }

    fun setTheme(setting: ThemeSetting) {
        themeManager.setThemeSetting(setting)
    }

    fun setQuery(q: String) {
        _state.update { it.copy(query = q, domainError = null) }
    }

    fun toggleShowRaw(show: Boolean) {
        _state.update { it.copy(showRaw = show) }
    }

    /**
     * URLEncoder uses form encoding, so a space becomes "+".
     */
    private fun encode(s: String): String = URLEncoder.encode(s, Charsets.UTF_8.name())

    private fun ptrName(addr: String): String {
        return if (addr.contains(":")) {
            addr
        } else {
            addr.split(".").reversed().joinToString(".") + ".in-addr.arpa"
        }
    }

    /**
     * A single colon starts a port, which is dropped, so "example.com:8080" becomes "example.com".
     * An IPv6 address holds more than one colon and stays whole.
     */
    private fun withoutPort(q: String): String = if (q.count { it == ':' } == 1) q.substringBefore(":") else q

    private fun buildTests(query: String): List<TestItem> {
        val base = apiBaseUrl.trimEnd('/')
        val q = query.trim()
        val trimmed = withoutPort(q)

        val ipv4 = Regex("^(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)){3}$").matches(trimmed)
        // withoutPort has already removed a single port colon, so any colon still present means an
        // IPv6 address.
        val isIp = trimmed.contains(":") || ipv4

        val items = mutableListOf<TestItem>()

        // An IP query gets five tests and a domain gets seventeen.
        if (isIp) {
            items += TestItem("IP Quality", "$base/v1/ip-quality?ip=$trimmed")
            items += TestItem("DNS — PTR Records", "$base/v1/dns-doh?name=${ptrName(trimmed)}&type=PTR&resolver=cloudflare")
            items += TestItem("RDAP (IP)", "$base/v1/rdap?ip=$trimmed")
            items += TestItem("BGP (IP)", "$base/v1/bgp?ip=$trimmed")
            items += TestItem("RPKI (IP)", "$base/v1/rpki?ip=$trimmed")
        } else {
            items += TestItem("DNS — A Records", "$base/v1/dns-doh?name=$trimmed&type=A&resolver=cloudflare")
            items += TestItem("DNS — AAAA Records", "$base/v1/dns-doh?name=$trimmed&type=AAAA&resolver=cloudflare")
            items += TestItem("DNS — CNAME Records", "$base/v1/dns-doh?name=$trimmed&type=CNAME&resolver=cloudflare")
            items += TestItem("DNS — MX Records", "$base/v1/dns-doh?name=$trimmed&type=MX&resolver=cloudflare")
            items += TestItem("DNS — NS Records", "$base/v1/dns-doh?name=$trimmed&type=NS&resolver=cloudflare")
            items += TestItem("DNS — SOA Records", "$base/v1/dns-doh?name=$trimmed&type=SOA&resolver=cloudflare")
            items += TestItem("DNS — TXT Records", "$base/v1/dns-doh?name=$trimmed&type=TXT&resolver=cloudflare")
            items += TestItem("DNS — CAA Records", "$base/v1/dns-doh?name=$trimmed&type=CAA&resolver=cloudflare")
            items += TestItem("RDAP (domain)", "$base/v1/rdap?domain=$trimmed")
            items += TestItem("HTTP / SEO", "$base/v1/http-head?url=https://${encode(trimmed)}")
            items += TestItem("Redirect map", "$base/v1/http-redirect-map?url=$trimmed")
            items += TestItem("Robots.txt", "$base/v1/robots?url=https://${encode(trimmed)}")
            items += TestItem("Sitemap", "$base/v1/sitemap?url=https://www.$trimmed/sitemap.xml")
            items += TestItem("Email Readiness", "$base/v1/email-check?domain=$trimmed")
            items += TestItem("DNSSEC Check", "$base/v1/dns-doh?name=$trimmed&type=DS")
            items += TestItem("HSTS Check", "$base/v1/hsts?domain=$trimmed")
            items += TestItem("Certificate Transparency", "$base/v1/cert-ct?domain=$trimmed")
        }
        return items
    }

    fun runAll() {
        // If the trimmed query is empty, only domainError is set and no tests start.
        val query = _state.value.query.trim()
        if (query.isEmpty()) {
            _state.update { it.copy(domainError = "Domain atau IP wajib diisi") }
            return
        }
        val items = buildTests(query)
        // The items are published as Pending before any request, so the list appears at once with
        // progress at "0/N tes".
        _state.update { it.copy(running = true, items = items, progressText = "0/${items.size} tes", progressPercent = 0) }

        viewModelScope.launch(Dispatchers.IO) {
            // chunked(6) splits seventeen items into batches of 6, 6 and 5. Each batch runs its
            // requests in parallel, and the next batch waits for awaitAll.
            val chunks = items.indices.chunked(6)
            for (ids in chunks) {
                val deferred = ids.map { i ->
                    async {
                        val item = items[i]
                        val result = repo.fetchWithRetry(item.url, 2)
                        i to item.copy(status = result)
                    }
                }
                val updated = deferred.awaitAll()
                // publish this batch
                val newItems = _state.value.items.toMutableList()
                for ((i, it) in updated) {
                    if (i in newItems.indices) newItems[i] = it
                }
                // Only Done statuses count toward progress, and integer division floors the
                // percentage: 12 of 17 gives 1200/17 = 70.
                val done = newItems.count { it.status is TestStatus.Done }
                _state.update { st -> st.copy(items = newItems, progressText = "$done/${items.size} tes", progressPercent = done * 100 / items.size) }
            }
            // running is cleared only after every batch has finished.
            _state.update { it.copy(running = false) }
        }
    }

    fun closeTracerouteDialog() {
        _state.update { it.copy(showTracerouteDialog = false) }
    }

    fun startTraceroute() {
        // The port is removed before tracing. An empty query returns silently and does not set
        // domainError.
        val query = withoutPort(_state.value.query.trim())
        if (query.isEmpty()) return
        // Clears the previous payload, target and error and opens the dialog before the request
        // runs.
        _state.update { it.copy(tracerouteRunning = true, tracerouteJsonPayload = null, showTracerouteDialog = true, selectedTarget = null, error = null) }
        viewModelScope.launch(Dispatchers.IO) {
            val payload = traceRepo.buildTraceroutePayload(query)
            // If the payload JSON has an "error" field, its text goes to error and selectedTarget
            // stays null. Otherwise selectedTarget holds the whole payload.
            val error = Json.parseToJsonElement(payload).jsonObject["error"]?.jsonPrimitive?.content
            _state.update {
                it.copy(
                    tracerouteRunning = false,
                    tracerouteJsonPayload = payload,
                    selectedTarget = payload.takeIf { error == null },
                    error = error
                )
            }
        }
    }

    fun useMyIp() {
        viewModelScope.launch(Dispatchers.IO) {
            val base = apiBaseUrl.trimEnd('/')
            // The "ip" field of this endpoint's JSON response is copied into the query.
            val url = "$base/v1/trace"
            val status = repo.fetchWithRetry(url)
            // A missing "ip" field gives an empty string.
            val ip = (status as TestStatus.Done).raw
                ?.jsonObject?.get("ip")?.jsonPrimitive?.content
                ?: ""
            // A blank IP leaves the current query unchanged.
            if (ip.isNotBlank()) {
                _state.update { it.copy(query = ip) }
            }
        }
    }
}
