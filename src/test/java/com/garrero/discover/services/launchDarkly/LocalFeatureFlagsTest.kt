package com.garrero.discover.services.launchDarkly

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.launchdarkly.sdk.LDUser
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * LaunchDarklyUtil waits for MParticleAnalytics and LaunchDarklyService for com.zalrofen.models.User,
 * so the flags set on this machine are read here from the client the service builds, as it builds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalFeatureFlagsTest {

    private val flagsFile = File.createTempFile("flags", ".properties")

    @After
    fun tearDown() {
        System.clearProperty("launchdarkly.flag.${LaunchDarklyFlagKey.AUTH_GOOGLE}")
        System.clearProperty("launchdarkly.flags")
        flagsFile.delete()
    }

    @Test
    fun variationsServeTheDefaultUnlessAFlagIsSetOnThisMachine() {
        val client = LDClient.init(
            ApplicationProvider.getApplicationContext<Application>(),
            LDConfig.Builder().mobileKey("mob-key").build(),
            LDUser.Builder("device").anonymous(true).build(),
            0
        )
        assertFalse(client.boolVariation(LaunchDarklyFlagKey.AUTH_GOOGLE, false))
        assertEquals(-1, client.intVariation(LaunchDarklyFlagKey.HOME_ORDER_AGAIN_CAROUSEL, -1))
        assertTrue(client.jsonValueVariation(LaunchDarklyValueKey.CUSTOMER_SURVEY_VARIANTS, null).isNull)

        System.setProperty("launchdarkly.flag.${LaunchDarklyFlagKey.AUTH_GOOGLE}", "true")
        flagsFile.writeText(
            "${LaunchDarklyFlagKey.HOME_ORDER_AGAIN_CAROUSEL}=2\n" +
                "${LaunchDarklyFlagKey.SHARE_SHEET_ON_MENU}=yes\n" +
                "${LaunchDarklyValueKey.CUSTOMER_SURVEY_VARIANTS}={\"id\":3}\n"
        )
        System.setProperty("launchdarkly.flags", flagsFile.path)

        assertTrue(client.boolVariation(LaunchDarklyFlagKey.AUTH_GOOGLE, false))
        assertEquals(2, client.intVariation(LaunchDarklyFlagKey.HOME_ORDER_AGAIN_CAROUSEL, -1))
        // not a boolean: the default
        assertFalse(client.boolVariation(LaunchDarklyFlagKey.SHARE_SHEET_ON_MENU, false))
        assertEquals("{\"id\":3}", client.jsonValueVariation(LaunchDarklyValueKey.CUSTOMER_SURVEY_VARIANTS, null).toJsonString())
    }
}
