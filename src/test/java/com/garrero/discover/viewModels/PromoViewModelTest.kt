/*
 * Checks PromoViewModel's promo-code flow for restaurant 101 against the local stub. A code the
 * server refuses shows the invalid-promo string inline and leaves the stored cart without a promo.
 * An accepted code is saved on the cart and dismisses the screen. The helper stores a pickup cart
 * holding one item before it builds the view model, which gets the restaurant id under resIdKey.
 * Schedulers are trampoline, so only the main looper is idled after each click.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.R
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.api.jsonAdapters.GarreroJsonFactoryAdapter
import com.garrero.discover.services.repository.customer.ShoppingCartRepositoryImpl
import com.garrero.discover.services.repository.restaurant.OrderRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.stubs.server.startServer
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A promo code is checked against the server; accepted it is saved on the cart, refused it shows inline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromoViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val now = Schedulers.trampoline()
    private val server = startServer(0) {}
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "test", false, CookieManager(), null, GarreroJsonFactoryAdapter())
    private val orders = OrderRepositoryImpl(MemoryStorage(context), api.createAPI(RestaurantInterface::class.java), now, api.moshi)
    /**
     * The cart repository has its own MemoryStorage, separate from the order repository's;
     * savedPromo reads from this one.
     */
    private val carts = ShoppingCartRepositoryImpl(now, MemoryStorage(context))

    @After
    fun stop() = server.stop()

    private fun viewModel(): PromoViewModel {
        // A pickup cart with one item of quantity 2 and one selected modifier is stored before the
        // view model is built.
        carts.addOrUpdate(ShoppingCart("101").apply {
            fulfillmentMethod = "pickup"
            items = mutableListOf(ShoppingCartItem("Margherita Pizza", "Large", 2, "", mutableListOf(
                ShoppingCartMenuItemCategory(listOf(ShoppingCartMenuItemModifier(selectedQuantity = 1).apply { id = "mo3" }), "Toppings")
                    .apply { id = "mc2" })).apply { id = "i1l" })
        }).blockingAwait()
        return PromoViewModel(context, SavedStateHandle(mapOf("resIdKey" to "101")), orders, carts)
    }

    /**
     * Reads the promo back from the cart repository, so the assertions see what was stored, not
     * the view model's fields.
     */
    private fun savedPromo() = (carts.getById("101").blockingGet() as CNSuccess).value.promoCode

    @Test
    fun aRefusedCodeShowsInlineAndAnAcceptedOneIsSavedAndCloses() {
        val model = viewModel()
        model.onPromoUpdate("NOPE")
        model.onCTAClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A refusal shows the resource string inline, turns the button off and posts no state.
        assertEquals(context.getString(R.string.promo_error_invalid), model.error)
        assertFalse(model.isCTAEnabled)
        assertNull(model.state.value)
        assertNull(savedPromo())

        model.onPromoUpdate("SAVE5")
        model.onCTAClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(model.error)
        // Acceptance clears the inline error, posts DISMISS and leaves the code on the stored
        // cart.
        assertEquals(PromoViewModel.PromoModelUIStates.DISMISS, model.state.value)
        assertEquals("SAVE5", savedPromo())
    }
}
