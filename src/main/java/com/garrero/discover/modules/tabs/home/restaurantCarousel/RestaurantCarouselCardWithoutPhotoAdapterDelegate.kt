/*
 * Shows one restaurant carousel card for items that have no photos. equalsItemViewType decides
 * which items this delegate takes, getLayoutId supplies the card layout, and getViewHolder wraps
 * the view's binding in the inner view holder. Each bind fills the text fields and promo tag from
 * the model, colours the fulfillment line by open state, and sets the card's click action. An
 * available card passes its current adapter position to the AdapterClickListener, while an
 * unavailable card shakes its fulfillment text instead.
 */
package com.garrero.discover.modules.tabs.home.restaurantCarousel

import android.view.View
import android.view.animation.CycleInterpolator
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemRestaurantCarouselCardNophotoBinding
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class RestaurantCarouselCardWithoutPhotoAdapterDelegate : BaseAdapterDelegate<CNRestaurantCardModel<Restaurant>>() {

    /**
     * The check uses a star projection because generic arguments are erased at runtime, and it
     * returns false for cards with photos, so this delegate never takes them.
     */
    override fun equalsItemViewType(item: Any): Boolean {
        return item is CNRestaurantCardModel<*> && !item.hasPhotos
    }

    override fun getLayoutId(): Int {
        return R.layout.item_restaurant_carousel_card_nophoto
    }

    override fun getViewBinding(itemView: View): ItemRestaurantCarouselCardNophotoBinding {
        return ItemRestaurantCarouselCardNophotoBinding.bind(itemView)
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CNRestaurantCardModel<Restaurant>> {
        // The binding is attached to the view that was already inflated, and the same listener is
        // passed on to the holder.
        return RestaurantCarouselCardViewHolder(getViewBinding(itemView), itemListener)
    }

    inner class RestaurantCarouselCardViewHolder(
        private val binding: ItemRestaurantCarouselCardNophotoBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<CNRestaurantCardModel<Restaurant>>(binding, itemListener) {

        override fun bind(item: CNRestaurantCardModel<Restaurant>, position: Int) {
            binding.apply {
                // The name gets one line when the promo tag shows and two lines otherwise, for
                // example hasPromo true gives maxLines 1.
                irccnpName.maxLines = if (item.hasPromo) 1 else 2
                irccnpTagpromo.promoLabel = item.promoText
                irccnpTagpromo.visibility = if (item.hasPromo) View.VISIBLE else View.GONE
                irccnpName.text = item.name
                irccnpPrimaryCuisine.text = item.cuisineType
                irccnpFulfillmentInfo.text = item.fulfillmentInfo
                irccnpDistance.text = item.distance

                // Both branches set a colour because recycled holders would otherwise keep the
                // previous item's colour.
                val textColor: Int = if (item.isOpenNow) {
                    itemView.resources.getColor(R.color.cn_content_accent, null)
                } else {
                    itemView.resources.getColor(R.color.cn_content_primary, null)
                }
                irccnpFulfillmentInfo.setTextColor(textColor)
                // The click listener is replaced on every bind, so a recycled holder never keeps
                // the previous item's action.
                if (item.isUnavailable) {
                    // Shake the fulfillment info instead of opening the restaurant
                    itemView.setOnSafeClickListener {
                        // The view sways up to 15 px along X for three sine cycles over 500 ms,
                        // and it ends back where it started because the cycle returns to zero.
                        irccnpFulfillmentInfo.animate().translationXBy(15f)
                            .setInterpolator(CycleInterpolator(3f)).setDuration(500).start()
                    }
                } else {
                    itemView.setOnSafeClickListener {
                        // The position is read when the click happens, not when the item is bound,
                        // so it follows any moves made since binding.
                        itemListener?.onClick(itemView, bindingAdapterPosition)
                    }
                }
            }
        }
    }
}
