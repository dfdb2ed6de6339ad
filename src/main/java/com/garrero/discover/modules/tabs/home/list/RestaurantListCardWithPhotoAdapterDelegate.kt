/*
 * Shows restaurant cards that have photos. The delegate claims only card models whose hasPhotos is
 * true. Each holder binds the texts, a promo tag and an order-ahead sticker, then loads a cover
 * image sized to the cover view. The first holder to see a laid-out cover stores its size in the
 * delegate-wide coverSize, and later binds reuse it. Unavailable cards shake their fulfillment
 * text when tapped instead of notifying the listener.
 */
package com.garrero.discover.modules.tabs.home.list

import android.graphics.PorterDuff
import android.util.Size
import android.view.View
import android.view.animation.CycleInterpolator
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemRestaurantListCardWithPhotoBinding
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.getCustomImageUrl
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class RestaurantListCardWithPhotoAdapterDelegate :
    BaseAdapterDelegate<CNRestaurantCardModel<Restaurant>>() {

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?,
    ): BaseViewHolder<CNRestaurantCardModel<Restaurant>> =
        RestaurantListCardWithPhotoViewHolder(getViewBinding(itemView), itemListener)

    /**
     * Cards without photos fall through to another delegate. The star projection is needed because
     * the generic type is erased at runtime.
     */
    override fun equalsItemViewType(item: Any): Boolean {
        return item is CNRestaurantCardModel<*> &&
                item.hasPhotos
    }

    override fun getViewBinding(itemView: View): ItemRestaurantListCardWithPhotoBinding =
        ItemRestaurantListCardWithPhotoBinding.bind(itemView)

    override fun getLayoutId(): Int = R.layout.item_restaurant_list_card_with_photo

    // Cover size measured once from a laid-out card and reused for all later cards
    private var coverSize: Size? = null

    private inner class RestaurantListCardWithPhotoViewHolder(
        private val binding: ItemRestaurantListCardWithPhotoBinding,
        val itemListener: AdapterClickListener?,
    ) : BaseViewHolder<CNRestaurantCardModel<Restaurant>>(binding, itemListener) {

        /**
         * Holders are recycled, so every visual state set below is set on both branches (tint,
         * text colour, click handler), so nothing stays from an earlier item.
         */
        override fun bind(item: CNRestaurantCardModel<Restaurant>, position: Int) {
            with(binding) {
                binding.tagpromo.promoLabel = item.promoText
                binding.tagpromo.isVisible = item.hasPromo

                if (item.hasPhotos) {
                    // A null cover URL skips loading, leaving whatever the view last showed.
                    item.coverPhotoUrl?.let { coverPhotoUrl ->
                        coverSize?.let {
                            loadCoverPhoto(coverPhotoUrl, it)
                        } ?: if (cover.isLaidOut && !cover.isLayoutRequested) {
                            val size = Size(cover.width, cover.height)
                            loadCoverPhoto(coverPhotoUrl, size)
                            coverSize = size
                        } else {
                            // Example: on the first bind the cover is not yet measured, so loading
                            // waits for layout. Once the cover is laid out at 320x180, the image
                            // loads at that size and coverSize becomes 320x180. Later binds skip
                            // this wait.
                            cover.addOnLayoutChangeListener(object :
                                View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    view: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int,
                                ) {
                                    // The listener removes itself first, so the cover loads only
                                    // once instead of reloading on every later layout pass.
                                    view.removeOnLayoutChangeListener(this)
                                    val size = Size(view.width, view.height)
                                    loadCoverPhoto(coverPhotoUrl, size)
                                    coverSize = size
                                }
                            })
                        }
                    }

                    // Closed restaurants get the overlay colour drawn over the image with
                    // SRC_ATOP. Open ones clear the tint that a recycled holder may carry.
                    if (item.isOpenNow) {
                        cover.clearColorFilter()
                    } else {
                        cover.setColorFilter(
                            itemView.context.getColor(R.color.cn_image_overlay),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    }
                }

                // The sticker shows only for a closed restaurant that offers order ahead. For
                // example, isOpenNow false and hasOrderAhead true shows it, while any open
                // restaurant hides it.
                sticker.isGone = item.isOpenNow || !item.hasOrderAhead

                name.text = item.name
                primaryCuisine.text = item.cuisineType
                fulfillmentInfo.text = item.fulfillmentInfo
                distance.text = item.distance
                // Open restaurants get the accent colour for the fulfillment text, and closed ones
                // the primary colour. Passing a null theme resolves the colours without theme
                // attributes.
                val fulfillmentTextColor = if (item.isOpenNow) {
                    itemView.resources.getColor(R.color.cn_content_accent, null)
                } else {
                    itemView.resources.getColor(R.color.cn_content_primary, null)
                }
                fulfillmentInfo.setTextColor(fulfillmentTextColor)

                if (item.isUnavailable) {
                    itemView.setOnSafeClickListener {
                        with(binding) {
                            // CycleInterpolator(3f) makes the 15-pixel shift swing back and forth
                            // three times over 500 ms and end where it started.
                            val translation = 15f
                            val duration = 500L
                            fulfillmentInfo
                                .animate()
                                .translationXBy(translation)
                                .setInterpolator(CycleInterpolator(3f))
                                .setDuration(duration)
                                .start()
                        }
                    }
                } else {
                    // Available cards force each direct child of the root to full opacity. The
                    // unavailable branch leaves alpha as it is.
                    binding.root.children.forEach { view ->
                        view.alpha = 1f
                    }
                    itemView.setOnSafeClickListener {
                        itemListener?.onClick(itemView, bindingAdapterPosition)
                    }
                }
            }
        }

        fun loadCoverPhoto(url: String, size: Size) {
            // The URL requests the image at the measured cover width and height, which avoids
            // loading a larger bitmap than the view shows.
            val customImageUrl = url.getCustomImageUrl(size.width, size.height, 100)
            // The request follows the item view's lifecycle and targets the cover view, so a new
            // load on a rebound holder replaces the old one. A colour placeholder shows while
            // loading and a fixed drawable shows on failure. DATA caches the fetched source on
            // disk, and the image cross-fades in.
            Glide.with(itemView)
                .load(customImageUrl)
                .placeholder(R.color.cn_surface_tertiary)
                .error(R.drawable.img_cover_placeholder)
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.cover)
        }
    }
}
