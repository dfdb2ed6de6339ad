/*
 * Starts the stub API server, signs in through the customer interface and reads the order history
 * once per test, then converts those orders into UI models. The tests check the order-again card's
 * row cap and overflow summary. They also check the order detail's subtotal rows, modifier rows
 * and the zeroed totals of a canceled order. The server is stopped after each test.
 */
package com.garrero.discover.services.extensions

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.R
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.api.jsonAdapters.GarreroJsonFactoryAdapter
import com.garrero.discover.services.repository.restaurant.OrderRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.stubs.server.startServer
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.OrderHistory
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The past orders of the API server replacement as the home carousel and the order detail show them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UIModelConversionsTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Port 0 leaves the choice of port to the server; the URL below reads it back from
     * server.port.
     */
    private val server = startServer(0) {}
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "test", false, CookieManager(), null, GarreroJsonFactoryAdapter())
    /**
     * Schedulers.trampoline runs the repository's work on the calling thread, so blockingGet
     * returns without other threads running.
     */
    private val orders = OrderRepositoryImpl(MemoryStorage(context), api.createAPI(RestaurantInterface::class.java), Schedulers.trampoline(), api.moshi)

    /** Ada's past orders, the latest first: Luigi's pickup (2 lines), Taco Loco, Luigi's delivery (3 lines). */
    private val history: List<OrderHistory> by lazy {
        // Logs in before the history request so that the request is made as the signed-in
        // customer.
        val customers = api.createAPI(CustomerInterface::class.java)
        customers.login(Authentication(type = 1, email = "ada@example.com", password = "Password1!")).blockingGet()
        // body()!! fails the test outright if the response has no body.
        customers.getOrderHistory(mapOf("limit" to 10, "offset" to 0)).blockingGet().body()!!.results
    }

    @After
    fun stop() = server.stop()

    @Test
    fun orderAgainCardsListUpToThreeItemsThenTwoAndASummaryOfTheRestsQuantities() {
        // history[2] is the three-line delivery order, and its three lines fill the three rows
        // with no overflow row.
        val three = history[2].convertToCNOrderAgainModel(context)
        assertEquals("Luigi's", three.restaurantName)
        assertEquals(listOf(false, false, false), three.items.map { it.isOverFlow })

        // Adds two lines, one with quantity 2 and one with a null quantity, for five in all. The
        // list is changed in place, so history[2] keeps five lines for the rest of this test.
        history[2].itemsList += listOf(ShoppingCartItem("Soda", "", 2, ""), ShoppingCartItem("Soda", "", null, ""))
        val five = history[2].convertToCNOrderAgainModel(context)
        // With more than three lines, two are listed and the third row becomes the overflow
        // summary.
        assertEquals(listOf(false, false, true), five.items.map { it.isOverFlow })
        // the three rows left: 1 + 2 + none
        assertEquals("+3 more items..." to 3, five.items[2].text to five.items[2].quantity)

        // A line's size is appended in parentheses with no space after the item name.
        assertEquals("Margherita Pizza(Large)", history[0].convertToCNOrderAgainModel(context).items[0].text)
    }

    @Test
    fun orderDetailListsTheLineChoicesAndTheAmountsAndACanceledOrderOnlyZeros() {
        // Fetches the full order by id through the repository; the cast fails the test on anything
        // other than CNSuccess.
        val order = (orders.fetchById(history[2].id!!).blockingGet() as CNSuccess).value
        val totals = order.convertToCNCardOrderTotalModel(context)!!
        // Four labels come from string resources, and the last row's label is the literal Service
        // fee.
        assertEquals(listOf(R.string.subtotal, R.string.taxes, R.string.tip, R.string.delivery_fee).map { context.getString(it) } + "Service fee",
            totals.subtotals.map { it.label })
        // The fourth row, the delivery fee, carries the in-house delivery explanation as its
        // description.
        assertEquals(context.getString(R.string.in_house_delivery_fee_body), totals.subtotals[3].description)
        // The total is the order's totalDue formatted by convertToCurrency.
        assertEquals(order.totalDue.convertToCurrency(), totals.total.price)

        val pickup = (orders.fetchById(history[0].id!!).blockingGet() as CNSuccess).value
        val pizza = pickup.convertToCNCardOrderSummaryModel(context)!!.items[0]
        // the size row first, then each chosen modifier
        assertEquals(listOf("Large", "Mushrooms"), pizza.itemModifiers.map { it.label })
        // With no notes on the item, the converter gives null.
        assertNull(pizza.notes)

        // Setting only the status on the fetched order is enough for the converter to treat it as
        // canceled.
        order.status = "Canceled"
        val canceled = order.convertToCNCardOrderTotalModel(context)!!
        // A canceled order keeps a single subtotal row at $0.00, and its total is $0.00 too.
        assertEquals(listOf(context.getString(R.string.subtotal) to "$0.00"), canceled.subtotals.map { it.label to it.price })
        assertEquals("$0.00", canceled.total.price)
    }
}
