/*
 * Grants only coarse location through Robolectric's shadow application, then asks RxPermissions
 * for both permissions from an activity and a fragment in three forms. Each answer must follow
 * what was granted, until fine is granted as well.
 */
package com.garrero.discover.modules.locationSearch

import android.Manifest
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The location permissions as LocationSearchDialogFragment, SplashActivity and SearchFragment ask for them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RxPermissionsStateTest {

    private val coarse = Manifest.permission.ACCESS_COARSE_LOCATION
    private val fine = Manifest.permission.ACCESS_FINE_LOCATION

    @Test
    fun permissionsAreAnsweredFromWhatWasGranted() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        shadowOf(activity.application).grantPermissions(coarse)

        // requestEach emits one Permission per name, in the order given, and toList collects them.
        val each = RxPermissions(activity).requestEach(coarse, fine).toList().blockingGet()
        assertEquals(listOf(coarse to true, fine to false), each.map { it.name to it.granted })
        // requestEachCombined folds both into one Permission whose name joins the names with ", "
        // and which counts as granted only if both are.
        val combined = RxPermissions(fragment).requestEachCombined(coarse, fine).blockingSingle()
        assertEquals("$coarse, $fine" to false, combined.name to combined.granted)
        assertEquals(false, RxPermissions(fragment).request(coarse, fine).blockingSingle())

        shadowOf(activity.application).grantPermissions(fine)
        // With fine now granted, the same request answers true.
        assertEquals(true, RxPermissions(fragment).request(coarse, fine).blockingSingle())
    }
}
