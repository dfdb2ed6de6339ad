package com.garrero.discover.modules.order

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import com.garrero.stubs.server.CartRequest
import com.garrero.stubs.server.StoredOrder
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The after-ordering jobs from the launcher, signed in as the seeded customer, with the flags [flags] on. One job a
 * class: each class runs in a fresh JVM (a second launch in one JVM meets the first's leftover static state).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
abstract class OrderJobs(vararg flags: String) {

    init {
        flags.forEach { System.setProperty("launchdarkly.flag.$it", "true") }
    }

    protected val device = Device(log = ::println)
    protected val api get() = device.server.api

    @After
    fun stop() = device.stop()

    /** Starts the app and signs in as the password sheet does (its UI is the auth jobs'). */
    protected fun signedIn(): Device {
        device.launch().waitFor("Luigi's", 40000)
        device.signIn()
        return device
    }

    /** Ada's last order again, placed so that the restaurant takes it ("Accepted") [secondsLeft] from now. */
    protected fun currentOrder(secondsLeft: Long = 8, id: String = "200001"): StoredOrder {
        val past = api.ordersOf("c1").first()
        val req = past.priced.request
        val priced = api.pricing.price(CartRequest(req.restaurantId, req.method, req.lines, 2.0, null, null, null, null))
        return StoredOrder(id, "g$id", "c1", priced, api.catalog.now().minusSeconds(api.seed.statusStepSeconds - secondsLeft),
            past.card, null, null).also { api.orders[id] = it }
    }

    /** Home → Garlic Knots into the cart → checkout → Place order with Ada's saved card (needs a screen tall enough for
     *  the checkout's payment row, h1800dp). */
    protected fun placeOrder(): Device {
        signedIn()
        device.tap("Luigi's").waitFor("Garlic Knots")
        device.tap("Garlic Knots").waitFor("Increase") // the item sheet's stepper: the order-again rows show "Quick Add"
        device.tap("Add").waitFor("Review order")
        return device.tap("Review order").waitFor("Card ending in 4242").waitFor("$6.86").tap("Place order")
    }
}
