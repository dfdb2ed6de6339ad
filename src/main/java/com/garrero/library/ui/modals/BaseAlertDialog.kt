/*
 * Makes a plain Dialog act as a lifecycle owner and a saved-state owner, so Compose content can be
 * hosted inside it. Dialog callbacks drive the registry: onStart and onStop forward START and
 * STOP, and detaching from the window reports DESTROY.
 */
package com.garrero.library.ui.modals

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

class BaseAlertDialog(context: Context) : Dialog(context), LifecycleOwner, SavedStateRegistryOwner{

    private val mLifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    private val mSavedStateRegistryController: SavedStateRegistryController = SavedStateRegistryController.create(this)

    override val savedStateRegistry: SavedStateRegistry = mSavedStateRegistryController.savedStateRegistry

    override val lifecycle: Lifecycle
        get() = mLifecycleRegistry

    /**
     * Saved state is restored from nothing rather than from savedInstanceState, and this runs
     * before onStart moves the lifecycle forward.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mSavedStateRegistryController.performRestore(null)
        super.onCreate(savedInstanceState)
    }

    override fun onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onStart() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        super.onStart()
    }

    /**
     * Content bound with DisposeOnViewTreeLifecycleDestroyed is disposed at this point.
     */
    override fun onDetachedFromWindow() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDetachedFromWindow()
    }
}
