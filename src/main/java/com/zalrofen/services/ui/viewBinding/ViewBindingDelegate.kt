/*
 * Gives fragments and activities a viewBinding property delegate; the activity variant builds its
 * binding lazily, on first access.
 */
package com.zalrofen.services.ui.viewBinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)

// In case the view is not part of the fragment
fun <T : ViewBinding> AppCompatActivity.viewBinding(
    bindingInflater: (LayoutInflater) -> T
) = lazy(LazyThreadSafetyMode.NONE) {
    // NONE skips locking, so first access must happen on one thread.
    bindingInflater.invoke(layoutInflater)
}
