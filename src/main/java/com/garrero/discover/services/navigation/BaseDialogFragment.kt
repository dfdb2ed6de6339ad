/*
 * Base for dialog fragments that ties a dialog to the navigation graph, screen analytics and the
 * Sift lifecycle. onViewCreated resolves the host activity and NavController and registers a
 * resume observer, so results saved on the back stack reach updateParentDialog in subclasses.
 * State travels in the arguments bundle under the companion keys: parent name, query map and
 * model. handler is only assigned at the end of onViewCreated, and onCancel and onDestroyView use
 * it.
 */
package com.garrero.discover.services.navigation

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.utils.NavigationUtils
import com.zalrofen.services.extensions.hideKeyboard
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Serializable
import java.util.HashMap
import javax.inject.Inject
import siftscience.android.Sift
import timber.log.Timber

abstract class BaseDialogFragment<T : Any> : DialogFragment(), Serializable {

    var navController: NavController? = null
    var isFirstTime: Boolean = true

    @Inject
    @ApplicationContext
    lateinit var appContext: Context
    open lateinit var handler: Handler
    private lateinit var lifeCycleObserver: LifecycleEventObserver

    /**
     * Takes the name stored in the bundle first, then falls back to the label of the previous back
     * stack destination; it is null if neither exists.
     */
    open fun getParentName(): String? {
        return getBundle().getString(parentNameKey)
            ?: navController?.previousBackStackEntry?.destination?.label?.toString()
    }

    open fun setParentName(value: String?) {
        getBundle().putString(parentNameKey, value)
    }

    fun getBundle(): Bundle {
        // Installs an empty Bundle when none was passed, so the putString in setParentName is kept
        // on the fragment's own arguments.
        return this.arguments ?: kotlin.run {
            this.arguments = Bundle()
            requireArguments()
        }
    }

    var dialogParentActivity: ParentActivity? = null


    abstract val screenName: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            dialogParentActivity = activity as? ParentActivity
            navController = findNavController()

            // Forwards saved-state results from the navigation back stack to this dialog on resume.
            lifeCycleObserver = LifecycleEventObserver { _, event ->

                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        Timber.e("OnResume for ${javaClass.simpleName}")
                        // Only the returned values are forwarded, spread into updateParentDialog;
                        // the success flag is just logged.
                        NavigationUtils.checkForSaveStateChanges(navController) { success, value ->
                            Timber.e("success $success  data $value")
                            updateParentDialog(*value)
                        }
                    }
                    else -> {}
                }
            }

            // The entry is captured once so the ON_DESTROY hook removes the observer from this
            // same entry, even if the current entry has changed by then.
            val observedEntry = navController?.currentBackStackEntry
            observedEntry?.lifecycle?.addObserver(lifeCycleObserver)

            viewLifecycleOwner.lifecycle.apply {
                // With the observer on both lifecycles, a resume of either the back stack entry or
                // this view triggers the saved-state check.
                addObserver(lifeCycleObserver)
                addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        Timber.e("removed observer for ${javaClass.simpleName}")
                        observedEntry?.lifecycle?.removeObserver(lifeCycleObserver)
                    }
                })
            }

        } catch (e: Exception) {
            // A failure here, such as findNavController finding no NavController, is only logged,
            // and the analytics, dialog and handler setup below still run.
            Timber.e(e)
        }

        MParticleAnalytics.openScreen(screenName)

        // A tap outside the dialog then ends up in onCancel.
        dialog?.setCanceledOnTouchOutside(true)

        handler = Handler(Looper.getMainLooper())
    }

    open fun updateParentDialog(vararg list: Any) {}

    open fun navigate(
        @IdRes resId: Int,
        args: Bundle? = null,
        navOptions: NavOptions = NavigationUtils.getNavOption()
    ) {
        // With a null navController this does nothing, and errors such as an unknown destination
        // are logged instead of thrown.
        try {
            navController?.navigate(resId, args, navOptions)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun getBackStackEntry(
        resId: Int
    ): NavBackStackEntry? {
        return try {
            // NavController throws when the id is not on the back stack; that case returns null
            // here.
            navController?.getBackStackEntry(resId)
        } catch (e: Exception) {
            Timber.e(e)
            return null
        }

    }

    fun getStringSafe(@StringRes resId: Int): String {
        // When the fragment is detached, the injected application context resolves the resource
        // instead.
        return (context ?: appContext.let { it }).getString(resId)
    }

    fun getColorSafe(@ColorRes resId: Int): Int {
        return (context ?: appContext.let { it }).getColor(resId)
    }

    override fun onStart() {
        super.onStart()
        // Sift is opened on start, resumed and paused with the fragment, and closed in onDestroy.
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

    open fun updatePreviousStackEntry(exitStatus: Boolean, vararg arg: Any?) {
        NavigationUtils.updatePreviousStackEntry(navController, exitStatus, *arg)
    }

    open fun updateStackEntry(
        it: NavBackStackEntry?,
        exitStatus: Boolean,
        vararg arg: Any?
    ) {
        NavigationUtils.updateStackEntry(it, exitStatus, *arg)
    }


    override fun onCancel(dialog: DialogInterface) {
        // Drops every pending callback and message posted by subclasses before the dialog closes.
        handler.removeCallbacksAndMessages(null)
        hideKeyboard()
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        dialog?.currentFocus?.let {
            Timber.e(" it is -=-----> $it")
        }

        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()

        // Runs after super.onDestroyView and clears the ViewModels held by this fragment's store.
        viewModelStore.clear()
    }

    override fun onDestroy() {
        // Undoes registerForActivityOnActivityResult before the fragment is torn down.
        unRegisterForActivityOnActivityResult()
        super.onDestroy()
        Sift.close()
    }

    fun retrieveQueryMap(): HashMap<String, String> {
        // A missing entry, or one of another type, yields a new empty map.
        return (arguments?.getSerializable(queryKey) as? HashMap<String, String>)
            ?: hashMapOf<String, String>().apply { }
    }

    fun retrieveModel(): T {
        // The cast is unchecked, so callers must have stored a value of type T under modelKey.
        return (arguments?.getSerializable(modelKey) as T)
    }

    companion object {
        /**
         * Bundle keys shared by the getters and setters above.
         */
        const val queryKey = "queryKey"
        const val modelKey = "modelKey"
        const val parentNameKey = "pKey"
        const val screenNameKey = "sKey"

    }

    fun requestToShowKeyboard(edittext: EditText) {
        // Focus comes first so the soft input is shown for this field.
        edittext.requestFocus()
        val imm =
            edittext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        // Does nothing when no view in the dialog has focus.
        dialog?.currentFocus?.hideKeyboard()
    }

    fun registerForActivityOnActivityResult() {
        (activity as? BaseActivity)?.registerFragmentForOnActivityResult(this)
    }

    fun unRegisterForActivityOnActivityResult() {
        (activity as? BaseActivity)?.unregisterFragmentForOnActivityResult(this)
    }


}
