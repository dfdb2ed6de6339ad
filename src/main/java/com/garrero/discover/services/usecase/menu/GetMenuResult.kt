/*
 * Holds the result of one menu load: the menu id, optional disclaimer, promo and order-again
 * carousels, and the items grouped by category.
 */
package com.garrero.discover.services.usecase.menu

import com.garrero.library.ui.models.CNMenuBannerCarouselModel
import com.garrero.library.ui.models.CNMenuDisclaimerModel
import com.garrero.library.ui.models.CNMenuOrderAgainCarouselModel
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.ShoppingCartItem

data class GetMenuResult(
	val menuId: String,
	val menuDisclaimer: CNMenuDisclaimerModel?,
	val menuPromoCarousel: CNMenuBannerCarouselModel<*>?,
	val categoryMenuItemsMap: Map<MenuCategory, List<MenuItemUI>>,
	val orderAgainCarousel: CNMenuOrderAgainCarouselModel<ShoppingCartItem>?,
)
