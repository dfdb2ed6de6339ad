package com.garrero.discover.modules.checkout

import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import com.zalrofen.models.Authentication
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.inject.Provider

/**
 * Checkout from the launcher: Home → Luigi's → add Garlic Knots ($6, pickup) → review order → checkout and its sheets.
 * One job a class: each class runs in a fresh JVM (a second launch in one JVM meets the first one's static state).
 */
@RunWith(RobolectricTestRunner::class)
// tall enough that the checkout's lazy list composes every row down to the payment and promo cells
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1800dp")
abstract class CheckoutJobs {

    protected val device = Device(log = ::println)
    protected val api get() = device.server.api
    protected val ada get() = api.accounts.byEmail("ada@example.com")!!

    @After
    fun stop() = device.stop()

    /** Opens the checkout with Garlic Knots in the cart; [signedIn] signs in as the seeded customer first, as the
     *  password sheet does (its UI is the auth jobs'), to place an order in the minute the cart is made. */
    protected fun openCheckout(signedIn: Boolean = false): Device {
        device.launch().waitFor("Luigi's")
        if (signedIn) {
            val component = (device.app as GeneratedComponentManagerHolder).generatedComponent()
            val users = component.javaClass.getDeclaredField("provideUserRepositoryProvider").apply { isAccessible = true }
                .get(component) as Provider<*>
            (users.get() as UserRepository).login(Authentication(email = "ada@example.com", password = "Password1!")).blockingGet()
            freshMinute()
        }
        device.tap("Luigi's").waitFor("Garlic Knots")
        openSheet { device.tap("Garlic Knots") }.waitFor("Add")
        device.tap("Add").waitFor("Review order")
        return device.tap("Review order").waitFor("Place order").waitFor("$6.86")
    }

    /** Runs [action] and waits for the sheet it opens: the order-again row of a signed-in menu shows "Add" too. */
    protected fun openSheet(action: () -> Unit): Device {
        val windows = device.roots().size
        action()
        val end = System.currentTimeMillis() + 15000
        while (device.roots().size <= windows && System.currentTimeMillis() < end) device.settle(200)
        return device
    }

    /**
     * A new cart's pickup time is the minute the menu opens ("now"), and the server refuses a time more than a minute
     * past (31001, "Pickup time expired"): the menu opens at the start of a minute, so the order goes within it.
     */
    protected fun freshMinute() {
        while (java.time.LocalTime.now().second > 2) Thread.sleep(100)
    }

    /** Places the order and waits for its confirmation (the order's detail); the server then holds one more order of Ada's. */
    protected fun placeOrderAndSeeItConfirmed(total: String) {
        val before = api.ordersOf(ada.id).size
        device.tap("Place order")
        seeOrderConfirmed(before, total)
    }

    protected fun seeOrderConfirmed(before: Int, total: String) {
        device.waitFor("Order #")
        val orders = api.ordersOf(ada.id)
        assertEquals(before + 1, orders.size)
        assertEquals(total, "$" + String.format("%.2f", orders.first().total))
        assertTrue(device.screen(), device.shows("Order #${orders.first().id}"))
    }
}

class CheckoutJobsTest : CheckoutJobs() {
    /** J37 as a guest: the cart is validated and totalled, and an order without a card asks the guest to log in. */
    @Test
    fun guestReviewsTheCartAndIsAskedToLogInToPlaceIt() {
        openCheckout().waitFor("Subtotal")
        device.tap("Place order").waitFor("Continue with email")
    }
}

class CheckoutTipJobsTest : CheckoutJobs() {
    /** J38: a rate chip adds its share of the items to the total; "Other" takes a custom amount in its sheet. */
    @Test
    fun tipChipsAndTheOtherTipSheet() {
        openCheckout().tap("18%").waitFor("$7.94")
        device.tap("Other").waitFor("Other tip").settle(500)
        device.type("Tip amount", "2.50").tap("Save tip").waitFor("$9.36")
        assertTrue(device.screen(), device.shows("$2.50"))
    }
}

class CheckoutExpiredJobsTest : CheckoutJobs() {
    /** J44: an item gone from the menu opens the expired-items sheet; removing it continues with the rest. */
    @Test
    fun expiredItemsAreRemovedAndCheckoutContinues() {
        device.launch().waitFor("Luigi's")
        freshMinute()
        device.tap("Luigi's").waitFor("Soda")
        device.tap("Soda").waitFor("Add")
        device.tap("Add").waitFor("Review order")
        device.tap("Garlic Knots").waitFor("Add")
        device.tap("Add").waitFor("Review order")
        val soda = api.seed.restaurant("r1")!!.item("i5")!!
        soda.javaClass.getDeclaredField("available").apply { isAccessible = true }.set(soda, false)
        device.tap("Review order").waitFor("Remove items and continue")
        device.tap("Remove items and continue").waitFor("$6.86")
        assertTrue(device.screen(), device.shows("Place order") && !device.shows("Soda"))
    }
}

class CheckoutExplainerJobsTest : CheckoutJobs() {
    /** J46: a fee row of the totals opens its explainer sheet, which closes. */
    @Test
    fun aFeeRowIsExplained() {
        openCheckout().tap("Service fee").waitFor("of the subtotal, for the restaurant.")
        device.tap("OK")
        assertTrue(device.screen(), device.shows("Place order"))
    }
}
