/*
 * Drives the app through Device against its server. The account is created with a first name
 * containing a digit and an empty last name, then signed in. After a relaunch the app must ask for
 * the name, and the name typed there must be stored in the server's account.
 */
package com.garrero.discover.application

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the start: a signed-in customer whose name the app can't use is asked for it, and the server keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class NameJobsTest {

    private val device = Device(log = ::println)

    @After
    fun stop() = device.stop()

    @Test
    fun anInvalidNameIsCompletedAfterSigningIn() {
        device.server.api.accounts.create("bo@example.com", "Password1!", "B0", "", "2125550123")
        device.launch().waitFor("Luigi's")
        device.tap("Orders").waitFor("Log in to see your orders.").tap("Log in")
        device.tap("Continue with email").type("Email", "bo@example.com").tap("Next")
        device.waitFor("Password").type("Password", "Password1!")
        device.tap("Next").waitFor("You have no orders yet.")

        // The name prompt is awaited only after the relaunch; signing in itself ends on the orders
        // screen.
        device.relaunch().waitFor("Complete your name")
        device.type("First name", "Bo").type("Last name", "Ek").tap("Save").waitFor("Luigi's")
        val account = device.server.api.accounts.byEmail("bo@example.com")!!
        // First and last name are joined with one space, so both stored fields must match what was
        // typed.
        assertEquals("Bo Ek", "${account.firstName} ${account.lastName}")
    }
}
