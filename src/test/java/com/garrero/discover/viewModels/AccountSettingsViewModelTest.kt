/*
 * Checks AccountSettingsViewModel's name validation and Save state. It uses a UserRepository built
 * with java.lang.reflect.Proxy that answers only getProfile and observeCurrentUser. getProfile
 * returns the profile the local server gave after a login through the raw CustomerInterface.
 * observeCurrentUser never emits, and any other repository call throws, so the view model is held
 * to those two methods. Save is on only when a name differs from the loaded profile and both names
 * are valid.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.models.UserType
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.manifest.ManifestRepositoryImpl
import com.garrero.stubs.server.startServer
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNSuccess
import com.zalrofen.services.api.interfaces.SharedManifestInterface
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Profile editing: a name is flagged when invalid, and Save needs a valid change. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountSettingsViewModelTest {

    private val server = startServer(0) {}
    private val api = ApiManager(ApplicationProvider.getApplicationContext(), "http://127.0.0.1:${server.port}/", "test", false, CookieManager())
    private val customers = api.createAPI(CustomerInterface::class.java)
    /**
     * Manifests come from the same local server through a real ManifestRepositoryImpl.
     */
    private val manifests = ManifestRepositoryImpl(api.createAPI(SharedManifestInterface::class.java), Schedulers.trampoline(), api.moshi)

    /** The signed-in customer's profile as the server gives it; the user stream stays quiet. */
    private val users: UserRepository by lazy {
        // The login result is discarded; the call runs against the same ApiManager before the
        // profile request.
        customers.login(Authentication(type = 1, email = "ada@example.com", password = "Password1!")).blockingGet()
        // body() is null for an unsuccessful response, and !! then fails the test.
        val ada = customers.getMyProfile().blockingGet().body()!!
        // Object methods such as toString also reach this handler and would throw, as would any
        // repository method not listed.
        Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "getProfile" -> Single.just(CNSuccess(UserType.AuthenticatedUser(ada)))
                "observeCurrentUser" -> Observable.never<Any>()
                else -> throw AssertionError("UserRepository.${method.name} called")
            }
        } as UserRepository
    }

    @After
    fun stop() = server.stop()

    @Test
    fun `names are validated and Save turns on only for a valid change`() {
        val vm = AccountSettingsViewModel(ApplicationProvider.getApplicationContext(), users, manifests)
        // Runs the tasks queued on the main looper, so the loaded profile is in uiState before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ada", vm.uiState.value!!.firstName)
        // Save starts off, because nothing differs from the loaded profile yet.
        assertFalse(vm.uiState.value!!.isSaveEnabled)

        // A first name with a digit shows an error and keeps Save off.
        vm.onFirstNameChanged("Ada9")
        assertTrue(vm.uiState.value!!.showFirstNameError)
        assertFalse(vm.uiState.value!!.isSaveEnabled)
        vm.onFirstNameChanged("Augusta")
        assertFalse(vm.uiState.value!!.showFirstNameError)
        assertTrue(vm.uiState.value!!.isSaveEnabled)
        // An empty last name shows no error but still turns Save off.
        vm.onLastNameChanged("")
        assertFalse(vm.uiState.value!!.showLastNameError)
        assertFalse(vm.uiState.value!!.isSaveEnabled)
        vm.onLastNameChanged("Lovelace")
        // Going back to the loaded first name and last name leaves no change, so Save turns off
        // again.
        vm.onFirstNameChanged("Ada")
        assertFalse(vm.uiState.value!!.isSaveEnabled)
    }
}
