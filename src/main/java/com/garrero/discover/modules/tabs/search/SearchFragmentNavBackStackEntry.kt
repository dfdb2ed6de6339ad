/*
 * Finds the back-stack entry for the given navigation graph id through the fragment's nav
 * controller, but only when invoked.
 */
package com.garrero.discover.modules.tabs.search

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SearchFragmentNavBackStackEntry(private val fragment: Fragment, @IdRes private val navGraphId: Int) :
    Function0<NavBackStackEntry> {
    override fun invoke(): NavBackStackEntry {
        // Throws if no entry with that graph id is on the back stack.
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
