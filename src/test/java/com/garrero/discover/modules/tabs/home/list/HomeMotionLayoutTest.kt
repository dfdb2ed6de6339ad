/*
 * Inflates the home list layout through its generated binding inside a Material Components theme.
 * It checks that the root view is the same view bound as homelistRoot, then sets the layout's own
 * transition state back on it.
 */
package com.garrero.discover.modules.tabs.home.list

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.databinding.FragmentHomeListBinding
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** fragment_home_list inflates through its binding, with HomeMotionLayout as the root the feed saves its state on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeMotionLayoutTest {

    @Test
    fun homeListInflatesOnHomeMotionLayout() {
        // The plain Application from @Config carries no Material theme, so the context is wrapped
        // in one before inflating.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        val binding = FragmentHomeListBinding.inflate(LayoutInflater.from(context))
        assertSame(binding.root, binding.homelistRoot)
        // Setting back the state it just reported must not throw.
        binding.homelistRoot.setTransitionState(binding.homelistRoot.transitionState)
    }
}
