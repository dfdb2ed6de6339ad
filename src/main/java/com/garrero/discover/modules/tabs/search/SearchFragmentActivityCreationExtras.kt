/*
 * Supplies view-model creation extras and prefers the given producer's result.
 */
package com.garrero.discover.modules.tabs.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SearchFragmentActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras?)?, private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A missing producer or a null result falls back to the activity's defaults, and
        // requireActivity throws if the fragment is not attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
