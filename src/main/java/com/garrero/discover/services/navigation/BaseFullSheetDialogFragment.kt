/*
 * Provides a base for full-sheet dialog fragments that captures the hosting activity and
 * NavController when the view is created. It also listens for ON_RESUME on both the current
 * back-stack entry and the view lifecycle, so that results saved through NavigationUtils reach
 * updateParentDialog. The navigation helpers wrap NavController calls and log failures with Timber
 * instead of throwing. The Sift session opens, resumes, pauses and closes in step with the
 * fragment lifecycle, and the screen name goes to MParticle on every view creation.
 */
package com.garrero.discover.services.navigation

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.utils.NavigationUtils
import com.garrero.library.ui.modals.CNFullSheetDialogFragment
import com.zalrofen.services.extensions.hideKeyboard

import siftscience.android.Sift

import timber.log.Timber

abstract class BaseFullSheetDialogFragment : CNFullSheetDialogFragment() {
    var dialogParentActivity: ParentActivity? = null

    /**
     * One instance is added to two lifecycles, so the same reference can later be removed from the
     * back-stack entry.
     */
    private lateinit var lifeCycleObserver: LifecycleEventObserver

    /**
     * Save navController
     */
    var navController: NavController? = null

    /**
     * A method that returns the name of the screen that the fragment is representing.
     *
     * @return The screen name to log to analytics.
     */
    abstract val screenName: String

    /**
     * A name stored in the arguments wins; otherwise the previous back-stack destination's label
     * is used, and the result is null when neither exists or navController is still unset before
     * onViewCreated.
     */
    open var parentName: String?
        get() = getBundle().getString(parentNameKey) ?: navController?.previousBackStackEntry?.destination?.label?.toString()
        set(value) {
            getBundle().putString(parentNameKey, value)
        }

    /**
     * Returns the existing arguments, or attaches a new empty Bundle so later reads and writes
     * share one object.
     */
    fun getBundle(): Bundle {
        return arguments ?: run {
            arguments = Bundle()
            requireArguments()
        }
    }

    /**
     * Receives the data returned through saved state each time this dialog resumes; the default
     * ignores it.
     */
    open fun updateParentDialog(vararg data: Any?) {}

    /**
     * Does nothing while navController is null; any exception from navigating is logged and
     * swallowed, so the caller cannot tell that navigation failed.
     */
    open fun navigate(resId: Int, bundle: Bundle? = null, navOptions: NavOptions = NavigationUtils.getNavOption()) {
        try {
            navController?.navigate(resId, bundle, navOptions)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Yields null instead of throwing when the destination is not on the back stack or
     * navController is null.
     */
    fun getBackStackEntry(destinationId: Int): NavBackStackEntry? {
        return try {
            navController?.getBackStackEntry(destinationId)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    open fun updatePreviousStackEntry(successStatus: Boolean, vararg data: Any?) {
        NavigationUtils.updatePreviousStackEntry(navController, successStatus, *data)
    }

    open fun updateStackEntry(stackEntry: NavBackStackEntry?, successStatus: Boolean, vararg data: Any?) {
        NavigationUtils.updateStackEntry(stackEntry, successStatus, *data)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Runs before super so the dialog's focused view still exists when the keyboard is hidden.
        hideKeyboard()
        super.onCancel(dialog)
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The safe cast leaves this null when the host is not a ParentActivity.
            dialogParentActivity = (activity as? ParentActivity)

            navController = findNavController()

            // On every ON_RESUME, pending saved-state results are forwarded to updateParentDialog.
            lifeCycleObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        Timber.e("OnResume for ${this.javaClass.simpleName}")
                        NavigationUtils.checkForSaveStateChanges(navController) { success, data ->
                            Timber.e("success $success  data $data")
                            updateParentDialog(*data)
                        }
                    }
                    else -> {}
                }
            }

            // Captured once, so the ON_DESTROY handler detaches from this same entry even if the
            // current entry changes later.
            val observedEntry = navController?.currentBackStackEntry
            observedEntry?.lifecycle?.addObserver(lifeCycleObserver)

            viewLifecycleOwner.lifecycle.apply {
                // With both registrations, the saved-state check can run on a resume from either
                // lifecycle.
                addObserver(lifeCycleObserver)
                addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        Timber.e("removed observer for ${this.javaClass.simpleName}")
                        observedEntry?.lifecycle?.removeObserver(lifeCycleObserver)
                    }
                })
            }
        } catch (e: Exception) {
            // A setup failure is only logged, and the screen is still reported to analytics below.
            Timber.e(e)
        }
        MParticleAnalytics.openScreen(screenName)
    }

    override fun onStart() {
        super.onStart()
        Sift.open(requireContext())
        Sift.collect()
    }

    override fun onResume() {
        super.onResume()
        Sift.resume(requireContext())
    }

    override fun onPause() {
        super.onPause()
        Sift.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view models kept on this fragment every time its view is torn down.
        viewModelStore.clear()
    }

    override fun onDestroy() {
        // The fragment is unregistered from the activity before the base class finishes
        // destruction.
        unRegisterForActivityOnActivityResult()
        super.onDestroy()
        Sift.close()
    }

    fun hideKeyboard() {
        dialog?.currentFocus?.let {
            it.hideKeyboard()
        }
    }

    /**
     * Has no effect unless the host activity is a BaseActivity.
     */
    fun registerForActivityOnActivityResult() {
        (activity as? BaseActivity)?.registerFragmentForOnActivityResult(this)
    }

    fun unRegisterForActivityOnActivityResult() {
        (activity as? BaseActivity)?.unregisterFragmentForOnActivityResult(this)
    }

    companion object {
        const val modelKey = "modelKey"
        /**
         * Argument key read and written by parentName.
         */
        const val parentNameKey = "pKey"
        const val queryKey = "queryKey"
    }
}
