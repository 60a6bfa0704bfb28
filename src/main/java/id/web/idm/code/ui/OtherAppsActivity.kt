/*
 * Fetches the maker's promoted apps from a web API and shows them in Compose as a list of cards
 * with store buttons. The activity gets its view model from a factory whose initializer builds a
 * new Retrofit-backed repository. It then hands that view model to OtherAppsScreen. The screen
 * collects three flows from the view model (loading flag, error text, app info) and shows a
 * spinner, the error or the list. Each card comes from AppItem and shows an icon, name, tagline
 * and one button per store link that is present.
 */
package id.web.idm.code.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import coil.compose.AsyncImage
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import id.web.idm.code.data.OneApiRepository
import id.web.idm.code.data.jsonDefault
import id.web.idm.code.data.model.AppPromotionInfo
import id.web.idm.code.data.model.PromotedApp
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

/** Lists the maker's other apps with links to their stores. */
class OtherAppsActivity : ComponentActivity() {
    /**
     * `by viewModels` creates the view model on first access through the factory below and keeps
     * it in the activity's ViewModelStore, so it survives configuration changes.
     */
    private val viewModel: OtherAppsViewModel by viewModels { createViewModelFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                // The top bar's back button ends the activity itself.
                OtherAppsScreen(viewModel, onBack = ::finish)
            }
        }
    }

    companion object {
        /**
         * Each call builds a separate Retrofit and repository. Responses are decoded with the
         * shared jsonDefault configuration through a kotlinx-serialization converter declared for
         * application/json.
         */
        @JvmStatic
        fun createRepository() = OneApiRepository(
            Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .addConverterFactory(jsonDefault.asConverterFactory("application/json".toMediaType()))
                .build()
        )

        /**
         * The initializer runs only when the ViewModelProvider has no stored instance, so a
         * repository is built once per new view model, not once per recomposition.
         */
        @JvmStatic
        fun createViewModelFactory(activity: OtherAppsActivity) = viewModelFactory {
            initializer { OtherAppsViewModel(createRepository()) }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OtherAppsScreen(viewModel: OtherAppsViewModel, onBack: () -> Unit) {
    // appInfo is kept as a State rather than a delegated value so buildLazyColumn can read
    // `.value` while the lazy list builds its items.
    val appInfo = viewModel.appInfo.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsOtherAppsActivityKt.lambda_1,
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsOtherAppsActivityKt.lambda_2) }
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            contentAlignment = Alignment.Center
        ) {
            // The branch order decides the display. Loading hides any error that is still set, and
            // the list shows only when there is neither loading nor an error.
            when {
                isLoading -> CircularProgressIndicator()
                // A delegated property cannot be smart-cast, so `!!` follows the null check of the
                // branch above.
                error != null -> Text(error!!, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp))
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) { buildLazyColumn(appInfo, this) }
            }
        }
    }
}

/**
 * A null info or a null applications list both become an empty list. Before the first load ends,
 * the column gets zero items instead of failing.
 */
internal fun buildLazyColumn(appInfo: State<AppPromotionInfo?>, scope: LazyListScope) =
    scope.items(appInfo.value?.applications.orEmpty()) { AppItem(it) }

@Composable
fun AppItem(app: PromotedApp) {
    // The context is read here, during composition, because the click handlers below run outside
    // it and need it for openUrl.
    val context = LocalContext.current

    Card(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Coil loads the icon from its URL, and the app name serves as the image's content
            // description.
            AsyncImage(model = app.iconUrl, contentDescription = app.name, modifier = Modifier.size(48.dp))
            // weight(1f) gives the text column all the row width left after the 48 dp icon.
            Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                Text(app.name, fontWeight = FontWeight.SemiBold)
                Text(app.tagline, style = MaterialTheme.typography.bodySmall)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each store button appears only when its link is non-null, so a card shows
                    // two, one or no buttons.
                    app.storeLinks.googlePlay?.let {
                        Button(onClick = { openUrl(context, it) }, content = ComposableSingletonsOtherAppsActivityKt.lambda_3)
                    }
                    app.storeLinks.miGetapps?.let {
                        OutlinedButton(onClick = { openUrl(context, it) }, content = ComposableSingletonsOtherAppsActivityKt.lambda_4)
                    }
                }
            }
        }
    }
}
