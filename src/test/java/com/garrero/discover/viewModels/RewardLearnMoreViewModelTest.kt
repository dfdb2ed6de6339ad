/*
 * Tests RewardLearnMoreViewModel, built from a SavedStateHandle that holds RewardLearnMoreVMData
 * under "rlmkey", with a manifest repository reading from a local API server. events starts
 * collecting the view model's navigation flow before running an action, then idles the main looper
 * and returns the routes it saw. The scope is cancelled after each test so its collectors end with
 * the test.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.repository.manifest.ManifestRepositoryImpl
import com.garrero.library.ui.models.CNStickerCardModel
import com.garrero.stubs.server.startServer
import com.zalrofen.services.api.interfaces.SharedManifestInterface
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The reward sheet: its CTA sends a guest to sign in, anyone else back; the terms link opens the manifest's URL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardLearnMoreViewModelTest {

    private val server = startServer(0) {}
    private val api = ApiManager(ApplicationProvider.getApplicationContext(), "http://127.0.0.1:${server.port}/", "test", false, CookieManager())
    private val manifests = ManifestRepositoryImpl(api.createAPI(SharedManifestInterface::class.java), Schedulers.trampoline(), api.moshi)
    /**
     * Main.immediate starts a coroutine launched from the main thread at once, so the collector is
     * subscribed before act runs.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    @After
    fun stop() {
        scope.cancel()
        server.stop()
    }

    private fun events(vm: RewardLearnMoreViewModel, act: () -> Unit): List<NavigationRoutes> {
        val seen = mutableListOf<NavigationRoutes>()
        // This collector never completes by itself; it runs until scope.cancel in stop.
        scope.launch { vm.event.collect { seen += it } }
        act()
        // Idling lets any work the action posted to the main looper emit before the list is
        // returned.
        shadowOf(Looper.getMainLooper()).idle()
        return seen
    }

    /**
     * isLogin true makes the CTA route to AuthFlow, and false makes it route to GoBack.
     */
    private fun sheet(isLogin: Boolean) = RewardLearnMoreViewModel(SavedStateHandle(mapOf("rlmkey" to
        RewardLearnMoreViewModel.RewardLearnMoreVMData("Rewards", CNStickerCardModel(2, 5), isLogin = isLogin))), manifests)

    @Test
    fun `the CTA signs a guest in and closes the sheet for a member`() {
        val guest = sheet(isLogin = true)
        assertEquals(CNStickerCardModel(2, 5), guest.uiState.value.stickerCardModel)
        assertEquals(listOf(NavigationRoutes.Screen.AuthFlow), events(guest) { guest.onCTAClick() })
        val member = sheet(isLogin = false)
        assertEquals(listOf(NavigationRoutes.Dismiss.GoBack), events(member) { member.onCTAClick() })
    }

    @Test
    fun `the terms link opens the manifest's reward terms`() {
        val vm = sheet(isLogin = false)
        val route = events(vm) { vm.onTermsClick() }.single()
        assertTrue(route is NavigationRoutes.Screen.WebView)
        // The expected URL is read from the same server's manifest, so the test does not depend on
        // the manifest's contents.
        val url = manifests.getManifest().blockingGet().let { (it as com.zalrofen.models.CNSuccess).value.rewardsTermsUrl }
        assertEquals(url, (route as NavigationRoutes.Screen.WebView).webviewSettings.urlPath)
    }
}
