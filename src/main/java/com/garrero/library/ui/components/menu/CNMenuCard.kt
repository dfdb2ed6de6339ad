package com.garrero.library.ui.components.menu

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.list.CNListMenuItem
import com.garrero.library.ui.models.CNListMenuItemModel
import com.zalrofen.models.MenuItemUI
import com.zalrofen.services.extensions.convertToCurrency

/**
 * A menu item in a menu list: a [CNListMenuItem] with the item's name, description, price and
 * picture. A click passes the item's position in the list and the item itself.
 *
 * @param position The item's position in the list.
 * @param onViewMoreClick Called with the address of a "view more" link; a menu item carries no
 * such link, so a menu item card never calls it.
 * @param onCardClick Called with the position and the item when the card is clicked.
 * @param modifier The modifier applied to the card.
 */
@Composable
fun MenuItemUI.CNMenuCard(
    position: Int,
    onViewMoreClick: (url: String) -> Unit,
    onCardClick: (position: Int, model: MenuItemUI) -> Unit,
    modifier: Modifier = Modifier,
) {
    val menuItem = this
    // Built on every composition: the item's fields are mutable, so a model remembered for the
    // same item could show old values.
    val model = CNListMenuItemModel(
        title = menuItem.name,
        body = menuItem.description.takeIf { it.isNotBlank() },
        price = menuItem.price.convertToCurrency(),
        imageUrl = menuItem.image?.croppedUrl,
        data = menuItem
    )
    CNListMenuItem(
        model = model,
        modifier = modifier,
        onClick = { onCardClick(position, menuItem) }
    )
}
