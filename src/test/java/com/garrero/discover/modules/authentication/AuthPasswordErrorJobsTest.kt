package com.garrero.discover.modules.authentication

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The password's error path: a wrong password shows the server's error in an alert modal; OK closes it and the right one signs in. */
class AuthPasswordErrorJobsTest : AuthJobs() {

    @Test
    fun wrongPasswordShowsTheErrorAndTheRightOneSignsIn() {
        continueWithEmail("ada@example.com")
        device.waitFor("Forgot password?").type("Password", "wrong-pass1").tap("Next")
        device.waitFor("The email or password is incorrect.").tap("OK")
        assertFalse(device.screen(), device.shows("The email or password is incorrect."))
        Thread.sleep(1000) // Next takes no second tap within a second of this machine's time (its debounce)
        device.type("Password", "Password1!").tap("Next").settle(3000)
        assertFalse(device.screen(), device.shows("Forgot password?") || device.shows("Log in to see your orders."))
        assertTrue(log.toString(), "server: session for ada@example.com" in log)
    }
}
