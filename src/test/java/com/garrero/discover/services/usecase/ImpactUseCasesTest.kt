/*
 * Checks the models GetMarketingModalModelUseCase builds for the impact explainer, the menu promo
 * description and the checkout login prompt. The impact model is read three times as the current
 * user changes: guest, signed in with no savings, and signed in with lifetime savings. Each step
 * expects a different first argument and different strings. The user repository talks to the
 * server started by startServer, which answers the login. The two discount models depend only on
 * the Discount passed in.
 */
package com.garrero.discover.services.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.jsonAdapters.GarreroJsonFactoryAdapter
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.usecase.promo.GetMarketingModalModelUseCase
import com.garrero.library.ui.models.CNMarketingModalModel
import com.garrero.stubs.server.startServer
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Discount
import com.zalrofen.models.RestaurantSavings
import com.zalrofen.models.User
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The impact explainer, the menu promo and checkout login modals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImpactUseCasesTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val now = Schedulers.trampoline()
    /**
     * Port 0 picks a free port; the empty block adds nothing to what startServer sets up.
     */
    private val server = startServer(0) {}
    private val cookies = CookieManager()
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "test", false, cookies, null, GarreroJsonFactoryAdapter())
    /**
     * cookies is shared with the ApiManager, so the repository and the HTTP client use the same
     * manager.
     */
    private val users = UserRepositoryImpl(context, api.createAPI(CustomerInterface::class.java), now, api.moshi, cookies, MemoryStorage(context))

    @After
    fun stop() = server.stop()

    /**
     * Unwraps a CNSuccess, and fails the test with a ClassCastException on a failure.
     */
    private fun <V> CNResultBase<V, *>.value() = (this as CNSuccess).value

    /**
     * Replaces the current user with a new User that holds only lifetime savings, so the impact
     * model sees savings and nothing else.
     */
    private fun withSavings(amount: Double) =
        users.setCurrentUser(UserType.AuthenticatedUser(User(lifetimeRestaurantSavings = RestaurantSavings(dollarAmount = amount)))).blockingAwait()

    @Test
    fun modalTypeAndTextsFollowTheUserAndTheCaller() {
        val modals = GetMarketingModalModelUseCase(users, context, now)
        // Each call subscribes again. The asserts show the result follows whichever user was set
        // just before.
        fun impact() = modals.impactMarketingModalModel.blockingGet().value()

        assertEquals(CNMarketingModalModel(0, body = context.getString(R.string.home_impact_modal_unauth_body),
            primaryButtonText = context.getString(R.string.home_impact_modal_unauth_button)), impact())

        // login alone is not enough here; the next line makes the result the current user.
        val ada = (users.login(Authentication(type = 1, email = "ada@example.com", password = "Password1!")).blockingGet() as CNSuccess).value
        users.setCurrentUser(ada).blockingAwait()
        assertEquals(CNMarketingModalModel(1, body = context.getString(R.string.home_impact_modal_auth_withoutorder_body)), impact())

        withSavings(12.5)
        // 12.5 is shown as "$12.50", with the dollar sign and two decimals, and this case adds a
        // label to the body.
        assertEquals(CNMarketingModalModel(2, "$12.50", context.getString(R.string.home_impact_modal_auth_withorder_label),
            context.getString(R.string.home_impact_modal_auth_withorder_body)), impact())

        val discount = Discount().apply { shortDescription = "10% off"; descriptionText = "10% off every order" }
        // The promo description takes its title from shortDescription and its body from
        // descriptionText, with an OK button.
        assertEquals(CNMarketingModalModel(4, "10% off", null, "10% off every order", context.getString(R.string.ok)),
            modals.getPromoDescriptionMarketingModalModel(discount).blockingGet().value())
        // The checkout prompt keeps descriptionText as body but uses fixed title and button
        // strings, with a second button.
        assertEquals(CNMarketingModalModel(3, context.getString(R.string.login_and_save), null, "10% off every order",
            context.getString(R.string.log_in), context.getString(R.string.not_now)),
            modals.getCheckoutLoginPromptMarketingModalModel(discount).blockingGet().value())
    }
}
