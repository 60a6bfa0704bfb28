/*
 * Builds the app's one Compose screen and the helpers it draws with. The activity turns the stored
 * theme setting into a light or dark color scheme and hosts AppScreen. AppScreen builds one
 * Retrofit client over a cached OkHttp client, hands it to both repositories, gets MainViewModel
 * through a factory and renders its UiState: an input card, two action buttons, progress, and then
 * either a how-to panel or grouped results. Finished tests from UiState.items go through
 * GroupedResultsView into groupedResultsItems, which matches them by name or URL and emits one
 * keyed list item per group. Small JsonObject readers fall back to defaults, and a set of
 * overloads takes an explicit Composer and forwards to the plain composables.
 */
package id.web.idm.code.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import id.web.idm.code.BuildConfig
import id.web.idm.code.data.OneApiRepository
import id.web.idm.code.data.TestStatus
import id.web.idm.code.data.TracerouteRepository
import id.web.idm.code.data.model.AppPromotionInfo
import id.web.idm.code.data.model.PromotedApp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * Built lazily on first use, so the one instance is shared by every Retrofit converter made in
 * AppScreen instead of being rebuilt on each recomposition.
 */
private val jsonDefault by lazy { buildJsonDefault() }

/**
 * ignoreUnknownKeys lets responses carry fields the models lack without failing to decode,
 * isLenient accepts relaxed JSON such as unquoted strings, and encodeDefaults writes properties
 * even when they hold their default values.
 */
internal fun buildJsonDefault() =
    Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    }

private val jsonPretty by lazy { buildJsonPretty() }

/**
 * Same unknown-key tolerance as the default instance, but it writes indented multi-line JSON and
 * keeps strict parsing and default-value omission.
 */
internal fun buildJsonPretty() =
    Json {
        prettyPrint = true
        ignoreUnknownKeys = true
    }

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new manager is made on each onCreate, and its themeSetting flow is collected inside
        // setContent, so a change in the setting recomposes the whole tree with the new scheme.
        val themeManager = ThemeManager(this)
        setContent {
            val setting by themeManager.themeSetting.collectAsState()
            // DARK always gives the dark scheme and SYSTEM follows the device. Any other setting
            // gives the light scheme, so with SYSTEM on a device in light mode this is false.
            val useDarkTheme = setting == ThemeSetting.DARK || (setting == ThemeSetting.SYSTEM && isSystemInDarkTheme())
            MaterialTheme(colorScheme = if (useDarkTheme) darkColorScheme() else lightColorScheme()) {
                // Passing the method reference lets composables ask for an interstitial without
                // holding the activity itself.
                NetScopeApp(onShowAd = ::showInterstitial, themeManager, useDarkTheme)
            }
        }
    }

    /**
     * Each call loads a new interstitial and shows it as soon as it arrives, so nothing is cached
     * between calls. Only onAdLoaded is overridden, so a failed load shows nothing and does not
     * retry.
     */
    fun showInterstitial() {
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                // The qualified this is needed because a plain this inside the object expression
                // would be the load callback, and show needs the activity.
                override fun onAdLoaded(ad: InterstitialAd) = ad.show(this@MainActivity)
            })
    }
}

// Helper extension functions for JsonObject
fun JsonObject.getString(key: String, default: String = ""): String {
    // A missing key and a JSON null both give the default, since contentOrNull is null for
    // JsonNull. A number gives its text, so {"TTL": 300} read as a string is "300". A nested
    // object or array under the key makes jsonPrimitive throw instead of returning the default.
    val value = this[key]?.jsonPrimitive
    return value?.contentOrNull ?: default
}

fun JsonObject.getInt(key: String, default: Int = 0): Int {
    val value = this[key]?.jsonPrimitive
    // intOrNull parses the primitive's content, so both 300 and "300" give 300. Text that is not a
    // whole number, such as "3.5" or "abc", and values beyond the Int range fall back to the
    // default, which is 0 unless one is given.
    return value?.intOrNull ?: default
}

fun JsonObject.getBool(key: String, default: Boolean = false): Boolean {
    val value = this[key]?.jsonPrimitive
    // Content that is not a boolean literal, and any missing or null key, gives the default, which
    // is false unless one is given.
    return value?.booleanOrNull ?: default
}

@Composable
fun AdMobBannerFooter() {
    // The factory runs only when the view is first created, so the ad loads once per time this
    // composable enters the composition. With no update block, recompositions leave the existing
    // AdView alone.
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        factory = { ctx ->
            val adView = AdView(ctx)
            adView.setAdSize(AdSize.BANNER)
            adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            adView.loadAd(AdRequest.Builder().build())
            adView
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AppScreen(
    onShowAd: () -> Unit,
    themeManager: ThemeManager,
    useDarkTheme: Boolean
) {
    // BASE_URL may be absent from BuildConfig, so it is looked up reflectively
    val baseUrl = remember {
        // runCatching absorbs the reflection failure when the field does not exist, and the safe
        // cast turns a non-String value into null, so both cases end up as the empty string.
        var rawUrl = runCatching {
            BuildConfig::class.java.getField("BASE_URL").get(null) as? String
        }.getOrNull() ?: ""
        // A blank or missing configured URL falls back to the built-in default host.
        if (rawUrl.isBlank()) rawUrl = "https://netscope-api.example/"
        if (rawUrl.endsWith("/")) rawUrl else "$rawUrl/"
    }

    // Local application context to avoid requiring Context at call sites.
    val appContext = (LocalContext.current).applicationContext as Application

    // Remembered, so the OkHttp client, its cache directory and the converter are built once per
    // composition of this screen. The call timeout of 35 s caps the whole exchange, while connect
    // (25 s) and read (35 s) cap the single phases. The cache holds up to 40 × 1024 × 1024 =
    // 41,943,040 bytes in the "http" folder under cacheDir, and mkdirs runs first so the folder
    // exists.
    val appRetrofit by remember {
        mutableStateOf(
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(
                    OkHttpClient.Builder()
                        .callTimeout(35, TimeUnit.SECONDS)
                        .connectTimeout(25, TimeUnit.SECONDS)
                        .readTimeout(35, TimeUnit.SECONDS)
                        .addInterceptor(HttpLoggingInterceptor().apply {
                            // BASIC logs only the request and response lines with their size and
                            // timing, not headers or bodies.
                            level = HttpLoggingInterceptor.Level.BASIC
                        })
                        .cache(Cache(File(appContext.cacheDir, "http").apply { mkdirs() }, 40L * 1024L * 1024L)) // 40MB cache
                        .build()
                )
                .addConverterFactory(
                    jsonDefault.asConverterFactory(
                        "application/json".toMediaType()
                    )
                )
                .build()
        )
    }

    // Both repositories are built from the same Retrofit instance, so they share its connection
    // pool, cache and timeouts.
    val repository = remember { OneApiRepository(appRetrofit) }
    val tracerouteRepository = remember { TracerouteRepository(appRetrofit) }
    // A new factory object is made on each recomposition, but viewModel() calls create only when
    // no MainViewModel is stored yet for the owner. Later factories, and the themeManager they
    // capture, are not used once the model exists.
    val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MainViewModel(repository, tracerouteRepository, themeManager) as T
        }
    }
    // The model is scoped to the nearest ViewModelStoreOwner, here the activity, so the UI state
    // outlives recompositions and configuration changes.
    val viewModel: MainViewModel = viewModel(factory = factory)
    // Every new UiState emitted by the model recomposes the parts of this screen that read state.
    val state by viewModel.state.collectAsState()

    // The top bar sends a lowercase name that is uppercased for ThemeSetting.valueOf, so "dark"
    // becomes DARK. valueOf throws for a name that has no matching entry.
    Scaffold(
        topBar = {
            CompactTopBar(title = "NetScope") { viewModel.setTheme(ThemeSetting.valueOf(it.uppercase())) }
        },
        bottomBar = {
            // Only show footer ads on Main Screen AND if Traceroute is NOT active
            if (!state.showTracerouteDialog) {
                // The banner leaves the composition while the traceroute dialog is open. When the
                // dialog closes, a new AdView is created and a fresh ad request is made.
                AdMobBannerFooter()
            }
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(MaterialTheme.colorScheme.background)
        ) {

            // weight(1f) gives the scrolling column the height left inside the outer column. That
            // bounded height is what verticalScroll scrolls within, and it is why the results list
            // below must cap its own height.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())  // ← INI KUNCI SCROLL
                    .padding(16.dp)
            ) {
                Card(
                    elevation = CardDefaults.cardElevation(1.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surface
                    ),
                    shape = RoundedCornerShape(16.dp),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {

                        // The field is fully driven by state.query: each keystroke goes to
                        // setQuery and only shows after the model emits a new state. The trailing
                        // icon button calls useMyIp.
                        OutlinedTextField(
                            value = state.query,
                            onValueChange = viewModel::setQuery,
                            trailingIcon = { IconButton(onClick = viewModel::useMyIp, content = ComposableSingletonsMainActivityKt.lambda_1) },
                            singleLine = false,
                            minLines = 2,
                            modifier = Modifier.fillMaxWidth(),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedContainerColor = MaterialTheme.colorScheme.surface,
                                unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                                focusedBorderColor = MaterialTheme.colorScheme.outline,
                                unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                            ),
                            shape = RoundedCornerShape(16.dp),
                            supportingText = {
                                Text(
                                    text = state.domainError ?: "Masukkan Domain (contoh: example.com)",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = if (state.domainError != null) {
                                        // A non-null domainError replaces the hint text and turns
                                        // it the error color. When it clears, the hint returns in
                                        // the muted variant color.
                                        MaterialTheme.colorScheme.error
                                    } else {
                                        MaterialTheme.colorScheme.onSurfaceVariant
                                    }
                                )
                            }
                        )

                        Spacer(modifier = Modifier.height(24.dp))

// ROW BUTTONS - Run + Traceroute Berdampingan
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Button Run
                            Button(
                                onClick = { viewModel.runAll() },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(48.dp),
                                enabled = !state.running,
                                shape = RoundedCornerShape(16.dp),
                                contentPadding = PaddingValues(
                                    horizontal = 12.dp,
                                    vertical = 8.dp
                                )
                            ) {
                                // While a run is active, the button is disabled and shows a small
                                // spinner instead of its label, so a second run cannot start on
                                // top of the first.
                                if (state.running) {
                                    CircularProgressIndicator(
                                        color = Color.White,
                                        strokeWidth = 2.dp,
                                        modifier = Modifier.size(18.dp)
                                    )
                                } else {
                                    Text("Run", maxLines = 1)
                                }
                            }

                            // Button Traceroute
                            Button(
                                onClick = { viewModel.startTraceroute() },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(48.dp),
                                enabled = !state.running,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = MaterialTheme.colorScheme.tertiary,
                                    contentColor = MaterialTheme.colorScheme.onTertiary
                                ),
                                shape = RoundedCornerShape(16.dp),
                                contentPadding = PaddingValues(
                                    horizontal = 12.dp,
                                    vertical = 8.dp
                                )
                            ) {
                                // This button shares the running flag with Run, so neither
                                // traceroute nor a full run can start while the other work is
                                // active.
                                Text("Lacak", maxLines = 1)
                            }
                        }

// Status text + percentage (di bawah kedua button)
                        if (state.running) {
                            // Progress text and percent are joined, so progressText "X" with
                            // progressPercent 40 shows as "X (40%)". It is drawn only while a run
                            // is active.
                            Text(
                                text = "${state.progressText} (${state.progressPercent}%)",
                                style = MaterialTheme.typography.bodySmall.copy(fontSize = 10.sp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 6.dp),
                            )
                        }
                    }
                }

                Spacer(Modifier.height(14.dp))

                // Toggles for showing/hiding raw data
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, end = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "Lihat data mentah",
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // The switch is driven by state.showRaw and sends each change to
                    // toggleShowRaw. The model decides what raw data is then shown.
                    Switch(
                        checked = state.showRaw,
                        onCheckedChange = viewModel::toggleShowRaw
                    )
                }

                Spacer(Modifier.height(6.dp))

                val tests = state.items
                // all() is true for an empty list, so with no items, or with every item still
                // Pending and nothing running, the how-to panel shows instead of results. As soon
                // as one item leaves Pending, or a run starts, the results branch takes over.
                val showEmpty = !state.running && tests.all { it.status is TestStatus.Pending }

                // The promotion list is shown only on the empty screen, using the model's
                // promotion data and its loading flag.
                if (showEmpty) {
                    EmptyEduPanel()
                    OtherAppsSection(state.promotionInfo, state.promotionLoading)
                } else {
                    // Load AdMob Interstitial when empty edu panel is shown
                    if (!state.running && tests.all { it.status is TestStatus.Pending }) {
                        LaunchedEffect(Unit) {
                            onShowAd()
                        }
                    }

                    Text(
                        text = "Hasil",
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        modifier = Modifier.padding(start = 10.dp, top = 6.dp, bottom = 6.dp)
                    )
                    // The full item list is passed on, and GroupedResultsView itself keeps only
                    // the finished tests.
                    GroupedResultsView(tests)
                }
                Spacer(Modifier.height(16.dp))

                Text(
                    text = "Dibuat oleh Budi Santoso (@budis)",
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontWeight = FontWeight.Light
                    ),
                    color = Color(0xFF9E9E9E),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp, bottom = 12.dp)
                )
            }
        }
    }

    // The dialog is placed outside the Scaffold so it draws above the whole screen.
    // usePlatformDefaultWidth = false lets its content fill the full window width instead of the
    // platform's dialog width.
    if (state.showTracerouteDialog) {
        Dialog(
            onDismissRequest = viewModel::closeTracerouteDialog,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Back or tapping outside (onDismissRequest) and the close button both call
            // closeTracerouteDialog, so the model owns the open state either way.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    TopAppBar(
                        title = {
                            Text(text = "Peta jejak", style = MaterialTheme.typography.titleLarge)
                        },
                        actions = {
                            OutlinedButton(onClick = { viewModel.closeTracerouteDialog() }) { Text("Tutup") }
                        }
                    )
                }
            ) { innerPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                ) {
                    // The selected target is passed as the map's JSON payload at a fixed 400 dp
                    // height. The map branch wins over the error branch whenever both a target and
                    // an error are present.
                    if (state.selectedTarget != null) {
                        // 1. SELALU TAMPILKAN PETA jika TargetHop Ada, terlepas dari isTracerouteRunning.
                        // Peta akan menggambar rute yang tersedia saat ini dan pin target.
                        WebTraceMap(
                            jsonPayload = state.selectedTarget!!,
                            isDarkTheme = useDarkTheme,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(400.dp) // Peta tetap tinggi
                                .padding(bottom = 16.dp)
                        )
                    } else if (state.error != null || !state.error.isNullOrEmpty()) {
                        // When error is null, the literal "Error" is shown as the text.
                        Text(
                            text = state.error ?: "Error",
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.padding(16.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * The full-size Surface gives the screen the theme's background and content colors before
 * AppScreen lays out.
 */
@Composable
internal fun NetScopeApp(
    onShowAd: () -> Unit,
    themeManager: ThemeManager,
    useDarkTheme: Boolean
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        AppScreen(onShowAd, themeManager, useDarkTheme)
    }
}

/**
 * Draws the title in the primary color, a divider under it, then the caller's content in a column
 * with 4 dp between rows.
 */
@Composable
fun ResultGroup(
    title: String,
    content: @Composable ColumnScope.() -> Unit
) {
    Column {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall
        )
        HorizontalDivider(modifier = Modifier.padding(vertical = 6.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            content()
        }
    }
}

/**
 * Only finished tests are grouped. For example, with eight items of which none are Done, a
 * centered spinner shows. Once three are Done, only the groups those three feed are drawn.
 */
@Composable
fun GroupedResultsView(
    items: List<MainViewModel.TestItem>
) {
    val doneItems = items.filter { it.status is TestStatus.Done }
    // An empty item list skips the spinner and falls through to a LazyColumn with no groups.
    if (doneItems.isEmpty() && items.isNotEmpty()) {
        // Show a compact spinner when tests are running but no results yet
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "Menganalisis...",
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // The early return keeps the spinner and the list from showing together.
        return
    }

    // The screen scrolls as a whole, so the list gets a bounded height instead of filling an unbounded one.
    LazyColumn(
        modifier = Modifier.fillMaxWidth().heightIn(max = 4000.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        contentPadding = PaddingValues(bottom = 24.dp)
    ) { groupedResultsItems(doneItems, this) }
}

/**
 * Groups come in a fixed order: IP Quality, DNS types, Email Readiness, HTTP/SEO, RDAP,
 * routing/trust, then Certificate Transparency. IP Quality and Email Readiness need an exact name,
 * the other groups a substring, and DNS tests are found by "/dns-doh" in their URL. find takes the
 * first match, so a second test matching the same name is ignored. Each item has a stable key so
 * the lazy list keeps per-item state across updates.
 */
internal fun groupedResultsItems(doneItems: List<MainViewModel.TestItem>, scope: LazyListScope) = with(scope) {
        // IP Quality (Top Priority)
        doneItems.find { it.name == "IP Quality" }?.status
            ?.let { it as? TestStatus.Done }
            ?.let { done ->
                item(key = "ip-quality") { QualityCheckGroupContent(done)(this, currentComposer, 0) }
            }

        // DNS Groups by type (A, NS, MX, TXT)
        val dnsDone = doneItems.filter { it.url.contains("/dns-doh") }
            .mapNotNull { it.status.let { status -> if (status is TestStatus.Done) status else null } }

        // Skipped when no DNS test has finished, so no DNS groups appear.
        if (dnsDone.isNotEmpty()) {
            // The Answer arrays of all finished DoH responses are merged into one list. A response
            // with no Answer field, or no raw body, adds nothing. For example, two A answers plus
            // one MX answer give three records.
            val allAnswers = dnsDone.mapNotNull { status ->
                status.raw?.jsonObject?.get("Answer")?.jsonArray
            }.flatMap { it }.map { it.jsonObject }

            // groupBy keeps types in the order they first appear, and a record without a type goes
            // to "UNKNOWN". A numeric type value becomes its digit string through getString, and
            // the DS skip matches only the text "DS".
            allAnswers.groupBy { record ->
                record.getString("type", "UNKNOWN")
            }.forEach { (type, records) ->
                if (type == "DS") return@forEach // Skip DNSSEC DS records
                // groupBy yields each type once, so "dns-" plus the type gives a unique key among
                // the DNS groups.
                item(key = "dns-$type") {
                    ResultGroup(title = type) {
                        records.forEach { record ->
                            DnsRecordItem(record)
                        }
                    }
                }
            }
        }

        // Email Readiness
        doneItems.find { it.name == "Email Readiness" }?.status
            ?.let { it as? TestStatus.Done }
            ?.let { done ->
                item(key = "email-readiness") { EmailCheckGroupContent(done)(this, currentComposer, 0) }
            }

        // HTTP & SEO
        val httpSeo = doneItems.find { it.name.contains("HTTP / SEO") }?.status as? TestStatus.Done
        // The HTTP/SEO group appears when at least one of these five tests has finished. The
        // missing ones are passed as null to the group content.
        val redirectMap = doneItems.find { it.name.contains("Redirect map") }?.status as? TestStatus.Done
        val robots = doneItems.find { it.name.contains("Robots.txt") }?.status as? TestStatus.Done
        val sitemap = doneItems.find { it.name.contains("Sitemap") }?.status as? TestStatus.Done
        val hsts = doneItems.find { it.name.contains("HSTS Check") }?.status as? TestStatus.Done
        if (httpSeo != null || redirectMap != null || robots != null || sitemap != null || hsts != null) {
            item(key = "http-seo") { HttpSeoGroupContent(httpSeo, redirectMap, robots, sitemap, hsts)(this, currentComposer, 0) }
        }

        // RDAP
        doneItems.find { it.name.contains("RDAP") }?.status
            ?.let { it as? TestStatus.Done }
            ?.let { done ->
                item(key = "rdap") { RdapResultGroupContent(done)(this) }
            }

        // BGP / RPKI routing hygiene
        val bgp = doneItems.find { it.name.contains("BGP") }?.status as? TestStatus.Done
        val rpki = doneItems.find { it.name.contains("RPKI") }?.status as? TestStatus.Done
        val dnssec = doneItems.find { it.name.contains("DNSSEC") }?.status as? TestStatus.Done
        // Same rule as the HTTP/SEO group: any one finished test among BGP, RPKI and DNSSEC is
        // enough to show the combined group.
        if (bgp != null || rpki != null || dnssec != null) {
            item(key = "trust-routing") { TrustResultGroupContent(bgp, rpki, dnssec)(this) }
        }

        // Certificate Transparency
        doneItems.find { it.name.contains("Certificate Transparency") }?.status
            ?.let { it as? TestStatus.Done }
            ?.let { done ->
                item(key = "ct") { CtResultGroupContent(done)(this) }
            }
    }

@Composable
fun DnsRecordItem(record: JsonObject) {
    // Every field falls back to a default when missing: empty strings for name, type and data, 0
    // for TTL.
    val name = record.getString("name")
    val type = record.getString("type")
    val ttl = record.getInt("TTL")
    var dataStr = record.getString("data")

    // Present record data according to its type
    dataStr = when (type) {
        "TXT" -> "\"${dataStr.trim()}\""
        "MX" -> {
            // For example, priority 10 and data "mail.host." give "prio 10 mail.host.". A missing
            // priority shows as 0.
            val priority = record.getInt("priority")
            "prio $priority $dataStr"
        }
        "CAA" -> {
            // The data is split on single spaces into flag, tag and value, and the value is
            // rejoined with spaces. "0 issue ca.host" becomes flag 0, tag issue and the quoted
            // value "ca.host". Data with fewer than three parts is shown unchanged.
            val parts = dataStr.split(" ")
            if (parts.size >= 3) {
                val flag = parts[0]
                val tag = parts[1]
                val value = parts.subList(2, parts.size).joinToString(" ").trim()
                "flag $flag, tag $tag   \"$value\""
            } else dataStr
        }
        "SOA" -> dataStr.replace(" ", " ")
        else -> dataStr
    }

    // The name is printed with a trailing space, and TTL sits in a fixed 80 dp cell so data
    // columns line up across rows. The data text wraps when it runs long.
    Row {
        // Name (domain)
        Text(
            text = "$name ",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            fontSize = 13.sp,
            fontFamily = FontFamily.Monospace
        )

        // TTL with width 80
        Text(
            text = "TTL $ttl",
            modifier = Modifier.width(80.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
            fontFamily = FontFamily.Monospace
        )

        // Data
        Text(
            text = dataStr,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Monospace,
            lineHeight = 18.sp,
            softWrap = true
        )
    }
}

@Composable
fun EmptyEduPanel() {
    // Static how-to text on what to type, what each button checks and how long traceroute takes,
    // closed by the powered-by link.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
    ) {
        Text(
            "Cara pakai",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(Modifier.height(6.dp))
        Text(
            "• Ketik domain (contoh: wikipedia.org) atau IP:PORT (contoh: 1.1.1.1:53)."
        )
        Text(
            "• Tekan \"Run\" untuk cek DNS, email readiness, HTTP/SEO, RDAP/WHOIS, routing, dan CT log."
        )
        Text(
            "• Tekan \"Lacak\" untuk traceroute visual."
        )
        Spacer(Modifier.height(10.dp))
        Text(
            "Apa yang dicek",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(Modifier.height(6.dp))
        Text(
            "NS, A/AAAA, MX/TXT (SPF/DMARC), CAA, DNSSEC, HSTS, RDAP/WHOIS, BGP/RPKI, dan peta jejak.",
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(10.dp))
        Text(
            "Traceroute visual",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(Modifier.height(6.dp))
        Text(
            "Pengukuran dilakukan dari beberapa lokasi global dan bisa memakan 10–30 detik tergantung jaringan.",
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(16.dp))

        // Powered by link
        PoweredByLink(
            url = "https://netscope.example",
            label = "www.netscope.example",
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}

// -------- Compact Components --------

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CompactTopBar(title: String, onThemeClick: (String) -> Unit) {
    // The dropdown's open flag is remembered in this composable only. Each menu item sends its
    // lowercase theme name to the caller, then closes the menu.
    var showThemeDropdown by remember { mutableStateOf(false) }

    Surface(tonalElevation = 1.dp) {
        TopAppBar(
            title = {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleLarge.copy(fontSize = 18.sp),
                    fontWeight = FontWeight.Bold
                )
            },
            actions = {
                Box {
                    IconButton(onClick = { showThemeDropdown = true }) {
                        Icon(
                            imageVector = Icons.Default.Settings,
                            contentDescription = "Theme",
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }

                    DropdownMenu(
                        expanded = showThemeDropdown,
                        onDismissRequest = { showThemeDropdown = false }
                    ) {
                        DropdownMenuItem(
                            text = { Text("Follow System") },
                            onClick = {
                                onThemeClick("system")
                                showThemeDropdown = false
                            }
                        )
                        DropdownMenuItem(
                            text = { Text("Always Dark") },
                            onClick = {
                                onThemeClick("dark")
                                showThemeDropdown = false
                            }
                        )
                        DropdownMenuItem(
                            text = { Text("Always Light") },
                            onClick = {
                                onThemeClick("light")
                                showThemeDropdown = false
                            }
                        )
                    }
                }
            }
        )
    }
}

@Composable
fun CompactOutlinedField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(12.dp)
    val borderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.6f)
    // A fixed 44 dp single-line field. Border, clip, background and padding are applied in that
    // order, so the fill follows the rounded shape and the text sits inside the padding.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .height(44.dp)
            .border(width = 1.dp, color = borderColor, shape = shape)
            .clip(shape)
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        textStyle = LocalTextStyle.current.copy(
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp
        ),
        singleLine = true,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.weight(1f)) {
                    // The placeholder is drawn under the real text field only while the value is
                    // empty, so typing the first character hides it.
                    if (value.isEmpty()) {
                        Text(
                            text = placeholder,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    innerTextField()
                }
            }
        }
    )
}

fun String.toReadableDate(): String {
    return try {
        // The quoted Z in the pattern is matched as a literal character, so the time is read in
        // the device's default time zone, and the month name follows the default locale.
        val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        val output = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        // SimpleDateFormat.parse reads from the start and may ignore trailing text. Input that
        // does not fit the pattern, such as fractional seconds or a "+07:00" offset, throws and
        // falls to the catch, which returns the original string.
        input.parse(this)?.let { output.format(it) } ?: this
    } catch (_: Exception) {
        this
    }
}

@Composable
@JvmName("ResultRow")
fun ResultRow(
    label: String,
    value: String,
    valueColor: Color = Color.Unspecified
) {
    // A colon is appended to the label, which sits in a fixed 100 dp cell. The value takes the
    // rest of the row and wraps. Color.Unspecified leaves the value in the surrounding content
    // color.
    Row {
        Text(
            text = "$label:",
            modifier = Modifier.width(100.dp), // Fixed width untuk label agar alignment rapi
            fontWeight = FontWeight.Medium
        )
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = valueColor,
            softWrap = true
        )
    }
}

@Composable
fun TinyTag(
    text: String
) {
    val shape = RoundedCornerShape(10.dp)
    val borderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.4f)

    // Border, clip, background and padding run in that order, so the tag is a rounded pill whose
    // fill stays inside the outline.
    Box(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = borderColor,
                shape = shape
            )
            .clip(shape)
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

// -------- Menu & Ads Components --------

@Composable
fun AppPromotionItem(app: PromotedApp) {
    val context = LocalContext.current

    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // The whole row is the click target. It opens the app's googlePlay link, and uses the
        // other store link when googlePlay is null.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { openUrl(context, app.storeLinks.googlePlay ?: app.storeLinks.miGetapps) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // App icon
            AsyncImage(
                model = app.iconUrl,
                contentDescription = app.name,
                modifier = Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop
            )

            // App name
            Text(
                text = app.name,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.onSurface
                ),
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // Arrow icon
            Icon(
                imageVector = Icons.Filled.ArrowForward,
                contentDescription = "Open app",
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.size(14.dp)
            )
        }
    }
}

internal fun openUrl(context: Context, url: String?) {
    // The view intent is started from the caller's context. From AppPromotionItem that is
    // LocalContext.current, which in this app is the activity.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    context.startActivity(intent)
}

@Composable
fun OtherAppsSection(
    info: AppPromotionInfo?,
    isLoading: Boolean
) {
    Column(
        modifier = Modifier.padding(top = 16.dp)
    ) {
        // There are three outcomes: a spinner while loading, a heading with one item per app when
        // the list is non-empty, and otherwise an empty padded column with nothing shown.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else if (info != null && info.applications.isNotEmpty()) {
            Text(
                text = "Aplikasi Lainnya oleh ${info.developerInfo.name}",
                modifier = Modifier.padding(bottom = 6.dp),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )
            HorizontalDivider()
            Spacer(Modifier.height(12.dp))
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                info.applications.forEach { app ->
                    AppPromotionItem(app)
                }
            }
        }
    }
}

@Composable
fun PoweredByLink(
    url: String,
    label: String,
    modifier: Modifier = Modifier
) {
    val uriHandler = LocalUriHandler.current

    // Build annotated string with clickable URL
    val annotatedString = buildAnnotatedString {
        append("Powered by ")
        pushStringAnnotation(tag = "URL", annotation = url)
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold
            )
        ) {
            append(label)
        }
        pop()
    }

    // A tap looks up URL annotations at the tapped offset. "Powered by " is 11 characters, so taps
    // on offsets 0–10 find none and do nothing, while taps from offset 11 through the end of the
    // label open the URL.
    ClickableText(
        text = annotatedString,
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = "URL", start = offset, end = offset)
                .firstOrNull()?.let { annotation ->
                    uriHandler.openUri(annotation.item)
                }
        },
        modifier = modifier,
        style = MaterialTheme.typography.bodySmall.copy(
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    )
}

// -------- Compiled-form entry points --------
// The compiled-form classes call these composables with an explicit composer. Each overload invokes
// the composable as a (Composer, Int) -> Unit lambda; the changed and default masks are not needed.

internal fun appScreenState(state: androidx.compose.runtime.State<*>) = state.value as MainViewModel.UiState

/**
 * At runtime a composable lambda takes a Composer and a changed-flags Int, so the cast lets
 * ordinary code call it with a given composer. Passing 0 marks no parameter as already known, so
 * Compose compares the values itself.
 */
@Suppress("UNCHECKED_CAST")
private fun invokeComposable(composer: androidx.compose.runtime.Composer, content: @Composable () -> Unit) =
    (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)

/**
 * The changed and default masks are ignored, so the modifier must always be passed explicitly,
 * since no default is applied on this path.
 */
@Suppress("UNUSED_PARAMETER")
@JvmName("CompactOutlinedFieldCompiled")
internal fun CompactOutlinedField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    default: Int
) = invokeComposable(composer) { CompactOutlinedField(value, onValueChange, placeholder, modifier) }

@Suppress("UNUSED_PARAMETER")
@JvmName("TinyTagCompiled")
internal fun TinyTag(text: String, composer: androidx.compose.runtime.Composer, changed: Int) =
    invokeComposable(composer) { TinyTag(text) }

@Suppress("UNUSED_PARAMETER")
@JvmName("GroupedResultsViewCompiled")
internal fun GroupedResultsView(items: List<MainViewModel.TestItem>, composer: androidx.compose.runtime.Composer, changed: Int) =
    invokeComposable(composer) { GroupedResultsView(items) }

/**
 * The three-argument content function is wrapped into a ColumnScope composable that calls it with
 * the column scope and the composer active at that point.
 */
@Suppress("UNUSED_PARAMETER")
@JvmName("ResultGroupCompiled")
internal fun ResultGroup(
    title: String,
    content: (ColumnScope, androidx.compose.runtime.Composer, Int) -> Any?,
    composer: androidx.compose.runtime.Composer,
    changed: Int
) = invokeComposable(composer) {
    ResultGroup(title) { content(this, androidx.compose.runtime.currentComposer, 0) }
}

@Suppress("UNUSED_PARAMETER")
@JvmName("DnsRecordItemCompiled")
internal fun DnsRecordItem(record: JsonObject, composer: androidx.compose.runtime.Composer, changed: Int) =
    invokeComposable(composer) { DnsRecordItem(record) }

/** valueColor is a Color in its packed Long form; 0 stands for the default, Color.Unspecified. */
@Suppress("UNUSED_PARAMETER")
@JvmName("ResultRowCompiled")
internal fun ResultRow(
    label: String,
    value: String,
    valueColor: Long,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    default: Int
) = invokeComposable(composer) {
    // A nonzero packed value is turned back into the Color it encodes and passed on unchanged.
    ResultRow(label, value, if (valueColor == 0L) Color.Unspecified else Color(valueColor.toULong()))
}
