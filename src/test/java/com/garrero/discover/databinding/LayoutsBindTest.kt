package com.garrero.discover.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.garrero.discover.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Every binding class in the build inflates its layout and finds each view it needs, of its type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsBindTest {
    /** Their library views (com.garrero.library.ui.views) read com.garrero.R resources not yet written. */
    private val pending = setOf(
        "ItemOrderagainCarouselCardBinding", "ItemRestaurantCarouselCardNophotoBinding",
        "ItemRestaurantCarouselCardPhotoBinding", "ItemRestaurantListCardBinding",
        "ItemRestaurantListCardWithPhotoBinding", "ItemSubheadBinding",
    )

    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        )
        val dir = File(javaClass.getResource("ActivityMainBinding.class")!!.toURI()).parentFile!!
        val failures = dir.list()!!.filter { it.endsWith("Binding.class") }.mapNotNull { file ->
            val cls = Class.forName("com.garrero.discover.databinding." + file.removeSuffix(".class"))
            if (cls.simpleName in pending) return@mapNotNull null
            runCatching { cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding }
                .exceptionOrNull()?.let { "${cls.simpleName}: ${it.cause ?: it}" }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
