/*
 * Drives the help view model through a help tree read from the bundled Firebase Remote Config
 * defaults. It opens topics level by level down to a leaf with no children, checks that the leaf
 * leads to text support and that the SMS state carries the required values, then backs out to the
 * root. A customer is logged in first so the name can be filled in; the user and order
 * repositories talk to a local server. Every scheduler is trampoline, and the main looper is idled
 * after each click so posted state updates land before the asserts.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.R
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.api.jsonAdapters.GarreroJsonFactoryAdapter
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.repository.restaurant.OrderRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.stubs.server.startServer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.zalrofen.models.Authentication
import com.zalrofen.models.Help
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The help tree from the bundled remote config defaults, drilled down to a text-support topic. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpViewModelTest {

    private val server = startServer(0) {}
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val cookies = CookieManager()
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "Test/1.0", false, cookies, null, GarreroJsonFactoryAdapter())
    private val now = Schedulers.trampoline()
    private val memory = MemoryStorage(context)
    private val users = UserRepositoryImpl(context, api.createAPI(CustomerInterface::class.java), now, api.moshi, cookies, memory)
    private val orders = OrderRepositoryImpl(memory, api.createAPI(RestaurantInterface::class.java), now, api.moshi)

    @After
    fun stop() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun loadDefaults() {
        // Remote Config needs an initialized FirebaseApp. These options only have to be
        // well-formed for the local defaults to load.
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        val task = Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        val until = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds and idles the main looper between checks so that work posted
        // there can run. On timeout it returns without failing.
        while (!task.isComplete && System.currentTimeMillis() < until) { idle(); Thread.sleep(10) }
    }

    @Test
    fun `topics drill down to a leaf whose text message carries the topic and the customer`() {
        loadDefaults()
        // Logs in first so the view model has a customer whose name it can put into the SMS
        // values.
        users.login(Authentication(email = "ada@example.com", password = "Password1!")).blockingGet()
        val vm = HelpViewModel(context, SavedStateHandle(mapOf("htk" to "help_auth_profile")), orders, api.moshi, users, now, now, now)
        idle()
        // The title before any drilling. The back loop below stops once the current parent's title
        // is this one again.
        val root = vm.helpTitle.value
        // Only link rows are topics; other row types in helpList are skipped.
        fun links() = vm.helpList.filterIsInstance<CNListLinkModel<*>>()

        // Open topics until one has no children; each level replaces the list with its children.
        var topic = links().first()
        while ((topic.data as Help).children?.isNotEmpty() == true) {
            topic.onClick(); idle()
            assertEquals(HelpViewModel.HelpViewModelState.NAVIGATE_TO_HELP_LIST, vm.state.value!!.state)
            assertEquals(topic.title, vm.helpTitle.value)
            // Prefers a child whose destination type is not "RESTAURANT", and falls back to the
            // first child when every child has that type.
            topic = links().firstOrNull { (it.data as Help).destination?.type != "RESTAURANT" } ?: links().first()
        }
        val leaf = topic.data as Help
        topic.onClick(); idle()
        assertEquals(HelpViewModel.HelpViewModelState.NAVIGATE_TO_TEXT_SUPPORT, vm.state.value!!.state)
        // Reaching a leaf enables the text-support button.
        assertTrue(vm.supportButtonEnabled.value!!)

        vm.onTextSupportButtonClick(); idle()
        val sms = vm.state.value!!
        assertEquals(HelpViewModel.HelpViewModelState.SEND_SMS, sms.state)
        // Each required value is checked only if the leaf's destination asks for it. "Issue" must
        // equal the leaf's title.
        if ("Issue" in leaf.destination!!.requiredValues) assertEquals(leaf.title, sms.requiredValuesMap!!["Issue"])
        // "Name" must be the logged-in customer's full name.
        if ("Name" in leaf.destination!!.requiredValues) assertEquals("Ada Lovelace", sms.requiredValuesMap!!["Name"])

        // Back pops one level at a time, to the root title.
        while (vm.getCurrentHelpParent()?.title != root) { vm.onBackClick(); idle() }
        // The last pop posts NAVIGATE_BACK and restores the root title.
        assertEquals(HelpViewModel.HelpViewModelState.NAVIGATE_BACK, vm.state.value!!.state)
        assertEquals(root, vm.helpTitle.value)
    }
}
