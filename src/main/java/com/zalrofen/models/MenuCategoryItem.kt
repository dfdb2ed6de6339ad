package com.zalrofen.models

import java.io.Serializable

/**
 * An item on a menu category, in one size. Sizes of the same item share itemId; modifierCategories
 * are the ids of the item's modifier categories (RestaurantMenu.modifierCategories). On an
 * order-again menu, userSelection is what the diner chose last time.
 */
data class MenuCategoryItem(
    var name: String = "",
    var size: String = "",
    var description: String = "",
    var price: Double = 0.0,
    var isDefault: Boolean = false,
    var itemId: String? = null,
    var image: Image? = null,
    var modifierCategories: List<String> = emptyList(),
    var userSelection: UserSelection? = null,
    var lastOrderedDateLabel: String? = null
) : BaseModel() {

    data class Image(
        var url: String? = null,
        var croppedUrl: String? = null
    ) : Serializable
}
