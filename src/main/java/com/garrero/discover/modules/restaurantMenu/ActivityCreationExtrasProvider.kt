package com.garrero.discover.modules.restaurantMenu

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the given extras when available, otherwise falls back to the activity's defaults.
internal class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
)
    : () -> CreationExtras {

    /**
     * The activity's defaults also apply when the producer exists but returns null, not only when
     * it is absent.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
