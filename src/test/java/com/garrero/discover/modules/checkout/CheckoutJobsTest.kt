package com.garrero.discover.modules.checkout

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
     *  password sheet does (its UI is the auth jobs'). */
    protected fun openCheckout(signedIn: Boolean = false): Device {
        device.launch().waitFor("Luigi's")
        if (signedIn) device.signIn()
        device.tap("Luigi's").waitFor("Garlic Knots")
        openSheet { device.tap("Garlic Knots") }.waitFor("Increase") // its content, not only its window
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

    /** Runs [action] and waits for the sheet on top to close (a sheet closes once what it saves is stored). */
    protected fun closeSheet(action: () -> Unit): Device {
        val windows = device.roots().size
        action()
        val end = System.currentTimeMillis() + 15000
        while (device.roots().size >= windows) {
            check(System.currentTimeMillis() < end) { "the sheet stays open; the screen shows:\n${device.screen()}" }
            device.settle(200)
        }
        return device
    }

    /** Places the order and waits for its confirmation (the order's detail); the server then holds one more order of Ada's. */
    protected fun placeOrderAndSeeItConfirmed(total: String) {
        val before = api.ordersOf(ada.id).size
        device.tap("Place order")
        seeOrderConfirmed(before, total)
    }

    /** Adds a new card (kept on the device) from the checkout's payment row; it becomes the payment. */
    protected fun addCard(number: String, cvc: String): Device {
        device.tap("Card ending in 4242").waitFor("Select payment method")
        device.tap("Add card").waitFor("Card number")
        // the card number last: its field holds the focus, which moves on once the number is complete
        device.type("ZIP code", "10003").type("CVC", cvc).type("Expiration date", "1230")
            .type("Card number", number).tap("Save")
        return device.waitFor("Card ending in ${number.takeLast(4)}")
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
    /** As a guest: the cart is validated and totalled, and an order without a card asks the guest to log in. */
    @Test
    fun guestReviewsTheCartAndIsAskedToLogInToPlaceIt() {
        openCheckout().waitFor("Subtotal")
        device.tap("Place order").waitFor("Continue with email")
    }
}

class CheckoutOrderJobsTest : CheckoutJobs() {
    /** Signed in: the saved card is the payment, the server holds the order and its confirmation opens. */
    @Test
    fun signedInPlacesTheOrderWithTheSavedCard() {
        openCheckout(signedIn = true).waitFor("Card ending in 4242")
        placeOrderAndSeeItConfirmed("$6.86")
    }
}

class CheckoutTipJobsTest : CheckoutJobs() {
    /** A rate chip adds its share of the items to the total; "Other" takes a custom amount in its sheet. */
    @Test
    fun tipChipsAndTheOtherTipSheet() {
        openCheckout().tap("18%").waitFor("$7.94")
        device.tap("Other").waitFor("Other tip")
        device.type("Tip amount", "2.50").tap("Save tip").waitFor("$9.36")
        assertTrue(device.screen(), device.shows("$2.50"))
    }
}

class CheckoutPaymentJobsTest : CheckoutJobs() {
    /** A new card added at checkout (kept on the device) becomes the payment; the sheet then lists it with
     *  the saved card, and the saved card chosen there pays. */
    @Test
    fun addACardThenSelectTheSavedOne() {
        openCheckout(signedIn = true).waitFor("Card ending in 4242")
        addCard("5555555555554444", "123").tap("Card ending in 4444").waitFor("•••• 4444").tap("•••• 4242").waitFor("Card ending in 4242")
        placeOrderAndSeeItConfirmed("$6.86")
    }
}

class CheckoutExpiredJobsTest : CheckoutJobs() {
    /** An item gone from the menu opens the expired-items sheet; removing it continues with the rest. */
    @Test
    fun expiredItemsAreRemovedAndCheckoutContinues() {
        device.launch().waitFor("Luigi's")
        device.tap("Luigi's").waitFor("Soda")
        device.tap("Soda").waitFor("Add")
        device.tap("Add").waitFor("Review order")
        device.tap("Garlic Knots").waitFor("Add")
        device.tap("Add").waitFor("Review order")
        val soda = api.seed.restaurant("101")!!.item("i5")!!
        soda.javaClass.getDeclaredField("available").apply { isAccessible = true }.set(soda, false)
        device.tap("Review order").waitFor("Remove items and continue")
        device.tap("Remove items and continue").waitFor("$6.86")
        assertTrue(device.screen(), device.shows("Place order") && !device.shows("Soda"))
    }
}

class CheckoutExplainerJobsTest : CheckoutJobs() {
    /** A fee row of the totals opens its explainer sheet, which closes. */
    @Test
    fun aFeeRowIsExplained() {
        openCheckout().tap("Service fee").waitFor("of the subtotal, for the restaurant.")
        device.tap("OK")
        assertTrue(device.screen(), device.shows("Place order"))
    }
}

class CheckoutCVVJobsTest : CheckoutJobs() {
    /** A security code the processor refuses (000) prompts the CVV sheet; the code entered, the order goes again. */
    @Test
    fun aRefusedSecurityCodeIsAskedForAgain() {
        openCheckout(signedIn = true).waitFor("Card ending in 4242")
        addCard("5555555555554444", "000")
        val before = api.ordersOf(ada.id).size
        device.tap("Place order").waitFor("Verify your card")
        device.type("CVV", "123").tap("Verify")
        seeOrderConfirmed(before, "$6.86")
    }
}

class CheckoutUnknownPaymentJobsTest : CheckoutJobs() {
    /** A charge the processor never answers (card …0119: 502 with the order) shows the order's unknown payment status. */
    @Test
    fun anUnansweredChargeShowsTheUnknownPaymentStatus() {
        openCheckout(signedIn = true).waitFor("Card ending in 4242")
        addCard("4000000000000119", "123")
        device.tap("Place order").waitFor("We couldn't confirm your payment")
        val order = api.ordersOf(ada.id).first()
        assertTrue(device.screen(), device.shows("Order #${order.id}"))
    }
}

class CheckoutPhoneJobsTest : CheckoutJobs() {
    /** A customer with no phone number is asked for one before the order goes; the order carries it. */
    @Test
    fun aMissingPhoneIsAskedFor() {
        ada.phone = ""
        openCheckout(signedIn = true).tap("Place order").waitFor("Add your phone number")
        device.type("Mobile number", "2125550199").waitFor("(212) 555-0199")
        // the sheet closes once the phone is stored; Place order tapped before that asks for it again
        closeSheet { device.tap("Save") }
        placeOrderAndSeeItConfirmed("$6.86")
        assertEquals("2125550199", api.ordersOf(ada.id).first().contact?.phone?.number)
    }
}

class CheckoutNameJobsTest : CheckoutJobs() {
    /** From checkout: a name the app can't use is asked for at Place order; once saved, the order goes again. */
    @Test
    fun anInvalidNameIsCompletedAndTheOrderPlaced() {
        ada.firstName = "B0"
        openCheckout(signedIn = true).waitFor("Card ending in 4242")
        val before = api.ordersOf(ada.id).size
        device.tap("Place order").waitFor("Complete your name")
        device.type("First name", "Ada").type("Last name", "Lovelace").tap("Save")
        seeOrderConfirmed(before, "$6.86")
        assertEquals("Ada Lovelace", "${ada.firstName} ${ada.lastName}")
    }
}
