/*
 * Initializes LaunchDarklyUtil with no local flags and checks that the variant getters return
 * their defaults. It then sets one flag as a per-key system property and two in a properties file
 * named by another system property. Because the same getters change their answers after
 * initialize, the local values are read at lookup time.
 */
package com.garrero.discover.services.launchDarkly

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Flags set on this machine (system property or settings file) reach the app through LaunchDarklyUtil. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalFeatureFlagsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own temp file; tearDown
     * deletes it.
     */
    private val flagsFile = File.createTempFile("flags", ".properties")

    @After
    fun tearDown() {
        // System properties last for the whole JVM, so both are cleared or they would carry into
        // later tests.
        System.clearProperty("launchdarkly.flag.${LaunchDarklyFlagKey.AUTH_GOOGLE}")
        System.clearProperty("launchdarkly.flags")
        flagsFile.delete()
    }

    @Test
    fun variantsServeTheDefaultUnlessAFlagIsSetOnThisMachine() {
        LaunchDarklyUtil.initialize(ApplicationProvider.getApplicationContext<Application>())
        assertFalse(LaunchDarklyUtil.FeatureFlag.getBooleanVariant(LaunchDarklyFlagKey.AUTH_GOOGLE))
        // An unset int flag gives -1.
        assertEquals(-1, LaunchDarklyUtil.FeatureFlag.getIntVariant(LaunchDarklyFlagKey.HOME_ORDER_AGAIN_CAROUSEL))

        System.setProperty("launchdarkly.flag.${LaunchDarklyFlagKey.AUTH_GOOGLE}", "true")
        // Each line is key=value; the second value is not a boolean, on purpose.
        flagsFile.writeText(
            "${LaunchDarklyFlagKey.HOME_ORDER_AGAIN_CAROUSEL}=2\n" +
                "${LaunchDarklyFlagKey.SHARE_SHEET_ON_MENU}=yes\n"
        )
        // This property holds the path of the file, not the flags themselves.
        System.setProperty("launchdarkly.flags", flagsFile.path)

        assertTrue(LaunchDarklyUtil.FeatureFlag.getBooleanVariant(LaunchDarklyFlagKey.AUTH_GOOGLE))
        assertEquals(2, LaunchDarklyUtil.FeatureFlag.getIntVariant(LaunchDarklyFlagKey.HOME_ORDER_AGAIN_CAROUSEL))
        // not a boolean: the default
        assertFalse(LaunchDarklyUtil.FeatureFlag.getBooleanVariant(LaunchDarklyFlagKey.SHARE_SHEET_ON_MENU))
    }
}
