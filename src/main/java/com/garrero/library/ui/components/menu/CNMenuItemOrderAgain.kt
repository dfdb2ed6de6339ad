package com.garrero.library.ui.components.menu

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.cards.menu.CNMenuItemOrderAgainCard
import com.garrero.library.ui.models.CNMenuItemOrderAgainCardModel

/**
 * A past item to order again in a menu list: a [CNMenuItemOrderAgainCard] whose clicks also pass
 * the item's position in the list and its model.
 *
 * @param position The item's position in the list.
 * @param model The past item.
 * @param onClickCard Called with the position and model when the card is clicked.
 * @param onClickQuickAdd Called with the position and model when the quick add button is clicked.
 * @param modifier The modifier applied to the card.
 */
@Composable
fun <R> CNMenuItemOrderAgain(
    position: Int,
    model: CNMenuItemOrderAgainCardModel<R>,
    onClickCard: (position: Int, model: CNMenuItemOrderAgainCardModel<R>) -> Unit,
    onClickQuickAdd: (position: Int, model: CNMenuItemOrderAgainCardModel<R>) -> Unit,
    modifier: Modifier = Modifier,
) {
    CNMenuItemOrderAgainCard(
        model = model,
        onClick = { onClickCard(position, model) },
        onQuickAddClick = { onClickQuickAdd(position, model) },
        modifier = modifier,
    )
}
