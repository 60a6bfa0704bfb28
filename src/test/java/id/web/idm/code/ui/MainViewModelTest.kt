/*
 * Runs MainViewModel under Robolectric against a MockWebServer that answers every request with the
 * same successful JSON body after a 150 ms pause. The tests check which checks a query builds, the
 * empty-query error, and how many requests overlap. Each test builds its view model through
 * viewModel(), which installs the dispatcher before making the Retrofit instance that both
 * repositories share. The server is shut down after each test. JUnit makes a new test instance for
 * each test, so the in-flight counters start at zero every time.
 */
package id.web.idm.code.ui

import androidx.test.core.app.ApplicationProvider
import id.web.idm.code.data.OneApiRepository
import id.web.idm.code.data.TestStatus
import id.web.idm.code.data.TracerouteRepository
import id.web.idm.code.retrofitTo
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val server = MockWebServer()
    private val inFlight = AtomicInteger()
    private val maxInFlight = AtomicInteger()

    private fun viewModel(): MainViewModel {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Counts the requests that are inside dispatch at the same time. Because of the
                // 150 ms sleep, overlapping requests push inFlight up, and maxInFlight keeps the
                // highest value seen.
                maxInFlight.accumulateAndGet(inFlight.incrementAndGet(), ::maxOf)
                Thread.sleep(150)
                inFlight.decrementAndGet()
                return MockResponse().setBody("""{"ok":true,"data":{"Status":0,"mx":[]}}""")
            }
        }
        val retrofit = retrofitTo(server)
        return MainViewModel(OneApiRepository(retrofit), TracerouteRepository(retrofit), ThemeManager(ApplicationProvider.getApplicationContext()))
    }

    @After fun stop() = server.shutdown()

    @Test fun testListFollowsTheQuery() {
        val vm = viewModel()
        // A bare domain and the same domain with a port must both give 17 checks and the same www
        // sitemap URL, so the port must not reach the sitemap address.
        for (query in listOf("example.com", "example.com:8080")) {
            vm.setQuery(query)
            vm.runAll()
            // runAll is not awaited before this read, so every status is still expected to be
            // Pending.
            val domain = vm.state.value.items
            assertEquals(17, domain.size)
            assertTrue(domain.all { it.url.startsWith("https://netscope-api.example/v1/") && it.status == TestStatus.Pending })
            assertEquals("https://netscope-api.example/v1/sitemap?url=https://www.example.com/sitemap.xml", domain.single { it.name == "Sitemap" }.url)
        }

        // The second query has surrounding spaces and a port, yet it must give the same five IP
        // checks as the bare address.
        for (query in listOf("203.0.113.10", " 203.0.113.10:53 ")) {
            vm.setQuery(query)
            vm.runAll()
            val ip = vm.state.value.items
            assertEquals(listOf("IP Quality", "DNS — PTR Records", "RDAP (IP)", "BGP (IP)", "RPKI (IP)"), ip.map { it.name })
            assertTrue(ip[1].url.contains("name=10.113.0.203.in-addr.arpa&type=PTR"))
            assertTrue(ip[4].url.endsWith("/v1/rpki?ip=203.0.113.10"))
        }
        // The colons in an IPv6 address must not be read as host:port. The BGP check at index 3
        // keeps the address whole.
        vm.setQuery("2001:db8::1")
        vm.runAll()
        assertEquals("https://netscope-api.example/v1/bgp?ip=2001:db8::1", vm.state.value.items[3].url)
    }

    @Test fun emptyQueryShowsErrorUntilTheNextEdit() {
        val vm = viewModel()
        vm.setQuery("   ")
        vm.runAll()
        assertEquals("Domain atau IP wajib diisi", vm.state.value.domainError)
        assertTrue(vm.state.value.items.isEmpty())
        // Any edit clears the error, even a single letter that is not yet a full domain.
        vm.setQuery("e")
        assertNull(vm.state.value.domainError)
    }

    @Test fun checksRunInBatchesOfSixWithProgress() {
        val vm = viewModel()
        val seen = mutableListOf<String>()
        // With the unconfined dispatcher, the collector runs on the thread that emits the state.
        // It records a progress line only while running, and only when the line differs from the
        // last one, so the list holds each distinct step once.
        CoroutineScope(Dispatchers.Unconfined).launch {
            vm.state.collect { "${it.progressText} ${it.progressPercent}".let { p -> if (seen.lastOrNull() != p && it.running) seen += p } }
        }
        vm.setQuery("example.com")
        vm.runAll()
        val end = System.currentTimeMillis() + 20_000
        // Idles the Robolectric main looper in 50 ms steps until the run ends or 20 s pass, so
        // that work queued on that looper can proceed.
        while (vm.state.value.running && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        // With 17 checks in batches of six, progress lands at 6, 12 and 17. 6/17 is 35.3 and 12/17
        // is 70.6, and both are expected truncated, as 35 and 70.
        assertEquals(listOf("0/17 tes 0", "6/17 tes 35", "12/17 tes 70", "17/17 tes 100"), seen)
        // The peak of six shows that a whole batch runs at once and that no more than six requests
        // overlap.
        assertEquals(6, maxInFlight.get())
        // The cast throws if any check is not Done.
        assertTrue(vm.state.value.items.all { (it.status as TestStatus.Done).httpOk })
    }
}
