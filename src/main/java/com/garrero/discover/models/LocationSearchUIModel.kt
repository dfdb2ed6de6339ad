/*
 * Screen states and list rows share one sealed type, so a when over it can cover every case.
 */
package com.garrero.discover.models

import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNListSubHeadModel
import com.zalrofen.models.Address
import com.google.android.libraries.places.api.model.AutocompletePrediction
import kotlin.jvm.JvmInline

/**
 * State and list item models for the location search screen.
 */
sealed interface LocationSearchUIModel {
    object EmptyState : LocationSearchUIModel

    /**
     * Each value class wraps exactly one list model; instances are boxed when they are held as the
     * interface type.
     */
    @JvmInline
    value class CurrentLocation(val model: CNListLinkModel<Address>) : LocationSearchUIModel
    @JvmInline
    value class Header(val model: CNListSubHeadModel) : LocationSearchUIModel
    @JvmInline
    value class Result(val model: CNListLinkModel<AutocompletePrediction>) : LocationSearchUIModel
    @JvmInline
    value class SavedAddress(val model: CNListLinkModel<Address>) : LocationSearchUIModel

    object InitialState : LocationSearchUIModel
}
