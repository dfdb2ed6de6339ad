/*
 * Renders restaurant cards without photos in a delegate-driven list: the delegate claims
 * CNRestaurantCardModel items whose hasPhotos is false, binds the item_restaurant_list_card view
 * and wraps it in RestaurantListViewHolder. On each bind the holder copies the model's text
 * fields, shows the promo tag only when hasPromo is set, colors the fulfillment text by isOpenNow
 * and picks a click action from isUnavailable.
 */
package com.garrero.discover.modules.tabs.home.list

import android.view.View
import android.view.animation.CycleInterpolator
import androidx.core.view.children
import androidx.core.view.isVisible
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemRestaurantListCardBinding
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class RestaurantListCardWithoutPhotoAdapterDelegate : BaseAdapterDelegate<CNRestaurantCardModel<Restaurant>>() {

    /**
     * The generic argument is erased at runtime, so the check uses a star projection and tests
     * only the class and hasPhotos; a card with photos never matches.
     */
    override fun equalsItemViewType(item: Any) = item is CNRestaurantCardModel<*> && !item.hasPhotos

    override fun getViewBinding(itemView: View): ItemRestaurantListCardBinding {
        return ItemRestaurantListCardBinding.bind(itemView)
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CNRestaurantCardModel<Restaurant>> {
        return RestaurantListViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_restaurant_list_card
    }

    inner class RestaurantListViewHolder(
        private val binding: ItemRestaurantListCardBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<CNRestaurantCardModel<Restaurant>>(binding, itemListener) {

        override fun bind(item: CNRestaurantCardModel<Restaurant>, position: Int) {
            binding.irlName.text = item.name
            binding.irlPrimaryCuisine.text = item.cuisineType
            // Tags
            binding.irlTagpromo.promoLabel = item.promoText
            binding.irlTagpromo.isVisible = item.hasPromo

            binding.irlFulfillmentInfo.text = item.fulfillmentInfo
            binding.irlDistance.text = item.distance

            // Open cards get the accent color and closed ones the primary content color; the null
            // theme reads the color without theme attributes.
            val activeColor =
                if (item.isOpenNow)
                    itemView.resources.getColor(R.color.cn_content_accent, null)
                else
                    itemView.resources.getColor(R.color.cn_content_primary, null)

            binding.irlFulfillmentInfo.setTextColor(activeColor)

            // An unavailable card never calls itemListener, so tapping it cannot open the
            // restaurant.
            if (item.isUnavailable) {
                // Not Available: shake the fulfillment info instead of opening the restaurant
                itemView.setOnSafeClickListener {
                    // The text moves 15 px along a sine wave of three cycles over 500 ms, so it
                    // swings right and left three times and ends at its starting offset.
                    val dX = 15f
                    binding.irlFulfillmentInfo.animate()
                        .translationXBy(dX)
                        .setInterpolator(CycleInterpolator(3f))
                        .setDuration(500L)
                        .start()
                }
            } else {
                // Available
                binding.irlRoot.children.forEach {
                    // Only this branch touches alpha, setting every child of irlRoot fully opaque.
                    it.alpha = 1f
                }
                binding.root.setOnSafeClickListener {
                    // bindingAdapterPosition is read at click time, so the index follows moves in
                    // the list since the last bind.
                    itemListener?.onClick(binding.root, bindingAdapterPosition)
                }
            }
        }
    }
}
