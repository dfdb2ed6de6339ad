/*
 * Models chip variants for a bounded list; each carries a label, a mutable selection flag and a
 * callback taking the item's position, and renders by passing itself and its list index to CNChip.
 */
package com.garrero.library.ui.models

import androidx.compose.runtime.Composable

import com.garrero.library.ui.components.chip.CNChip
import com.garrero.library.ui.components.list.BoundedListItem

import java.io.Serializable

/**
 * CNChip Helper Classes
 */
sealed class CNChipModel(
    open val label: String,
    open var isSelected: Boolean = false,
) : BoundedListItem(), Serializable {

    /**
     * The data class hashCode covers the label, isSelected and the callback, so flipping
     * isSelected changes the key.
     */
    override val key: String get() =
        hashCode().toString()

    /**
     * Its callback receives the new checked state along with the position.
     */
    data class SingleSelect(
        override val label: String,
        override var isSelected: Boolean,
        val onCheckedChange: (isChecked: Boolean, position: Int) -> Unit,
    ) : CNChipModel(label = label, isSelected = isSelected)

    data class MoreSelect(
        override val label: String,
        override var isSelected: Boolean,
        val onClick: (position: Int) -> Unit,
    ) : CNChipModel(label = label, isSelected = isSelected)

    data class MultiSelect(
        override val label: String,
        override var isSelected: Boolean,
        val onClick: (position: Int) -> Unit,
    ) : CNChipModel(label = label, isSelected = isSelected)

    @Composable
    override fun ProvideComposable(listIndex: Int) {
        CNChip(
            chipModel = this,
            index = listIndex
        )
    }
}
