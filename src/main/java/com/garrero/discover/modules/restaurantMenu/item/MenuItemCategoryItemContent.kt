/*
 * Renders one option row of a modifier category inside a lazy list, choosing the control from the
 * option's variant and type. Single-quantity options become a radio button or a checkbox, and
 * their clicks go to the two callbacks along with the row index. Multi-quantity options become a
 * stepper whose increase and decrease handlers are built from the fragment, category index and
 * category. Checkbox and stepper rows are disabled once the category reports its maximum reached,
 * unless the row already has a selection, so the user can still undo it.
 */
package com.garrero.discover.modules.restaurantMenu.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel
import com.garrero.library.ui.components.list.CNListSelectControl
import com.garrero.library.ui.modifiers.DebounceInterval
import com.zalrofen.models.MenuItemUIModifier
import com.zalrofen.services.extensions.convertToCurrency
import kotlin.math.min

class MenuItemCategoryItemContent(
    val items: List<CNModifierOptionModel>,
    val category: CNModifierCategoryModel,
    val onEditOptionsClick: (Int, CNModifierOptionModel.SingleQuantity) -> Unit,
    val onModifierSingleQuantityClick: (Int, CNModifierOptionModel.SingleQuantity) -> Unit,
    val fragment: MenuItemDetailDialogFragment,
    val categoryIndex: Int?
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Looks the option up by index, so the index must lie within items; variants other than
        // SingleQuantity and MultiQuantity render nothing.
        when (val option = items[index]) {
            is CNModifierOptionModel.SingleQuantity -> {
                // Single-quantity types other than RADIOBUTTON and CHECKBOX render nothing.
                when (option.type) {
                    MenuItemUIModifier.SingleQuantity.ModifierType.RADIOBUTTON -> {
                        // Prices below 0.001, such as 0.0 or negatives, get no sub-label, so free
                        // options show only their name.
                        CNListSelectControl.Radio(
                            label = option.name,
                            subLabel = option.price.takeIf { it >= 0.001 }?.convertToCurrency(),
                            selected = option.isChecked,
                            labelMaxLines = Int.MAX_VALUE,
                            debounceInterval = DebounceInterval.SHORT,
                            onBannerClick = { onEditOptionsClick(index, option) },
                            onClick = { onModifierSingleQuantityClick(index, option) },
                            bannerBody = if (option.isChecked && option.nestedModifierCategories.isNotEmpty()) {
                                // Once an option that has nested categories is checked, its banner
                                // lists the chosen nested names, joined by joinToString's default
                                // ", ". While it is unchecked, it shows a caret instead.
                                option.selectedModifiersNames.joinToString()
                            } else {
                                null
                            },
                            showCaret = !option.isChecked && option.nestedModifierCategories.isNotEmpty()
                        )
                    }
                    MenuItemUIModifier.SingleQuantity.ModifierType.CHECKBOX -> {
                        // Unlike the radio, the checkbox follows the category limit: at the limit
                        // an unchecked box is disabled, but a checked one stays enabled so it can
                        // be cleared.
                        CNListSelectControl.Checkbox(
                            label = option.name,
                            subLabel = option.price.takeIf { it >= 0.001 }?.convertToCurrency(),
                            selected = option.isChecked,
                            labelMaxLines = Int.MAX_VALUE,
                            debounceInterval = DebounceInterval.SHORT,
                            enabled = !category.isMaxQuantityReached() || option.isChecked,
                            onBannerClick = { onEditOptionsClick(index, option) },
                            onClick = { onModifierSingleQuantityClick(index, option) },
                            bannerBody = if (option.isChecked && option.nestedModifierCategories.isNotEmpty()) {
                                option.selectedModifiersNames.joinToString()
                            } else {
                                null
                            },
                            showCaret = !option.isChecked && option.nestedModifierCategories.isNotEmpty()
                        )
                    }
                    else -> {}
                }
            }
            is CNModifierOptionModel.MultiQuantity  -> {
                // The stepper stays enabled at the category limit while this row has a count, so
                // it can still be decreased. The maximum is the smaller of the option's own cap
                // and what the category still allows plus this row's count. For example,
                // maxQuantity 5 with 2 remaining and 1 selected gives min(5, 3) = 3.
                CNListSelectControl.Stepper(
                    label = option.name,
                    subLabel = option.price.takeIf { it >= 0.001 }?.convertToCurrency(),
                    labelMaxLines = Int.MAX_VALUE,
                    enabled = !category.isMaxQuantityReached() || option.selectedQuantity > 0,
                    quantity = option.selectedQuantity,
                    onQuantityIncrease = MenuItemCategoryQuantityIncrease(
                        fragment = fragment,
                        categoryIndex = categoryIndex,
                        index = index,
                        option = option,
                        category = category,
                    ),
                    onQuantityDecrease = MenuItemCategoryQuantityDecrease(
                        fragment = fragment,
                        categoryIndex = categoryIndex,
                        index = index,
                        option = option,
                        category = category
                    ),
                    minimum = option.minQuantity,
                    maximum = min(option.maxQuantity,
                        category.getRemainingQuantity() + option.selectedQuantity)
                )
            }
            else -> {}
        }
    }
}
