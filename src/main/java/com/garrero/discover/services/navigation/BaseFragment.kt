/*
 * Base fragment that ties each screen to navigation, back handling, status bar styling and Sift
 * and mParticle tracking. onAttach takes the host activity as the router when it implements
 * BaseRouter. onViewCreated then registers a disabled back callback, shows or hides the tab bar,
 * and pads the view. It also observes the back stack entry, so results a child writes through
 * updatePreviousStackEntry reach updateParentFragmentWithSuccess or
 * updateParentFragmentWithFailure on resume. onDestroyView and onDestroy undo these registrations
 * and clear the ViewModel store.
 */
package com.garrero.discover.services.navigation

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.utils.NavigationUtils
import com.zalrofen.services.extensions.hideKeyboard
import com.zalrofen.services.storage.SpStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Serializable
import javax.inject.Inject
import siftscience.android.Sift
import timber.log.Timber

abstract class BaseFragment(layoutId: Int) : Fragment(layoutId), Serializable {

    companion object {
        /**
         * Bundle key that getResults reads from the arguments; parentNameKey backs getParentName
         * and setParentName, while screenNameKey is only exposed through its getter here.
         */
        private const val resultKey = "BFRK"

        private const val parentNameKey = "pKey"
        private const val screenNameKey = "sKey"

        fun getResultKey() = resultKey
        fun getParentNameKey() = parentNameKey
        fun getScreenNameKey() = screenNameKey
    }

    @Inject
    @ApplicationContext
    lateinit var appContext: Context

    var navController: NavController? = null
    var router: BaseRouter? = null
    open var isViewPager = false
    /**
     * Expected to hold SC_DARK or SC_LIGHT; updateStatusBarColor unwraps it with !!, so null
     * throws when that method runs.
     */
    open var statusBarColor: Int? = SC_DARK
    open var isTabParentPage = false
    var baseCallback: OnBackPressedCallback? = null
    /**
     * When true, onDestroyView clears viewModelStore; onDestroy clears it regardless of this flag.
     */
    open var shouldClearViewModelOnDestroyView = true
    /**
     * Assigned only inside the try block of onViewCreated.
     */
    private lateinit var lifeCycleObserver: LifecycleEventObserver
    open var isFullScreen = false
    private var tabListener: BaseTabListener? = null
    /**
     * Main-looper handler whose pending callbacks are all removed in onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created disabled and bound to the view lifecycle, so it only intercepts back once a
        // subclass enables it, and then it calls onBackPressed.
        baseCallback = activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, false) {
                onBackPressed()
            }

        when {
            isTabParentPage -> router?.showTabBar()
            else -> router?.hideTabBar()
        }

        if (!isFullScreen) {
            // Replaces only the top padding with the height stored under "statusH"; isClickable
            // makes the root view consume touches instead of letting them reach views beneath.
            val statusBarHeight = SpStorage.getIntKey(requireContext(), "statusH")
            with(view) {
                setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
                isClickable = true
            }
        }

        super.onViewCreated(view, savedInstanceState)

        // findNavController throws when no NavController is found; the error is logged and
        // navController stays null with no observers added.
        try {
            navController = findNavController()
            lifeCycleObserver = LifecycleEventObserver { _, event ->
                when(event) {
                    Lifecycle.Event.ON_RESUME -> {
                       val id = navController?.currentBackStackEntry?.id
                        // Runs on every ON_RESUME, passing saved-state results to the success or
                        // failure hook depending on the flag.
                        NavigationUtils.checkForSaveStateChanges(navController) { success, data ->
                            when {
                                success -> updateParentFragmentWithSuccess(*data)
                                else -> updateParentFragmentWithFailure(*data)
                            }
                        }
                    }
                    else -> {}
                }
            }
            // The same observer is added to both the entry and the view lifecycle, so one resume
            // can trigger the check twice; the entry observer is removed at view ON_DESTROY
            // because the entry can outlive the view.
            val observedEntry = navController?.currentBackStackEntry
            observedEntry?.lifecycle?.addObserver(lifeCycleObserver)
            viewLifecycleOwner.lifecycle.apply {
                addObserver(lifeCycleObserver)
                addObserver(LifecycleEventObserver { _, event ->
                    if(event == Lifecycle.Event.ON_DESTROY) {
                        observedEntry?.lifecycle?.removeObserver(lifeCycleObserver)
                    }
                })
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        MParticleAnalytics.openScreen(screenName)
    }

    abstract val screenName: String

    /**
     * Returns the stored name first, otherwise the previous destination's label, otherwise null.
     */
    open fun getParentName() =
        getBundle().getString(parentNameKey) ?: navController?.previousBackStackEntry?.destination?.label?.toString()

    open fun setParentName(value: String?) = getBundle().putString(parentNameKey, value)

    /**
     * Falls back to the injected application context when the fragment has no context.
     */
    fun getStringSafe(resId: Int) = (context ?: appContext).getString(resId)

    fun getStringSafe(resId: Int, vararg formatArgs: Any) = (context ?: appContext).getString(resId, *formatArgs)

    /**
     * Installs an empty Bundle when there are no arguments, so callers can always write into the
     * result.
     */
    fun getBundle() = when (val argument = arguments) {
        null -> {
            arguments = Bundle()
            requireArguments()
        }
        else -> argument
    }

    open fun navigate(
        id: Int,
        args: Bundle? = null,
        navOptions: NavOptions = NavigationUtils.getNavOption()
    ) {
        // Navigation errors are logged rather than thrown; with a null navController nothing
        // happens.
        try {
            navController?.navigate(id, args, navOptions)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Returns null when the destination is not on the back stack, since getBackStackEntry throws
     * in that case.
     */
    fun getBackStackEntry(id: Int) = try {
        navController?.getBackStackEntry(id)
    } catch (e: Exception) {
        Timber.e(e)
        null
    }

    open fun getHandler() = handler

    /**
     * The parent receives this data through its ON_RESUME observer set up in onViewCreated.
     */
    open fun updatePreviousStackEntry(successStatus: Boolean, vararg data: Any?) {
        NavigationUtils.updatePreviousStackEntry(navController, successStatus, data)
    }

    open fun updateParentFragmentWithSuccess(vararg data: Any?) {
    }

    open fun updateParentFragmentWithFailure(vararg data: Any?) {
    }

    open fun onBackPressed() {
        // popBackStack returns false when there is nothing to pop, which tells the router the last
        // fragment left; with a null navController neither call runs.
        if(navController?.popBackStack() == false) {
            router?.onLastBackStackFragmentPopped()
        }
    }

    override fun onStart() {
        super.onStart()
        // Sift is opened here, resumed in onResume, paused in onPause and closed in onDestroy.
        Sift.open(requireContext())
        Sift.collect()
    }

    override fun onResume() {
        super.onResume()
        when {
            // ViewPager pages leave the status bar to their container.
            !isViewPager -> updateStatusBarColor()
        }

        Sift.resume(requireContext())
    }

    override fun onPause() {
        super.onPause()
        Sift.pause()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        run {
            // The router stays null unless the host activity implements BaseRouter.
            when (context) {
                is BaseRouter -> router = context
            }
        }
    }

    override fun onDestroyView() {
        baseCallback?.remove()
        getHandler().removeCallbacksAndMessages(null)
        if(shouldClearViewModelOnDestroyView) {
            viewModelStore.clear()
        }

        // The listener is removed so the router holds no reference to this fragment after its view
        // is gone.
        tabListener?.let { listener -> router?.removeTabListeners(listener) }
        super.onDestroyView()

        Timber.e("DestroyView for ${javaClass.simpleName}")
    }

    override fun onDestroy() {
        // Drops the router and activity hooks before the fragment is destroyed.
        router = null
        (activity as? BaseActivity)?.overrideBackKey = null
        unRegisterForActivityOnActivityResult()
        viewModelStore.clear()
        super.onDestroy()
        Sift.close()
        Timber.e("Destroy for ${javaClass.simpleName}")
    }

    fun <T : Serializable> getResults(): T? =
        arguments?.getSerializable(resultKey) as? T

    fun updateStatusBarColor() {
        Timber.e("Update STatus bar for $statusBarColor for ${this::class.simpleName}")
        // SC_DARK draws content behind a transparent bar with default icons; SC_LIGHT also sets
        // dark icons; other values change nothing.
        when (statusBarColor!!) {
            SC_DARK -> {
                activity?.window?.statusBarColor = Color.TRANSPARENT
                activity?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
            SC_LIGHT -> {
                activity?.window?.statusBarColor = Color.TRANSPARENT
                activity?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            }
        }
    }

    fun requestToShowKeyboard(edittext: EditText) {
        // Focus is requested first because the input method attaches to the focused view.
        edittext.requestFocus()
        val imm: InputMethodManager =
            edittext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        // Does nothing when the activity has no focused view.
        activity?.currentFocus?.let { focus ->
            focus.hideKeyboard()
        }
    }

    fun registerForActivityOnActivityResult() {
        (activity as? BaseActivity)?.registerFragmentForOnActivityResult(this)
    }

    fun unRegisterForActivityOnActivityResult() {
        (activity as? BaseActivity)?.unregisterFragmentForOnActivityResult(this)
    }

    open fun setTabListener(listener: BaseTabListener) {
        // Stored so onDestroyView can detach it; if router is still null, the listener is only
        // stored.
        tabListener = listener
        router?.addTabListeners(listener)
    }
}
