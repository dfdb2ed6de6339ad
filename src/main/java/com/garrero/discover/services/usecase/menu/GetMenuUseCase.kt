/*
 * Builds the data for a restaurant's menu screen by combining three repository calls (the menu,
 * the customer's order-again items and the customer's rewards) into one result on the IO
 * scheduler. The menu result decides success or failure. The other two only feed optional
 * carousels and are read with valueOrNull, so a failure there drops the carousel and nothing else.
 * The invoke method zips the three sources and then hands off to private builders for the category
 * map, the promo/rewards carousel and the order-again carousel.
 */
package com.garrero.discover.services.usecase.menu

import android.content.Context

import com.garrero.discover.R
import com.zalrofen.services.extensions.convertToCurrency
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.library.ui.models.CNBannerRewardModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNMenuBannerCarouselModel
import com.garrero.library.ui.models.CNMenuDisclaimerModel
import com.garrero.library.ui.models.CNMenuItemOrderAgainCardModel
import com.garrero.library.ui.models.CNMenuCardModel
import com.garrero.library.ui.models.CNMenuOrderAgainCarouselModel
import com.garrero.library.ui.models.CNMenuPromoCardModel
import com.zalrofen.models.BaseModel
import com.zalrofen.models.CNError.InternalError
import com.zalrofen.models.CNError.NetworkError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.rewards.RewardsList
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.getCustomImageUrl
import com.zalrofen.services.extensions.toOrderAgainShoppingCartItem
import com.zalrofen.services.extensions.valueOrNull

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

class GetMenuUseCase @Inject internal constructor(
    private val userRepository: UserRepository,
    private val restaurantRepository: RestaurantRepository,
    @ApplicationContext private val appContext: Context,
    private val ioScheduler: Scheduler
) {

    /**
     * The size is read once per instance and used for both the width and the height of order-again
     * thumbnails.
     */
    private val menuItemImageSize =
        appContext.resources.getDimensionPixelSize(R.dimen.thumbnail_menu_image_size)
    private val menuItemImageQuality =
        appContext.resources.getInteger(R.integer.thumbnail_menu_image_quality)

    /**
     * Zip waits for all three sources and emits once. A null menuTime becomes an empty string for
     * the menu call but stays null for the order-again call.
     */
    operator fun invoke(
        restaurantId: String,
        restaurant: Restaurant,
        menuTime: String?
    ): Single<CNResultBase<GetMenuResult, GetMenuResult>> =
        Single.zip(
            restaurantRepository.getMenuById(restaurantId, menuTime ?: ""),
            getOrderAgainSingle(restaurantId, menuTime),
            userRepository.getRewards(restaurantId)
        ) { menuResult, orderAgainResult, customerRewards ->
            // Check menu result
            when (menuResult) {
                is CNFailure -> {
                    // The failure is rebuilt with the GetMenuResult type parameter. Reason, code
                    // and HTTP code carry over.
                    menuResult.convert<GetMenuResult>()
                }
                is CNSuccess -> {
                    val restaurantMenu = menuResult.value
                    // A successful response without a usable id is still reported as an
                    // InternalError with code 1.
                    if (restaurantMenu.id.isNullOrBlank()) {
                        return@zip CNFailure(InternalError("Menu id not available", 1))
                    }
                    // This also fails when there are no categories at all, because none() is true
                    // on an empty list.
                    if (restaurantMenu.sortedMenuCategories.none{it.menuItemUIs.isNotEmpty()}) {
                        return@zip CNFailure(InternalError("No categories in menu", 1))
                    }
                    CNSuccess(
                        GetMenuResult(
                            menuId = restaurantMenu.id ?: "",
                            menuDisclaimer = restaurant.displayProperties.menuDisclaimer
                                ?.takeIf { it.isNotEmpty() }
                                ?.let { CNMenuDisclaimerModel(it) },
                            menuPromoCarousel = getPromoCarousel(restaurant, customerRewards.valueOrNull()),
                            categoryMenuItemsMap = getCategoryMenuItemsMap(menuResult.valueOrNull()),
                            orderAgainCarousel = getOrderAgainCarousel(orderAgainResult.valueOrNull())
                        )
                    )
                }
                else -> {
                    // Covers any CNResultBase subtype other than CNSuccess and CNFailure.
                    CNFailure(InternalError("CNResult is neither failure or success", 1))
                }
            }
        }.subscribeOn(ioScheduler)

    private fun getOrderAgainSingle(restaurantId: String, requestedTime: String?) =
        userRepository.fetchOrderAgainMenuItems(
            restaurantId = restaurantId,
            requestedTime = requestedTime
        )

    /**
     * The check looks at the first category's items, but the carousel is built from that
     * category's menuItemUIs.
     */
    private fun getOrderAgainCarousel(
        orderAgainResult: RestaurantMenu?
    ): CNMenuOrderAgainCarouselModel<ShoppingCartItem>? {
        if (orderAgainResult != null &&
            orderAgainResult.menuCategories.firstOrNull()?.items?.isNotEmpty() == true) {
            return toOrderAgainOnMenuCarouselModel(
                restaurantMenu = orderAgainResult,
                itemsLimit = MAX_ORDER_AGAIN_CAROUSEL_ITEMS_COUNT
            )
        }
        return null
    }

    private fun getCategoryMenuItemsMap(restaurantMenu: RestaurantMenu?): Map<MenuCategory, List<MenuItemUI>> {
        // Categories with no menu items are dropped. associateWith keeps the sorted order in the
        // returned map.
        val sortedMenuCategories = restaurantMenu?.sortedMenuCategories ?: return emptyMap()
        return sortedMenuCategories
            .filter { it.menuItemUIs.isNotEmpty() }
            .associateWith { it.menuItemUIs }
    }

    /**
     * Every item in the first category is mapped before the cap is applied. For example, 20 items
     * build 20 cards and the first 15 are kept.
     */
    private fun toOrderAgainOnMenuCarouselModel(
        restaurantMenu: RestaurantMenu, itemsLimit: Int
    ) = CNMenuOrderAgainCarouselModel(
        restaurantMenu.menuCategories.firstOrNull()?.menuItemUIs
            ?.mapNotNull { toCNOrderAgainOnMenuCardItemModel(it, restaurantMenu) }
            ?.take(itemsLimit)
            ?: emptyList()
    )

    private fun toCNOrderAgainOnMenuCardItemModel(
        menuItem: MenuItemUI,
        orderAgainMenu: RestaurantMenu
    ): CNMenuItemOrderAgainCardModel<ShoppingCartItem> {
        val name = menuItem.name
        // The modifiers label is shown in the card's modifiers slot. The displayed price comes
        // from the parent category's per-item total instead.
        val price = menuItem.selectedModifiersLabel
        val category = menuItem.parentMenuCategoryItem
        val total = category?.userSelection?.perItemTotal
        val formattedPrice = total.convertToCurrency()
        // The image URL is null unless a cropped URL exists. When it exists, a square thumbnail
        // URL is requested.
        val imageUrl: String? = menuItem.image?.croppedUrl
            ?.let { croppedUrl ->
                croppedUrl.getCustomImageUrl(
                    menuItemImageSize,
                    menuItemImageSize,
                    menuItemImageQuality,
                )
            }
        // Items without a parent category show an empty date.
        val lastOrderedAtLabel = category?.lastOrderedDateLabel ?: ""
        return CNMenuItemOrderAgainCardModel(
            name = name,
            modifiers = price,
            price = formattedPrice,
            date = lastOrderedAtLabel,
            imageUrl = imageUrl,
            data = menuItem.toOrderAgainShoppingCartItem(orderAgainMenu) ?: ShoppingCartItem()
        )
    }

    /**
     * The carousel holds at most one rewards banner, followed by one promo card per available
     * discount. It returns null when neither applies.
     */
    private fun getPromoCarousel(
        restaurant: Restaurant,
        customerRewardsList: RewardsList?
    ): CNMenuBannerCarouselModel<out BaseModel>? {
        val bannerList = mutableListOf<CNMenuCardModel<BaseModel>>()
        // Only the first rewards entry of the customer is considered.
        val customerRewards = customerRewardsList?.rewards?.firstOrNull()
        // A program that isn't enabled is treated as if the restaurant had no rewards.
        val restaurantRewards = restaurant.rewards?.takeUnless { !it.isEnabled }

        when {
            // Branches are tested in order and only the first match adds a banner.
            customerRewards?.isOptedInWithActiveProgress() == true -> {
                val rewardProgress = customerRewards.progressCards.first()
                val descriptionText =
                    customerRewards.progressCards.first().rewardsProgressMessage
                val actionText = appContext.getString(R.string.rewards_learnmore)
                // For example, 3 of 5 qualified orders gives 0.6. 5 of 5 gives 1.0, which fails
                // the range check and becomes null. A threshold of 0 gives Infinity or NaN, which
                // also becomes null.
                val progress =
                    (rewardProgress.numberOfQualifiedOrders.toFloat() / rewardProgress
                        .orderThreshold).takeIf { it >= 0f && it < 1f }

                val iconDefault = CNIconModel(
                    R.drawable.icon_reward_sticker_redeemed, "Redeemed Sticker"
                )
                // The redeemed icon appears only when the qualified count equals the threshold.
                // That is also the case where progress is null because it reached 1.
                val icon = if (rewardProgress.numberOfQualifiedOrders != rewardProgress
                        .orderThreshold
                ) {
                    null
                } else {
                    iconDefault
                }
                bannerList += CNBannerRewardModel(
                    message = descriptionText,
                    learnMoreText = actionText,
                    icon = icon,
                    progressValue = progress,
                    data = customerRewards
                )
            }
            // An opted-in customer with no progress sees the restaurant's program description, but
            // only when the program is enabled.
            customerRewards?.isOptedInWithNoProgress() == true && restaurantRewards != null -> {
                val descriptionText = restaurantRewards.programDescription
                val actionText = appContext.getString(R.string.rewards_learnmore)
                val icon = CNIconModel(
                    R.drawable.icon_reward_sticker_green, "Reward Sticker"
                )
                bannerList += CNBannerRewardModel(
                    message = descriptionText,
                    learnMoreText = actionText,
                    icon = icon,
                    data = restaurantRewards
                )
            }
            // This holds when the customer has no rewards entry or optedIn is anything but false.
            // Only a customer explicitly marked not opted in gets no banner from here.
            restaurantRewards != null && customerRewards?.optedIn != false -> {
                val descriptionText = restaurantRewards.programDescription
                val actionText = appContext.getString(R.string.rewards_learnmore)
                val icon = CNIconModel(
                    R.drawable.icon_reward_sticker_green, "Reward Sticker"
                )
                bannerList += CNBannerRewardModel(
                    message = descriptionText,
                    learnMoreText = actionText,
                    icon = icon,
                    data = restaurantRewards
                )
            }
        }

        // Discount cards keep the restaurant's order and come after any rewards banner. A null
        // description becomes empty text.
        restaurant.availableDiscounts?.takeIf { it.isNotEmpty() }?.let { discounts ->
            discounts.forEach { discount ->
                val descriptionText = discount.descriptionText ?: ""
                val actionText = appContext.getString(R.string.see_more)
                bannerList += CNMenuPromoCardModel(
                    promoText = descriptionText,
                    overflowButtonText = actionText,
                    data = discount
                )
            }
        }

        return if (bannerList.isEmpty()) null else CNMenuBannerCarouselModel(bannerList)
    }

    companion object {
        /**
         * Used as the itemsLimit for the order-again carousel.
         */
        private const val MAX_ORDER_AGAIN_CAROUSEL_ITEMS_COUNT = 15
    }

}

/**
 * The error is cast explicitly in each branch because the compiler does not smart-cast the error
 * property here.
 */
private fun <T> CNFailure<*>.convert(): CNFailure<T> {
    return when (error) {
        is InternalError -> {
            CNFailure(
                InternalError(
                    reason = (error as InternalError).reason,
                    code = (error as InternalError).code,
                )
            )
        }
        is NetworkError -> {
            // The original requestBase is not carried over. Only the HTTP code survives the
            // conversion.
            CNFailure(
                NetworkError<T>(
                    requestBase = null,
                    httpCode = (error as NetworkError<*>).httpCode
                )
            )
        }
    }
}
