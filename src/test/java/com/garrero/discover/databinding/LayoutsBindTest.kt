package com.garrero.discover.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.garrero.discover.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Every binding class in the build inflates its layout and finds each view it needs, of its type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsBindTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        // An activity's inflater, so a FragmentContainerView naming its fragment finds a FragmentManager.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val inflater = activity.layoutInflater.cloneInContext(ContextThemeWrapper(activity, R.style.AppTheme))
        val dir = File(javaClass.getResource("ActivityMainBinding.class")!!.toURI()).parentFile!!
        val failures = dir.list()!!.filter { it.endsWith("Binding.class") }.mapNotNull { file ->
            val cls = Class.forName("com.garrero.discover.databinding." + file.removeSuffix(".class"))
            runCatching { cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding }
                .exceptionOrNull()?.let { "${cls.simpleName}: ${it.cause ?: it}" }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
