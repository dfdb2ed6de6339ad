/*
 * Renders a single restaurant card that has a cover photo inside a carousel, and is picked only
 * for cards whose hasPhotos is true. Bind sets the promo tag, the order-ahead logo, the cover
 * tint, a Glide image sized to the card, the texts and their colour, and the click behaviour.
 * Every visual state is set on both branches because holders are reused. recycle cancels the image
 * request when the holder is released.
 */
package com.garrero.discover.modules.tabs.home.restaurantCarousel

import android.graphics.PorterDuff
import android.view.View
import android.view.animation.CycleInterpolator
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemRestaurantCarouselCardPhotoBinding
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.getCustomImageUrl
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class RestaurantCarouselCardWithPhotoAdapterDelegate :
    BaseAdapterDelegate<CNRestaurantCardModel<Restaurant>>() {

    override fun getLayoutId() = R.layout.item_restaurant_carousel_card_photo

    override fun equalsItemViewType(item: Any) = item is CNRestaurantCardModel<*> && item.hasPhotos

    override fun getViewBinding(itemView: View) =
        ItemRestaurantCarouselCardPhotoBinding.bind(itemView)

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ) = RestaurantCarouselCardViewHolder(getViewBinding(itemView), itemListener)


    inner class RestaurantCarouselCardViewHolder(
        private val binding: ItemRestaurantCarouselCardPhotoBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<CNRestaurantCardModel<Restaurant>>(binding, itemListener) {

        override fun bind(item: CNRestaurantCardModel<Restaurant>, position: Int) {
            binding.apply {
                // Pixel sizes of the card are passed to getCustomImageUrl so the requested image
                // matches the card's dimensions.
                val width  = itemView.context.resources.getDimensionPixelSize(R.dimen.cn_d_card_width_b)
                val height = itemView.context.resources.getDimensionPixelSize(R.dimen.cn_d_card_height_e)

                irccpTagpromo.promoLabel = item.promoText
                irccpTagpromo.isVisible = item.hasPromo
                // The logo shows only for closed restaurants that offer order ahead; for example,
                // hasOrderAhead = true with isOpenNow = true hides it.
                irccpOrderaheadLogo.isVisible = item.hasOrderAhead && !item.isOpenNow

                // The overlay tint is cleared explicitly when open and available; otherwise a tint
                // from a previously bound closed card would stay on the reused image view.
                if (item.isOpenNow && !item.isUnavailable) {
                    irccpCoverPhoto.clearColorFilter()
                } else {
                    irccpCoverPhoto.setColorFilter(itemView.context.resources.getColor(R.color.cn_image_overlay, null), PorterDuff.Mode.SRC_ATOP)
                }

                val coverPhotoUrl = item.coverPhotoUrl?.getCustomImageUrl(width, height=height, quality=100)
                // A null URL shows the fallback drawable, a failed load shows the error drawable,
                // and the tertiary surface colour fills the view while loading;
                // DiskCacheStrategy.DATA caches the fetched source data.
                Glide.with(itemView)
                    .load(coverPhotoUrl)
                    .placeholder(R.color.cn_surface_tertiary)
                    .fallback(R.drawable.img_cover_placeholder)
                    .error(R.drawable.img_cover_placeholder)
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(irccpCoverPhoto)

                irccpName.text = item.name
                irccpDistance.text = item.distance
                irccpFulfillmentInfo.text = item.fulfillmentInfo

                // The colour depends only on isOpenNow, so an open but unavailable restaurant
                // still gets the accent colour.
                val color = if (item.isOpenNow) itemView.resources.getColor(R.color.cn_content_accent, null) else itemView.resources.getColor(R.color.cn_content_secondary, null)
                irccpFulfillmentInfo.setTextColor(color)

                if (item.isUnavailable){
                    // Shake the fulfillment info instead of opening an unavailable restaurant
                    itemView.setOnSafeClickListener {
                        // Adds 15px to the current X translation, and CycleInterpolator(3f) swings
                        // it back and forth three times over 500 ms, ending back at its starting
                        // offset.
                        irccpFulfillmentInfo.animate()
                            .translationXBy(15f)
                            .setInterpolator(CycleInterpolator(3f))
                            .setDuration(500)
                            .start()
                    }
                } else {
                    itemView.setOnSafeClickListener {
                        // The position is in the inner list; the carousel delegate's listener maps
                        // it back to the carousel's card.
                        itemListener?.onClick(itemView, bindingAdapterPosition)
                    }
                }

            }
        }

        override fun recycle() {
            binding.apply {
                // Cancels any pending load so a late result is not drawn into an image view
                // already reused for another card.
                Glide.with(root).clear(irccpCoverPhoto)
            }
        }
    }
}
