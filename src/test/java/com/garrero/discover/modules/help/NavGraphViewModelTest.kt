/*
 * Checks, without Hilt's generated classes, that hiltNavGraphViewModels scopes a view model to a
 * nested navigation graph. GraphHostActivity poses as a Hilt component that reports no Hilt
 * view-model keys, so the graph entry's own factory makes the instance. The test sets a root graph
 * whose start is a nested graph of two fragments, reads the view model in the first, navigates to
 * the second and expects the same instance, but a different one from the fragment's own store.
 */
package com.garrero.discover.modules.help

import android.app.Application
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.navigation.navigation
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Small ints serve as destination ids and, for CONTAINER, as a view id;
 * hiltNavGraphViewModels(GRAPH) finds the nested graph's back-stack entry by this id.
 */
private const val ROOT = 1
private const val GRAPH = 2
private const val FIRST = 3
private const val SECOND = 4
private const val CONTAINER = 5

class SharedViewModel : ViewModel()

open class GraphDestination : Fragment() {
    /**
     * The delegate is lazy, so it resolves on first access; that access must come after the
     * destination is on the back stack.
     */
    val viewModel by hiltNavGraphViewModels<SharedViewModel>(GRAPH)
}

class FirstDestination : GraphDestination()

class SecondDestination : GraphDestination()

/** A Hilt activity whose component knows no @HiltViewModel, so Hilt's factory hands over to the entry's own. */
class GraphHostActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    /**
     * This object is the activity's component, and Hilt's view-model factory reads the keys and
     * the builder through this entry point.
     */
    private val component = object : GeneratedComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
        override fun getViewModelKeys(): Set<String> = emptySet()
        override fun getViewModelComponentBuilder() = object : ViewModelComponentBuilder {
            override fun savedStateHandle(handle: SavedStateHandle) = this
            override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
            override fun build(): ViewModelComponent = error("no Hilt view models here")
        }
    }

    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
        // commitNow adds the host synchronously, so findFragmentByTag("nav") finds it right after
        // setup().
        supportFragmentManager.beginTransaction().add(CONTAINER, NavHostFragment(), "nav").commitNow()
    }
}

/** HelpFragment, HelpCallRestaurantFragment and HelpTextSupportFragment share HelpViewModel this way. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavGraphViewModelTest {

    @Test
    fun destinationsOfAGraphShareItsViewModel() {
        val activity = Robolectric.buildActivity(GraphHostActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentByTag("nav") as NavHostFragment
        val navController = navHost.navController
        navController.graph = navController.createGraph(ROOT, GRAPH) {
            navigation(GRAPH, FIRST) {
                fragment<FirstDestination>(FIRST)
                fragment<SecondDestination>(SECOND)
            }
        }
        // Setting the graph adds the start destination through a fragment transaction; running the
        // pending ones makes it the primary navigation fragment.
        navHost.childFragmentManager.executePendingTransactions()
        val first = navHost.childFragmentManager.primaryNavigationFragment as FirstDestination
        val shared = first.viewModel

        navController.navigate(SECOND)
        navHost.childFragmentManager.executePendingTransactions()
        val second = navHost.childFragmentManager.primaryNavigationFragment as SecondDestination

        assertSame(shared, second.viewModel)
        // The fragment's own ViewModelStore makes a separate instance, so the sameness above comes
        // from the graph scope.
        assertNotSame(shared, ViewModelProvider(second)[SharedViewModel::class.java])
    }
}
