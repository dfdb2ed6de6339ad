package com.garrero.discover.modules.authentication

import android.app.Activity
import android.content.Intent
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Base64

/**
 * J6 with the flag `authentication-google` on: "Continue with Google" starts the sign-in client's activity; its
 * result (a signed-in account with an ID token; here, with no Play services, the client's intent is its
 * no-implementation one) signs in at the server (social login), and the sheets close.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class AuthGoogleJobsTest {

    init {
        System.setProperty("launchdarkly.flag.authentication-google", "true")
    }

    private val log = ArrayList<String>()
    private val device = Device(log = { log += it })

    @After
    fun stop() {
        device.stop()
        System.clearProperty("launchdarkly.flag.authentication-google")
    }

    @Test
    fun googleAccountSignsIn() {
        device.launch().waitFor("Luigi's")
        device.tap("Orders").waitFor("Log in to see your orders.")
        device.tap("Log in").waitFor("Continue with Google")
        val request = device.tapForIntent("Continue with Google", "com.google.android.gms.auth.NO_IMPL")
        val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("{\"email\":\"ada@example.com\"}".toByteArray())
        val account = GoogleSignInAccount.zab("{\"id\":\"g1\",\"tokenId\":\"h.$claims.s\",\"email\":\"ada@example.com\"," +
            "\"expirationTime\":\"${System.currentTimeMillis() / 1000 + 3600}\",\"obfuscatedIdentifier\":\"g1\",\"grantedScopes\":[\"email\"]}")
        shadowOf(device.activity).receiveResult(request, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        device.settle(3000)
        assertTrue(log.toString(), log.any { it.contains("customer/social-login -> 200") })
        assertFalse(device.screen(), device.shows("Continue with Google") || device.shows("Log in to see your orders."))
    }
}
