/*
 * Base class for bottom-sheet dialogs that connects each sheet to the navigation graph, to
 * analytics and to Sift's lifecycle calls. In onViewCreated it finds the NavController and
 * registers a resume observer. That observer pulls results saved by other destinations through
 * NavigationUtils and hands them to updateParentDialog. Lifecycle overrides remove pending Handler
 * posts and pair Sift's open, resume, pause and close calls. The nested XMLView variant inflates a
 * ViewBinding when the dialog is created and shows its root inside Compose.
 */
package com.garrero.discover.services.navigation

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.utils.NavigationUtils
import com.garrero.library.ui.modals.CNBottomSheetDialogFragment
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.services.extensions.hideKeyboard
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import siftscience.android.Sift
import timber.log.Timber

abstract class BaseBottomSheetDialogFragment : CNBottomSheetDialogFragment() {
    companion object {
        const val queryKey = "queryKey"
        const val modelKey = "modelKey"
        const val parentNameKey = "pKey"
    }

    @Inject
    @ApplicationContext
    lateinit var appContext: Context

    var dialogParentActivity: ParentActivity? = null
    var navController: NavController? = null

    private lateinit var lifeCycleObserver: LifecycleEventObserver

    abstract val screenName: String

    /**
     * Bundle value wins; otherwise the label of the previous back stack entry is used, and the
     * result is null when neither exists or navController is unset.
     */
    open var parentName: String?
        get() {
            val value = getBundle().getString(parentNameKey)
            return value ?: navController?.previousBackStackEntry?.destination?.label?.toString()
        }
        set(value) {
            getBundle().putString(parentNameKey, value)
        }

    /**
     * Creates and attaches an empty Bundle when arguments is null, so the parentName setter's
     * value persists in the fragment's arguments.
     */
    fun getBundle(): Bundle {
        return arguments ?: Bundle().also { arguments = it }
    }

    /**
     * Does nothing while navController is null, before onViewCreated has set it; navigation
     * exceptions are logged instead of thrown.
     */
    open fun navigate(resId: Int, bundle: Bundle? = null, navOptions: NavOptions = NavigationUtils.getNavOption()) {
        try {
            navController?.navigate(resId, bundle, navOptions)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Returns null both when there is no controller and when getBackStackEntry throws because the
     * destination is not on the back stack.
     */
    fun getBackStackEntry(destinationId: Int): NavBackStackEntry? {
        return try {
            navController?.getBackStackEntry(destinationId)
        } catch (e: Exception) {
            Timber.e(e)
            return null
        }
    }

    /**
     * Falls back to the application context when the fragment is detached and context is null.
     */
    fun getStringSafe(resId: Int) = context?.getString(resId) ?: appContext.getString(resId)

    @ColorInt
    fun getColorSafe(resId: Int) = context?.getColor(resId) ?: appContext.getColor(resId)

    open fun updatePreviousStackEntry(successStatus: Boolean, vararg data: Any?) {
        NavigationUtils.updatePreviousStackEntry(navController, successStatus, *data)
    }

    open fun updateStackEntry(stackEntry: NavBackStackEntry?, successStatus: Boolean, vararg data: Any?) {
        NavigationUtils.updateStackEntry(stackEntry, successStatus, *data)
    }

    /**
     * Hook called from the resume observer with the data unpacked from saved state; the default
     * ignores it.
     */
    open fun updateParentDialog(vararg data: Any?) {

    }

    /**
     * Assigned at the end of onViewCreated, and onCancel and onDestroyView read it, so they rely
     * on onViewCreated having run.
     */
    open lateinit var handler: Handler

    override fun onCancel(dialog: DialogInterface) {
        // Drops pending posts so none run against a cancelled dialog.
        handler.removeCallbacksAndMessages(null)
        hideKeyboard()
        super.onCancel(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            dialogParentActivity = if (activity is ParentActivity) activity as? ParentActivity else null
            navController = findNavController()
            val fragment = this

            // On every ON_RESUME it checks saved state for results returned to this destination
            // and forwards them to updateParentDialog.
            lifeCycleObserver = LifecycleEventObserver { _, event ->

                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        Timber.e("OnResume for ${fragment.javaClass.simpleName}")
                        NavigationUtils.checkForSaveStateChanges(navController) { success, data ->
                            Timber.e("success $success  data $data")
                            updateParentDialog(*data)
                        }
                    }
                    else -> {
                    }
                }
            }

            // The same observer goes on the back stack entry's lifecycle as well as the view
            // lifecycle below, so a resume of either one triggers the check.
            navController?.currentBackStackEntry?.let {
                it.lifecycle?.addObserver(lifeCycleObserver)
            }

            viewLifecycleOwner.lifecycle.apply {
                addObserver(lifeCycleObserver)
                addObserver(LifecycleEventObserver { _, event ->
                    when (event) {
                        // On view destruction it detaches the shared observer from whichever entry
                        // is current at that moment.
                        Lifecycle.Event.ON_DESTROY -> {
                            Timber.e("removed observer for ${fragment.javaClass.simpleName}")
                            navController?.currentBackStackEntry?.let {
                                it.lifecycle?.removeObserver(lifeCycleObserver)
                            }
                        }
                        else -> {
                        }
                    }
                })
            }
        } catch (e: Exception) {
            // A setup failure, such as findNavController throwing when no NavHost is present, is
            // only logged; the screen event and the handler below are still set up.
            Timber.e(e)
        }
        MParticleAnalytics.openScreen(screenName)
        handler = Handler(Looper.getMainLooper())
    }

    override fun onStart() {
        super.onStart()
        // Sift calls follow the fragment lifecycle: open and collect here, resume in onResume,
        // pause in onPause, close in onDestroy.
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
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        // Clears this fragment's ViewModels together with its view.
        viewModelStore.clear()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so the activity stops forwarding results to this
        // fragment.
        unRegisterForActivityOnActivityResult()
        super.onDestroy()
        Sift.close()
    }

    fun requestToShowKeyboard(edittext: EditText) {
        // Focus comes first, since showSoftInput acts on the view that is focused.
        edittext.requestFocus()
        val imm = edittext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        // Hides the keyboard for whichever view holds focus in the dialog window; does nothing
        // when none does.
        dialog?.currentFocus?.let { it.hideKeyboard() }
    }

    /**
     * Only a BaseActivity host forwards results; any other activity makes this a no-op.
     */
    fun registerForActivityOnActivityResult() {
        (activity as? BaseActivity)?.registerFragmentForOnActivityResult(this)
    }

    fun unRegisterForActivityOnActivityResult() {
        (activity as? BaseActivity)?.unregisterFragmentForOnActivityResult(this)
    }

    abstract class XMLView<T : ViewBinding>(private val bindingInflater: (LayoutInflater) -> T) : BaseBottomSheetDialogFragment() {

        var binding: T? = null
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Inflated before super creates the dialog, so the binding exists before any view or
            // composition uses it.
            binding = bindingInflater.invoke(layoutInflater)
            return super.onCreateDialog(savedInstanceState)
        }

        override fun onDestroy() {
            // Released in onDestroy, not in onDestroyView, so the binding survives view
            // recreation.
            binding = null
            super.onDestroy()
        }

        @Composable
        fun setAndroidView(modifier: Modifier) {
            // binding!! requires that onCreateDialog has run and onDestroy has not.
            AndroidView(factory = { binding!!.root }, modifier = modifier.background(CNTheme.colors.surfacePrimary))
        }
    }
}
