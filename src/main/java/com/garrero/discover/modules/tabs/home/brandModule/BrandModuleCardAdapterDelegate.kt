/*
 * Draws one brand card: it fills in the header and message, then gives the text under the
 * message's first span an underline, a semibold text appearance and the inverse primary colour.
 * The image is loaded from imageUrl with Glide, or cleared when there is none. A click reports the
 * card's current adapter position to the item listener, which the carousel delegate replaces so
 * the position is turned into the matching card model.
 */
package com.garrero.discover.modules.tabs.home.brandModule

import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.bumptech.glide.Glide
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemBrandModuleCardBinding
import com.garrero.library.ui.models.CNBrandModuleCardModel
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.extensions.styleText
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class BrandModuleCardAdapterDelegate : BaseAdapterDelegate<CNBrandModuleCardModel>() {

    override fun getLayoutId(): Int = R.layout.item_brand_module_card

    override fun equalsItemViewType(item: Any): Boolean {
        return item is CNBrandModuleCardModel
    }

    override fun getViewBinding(itemView: View): ItemBrandModuleCardBinding {
        return ItemBrandModuleCardBinding.bind(itemView)
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CNBrandModuleCardModel> {
        return BrandModuleCardViewHolder(getViewBinding(itemView), itemListener)
    }

    inner class BrandModuleCardViewHolder(
        private val binding: ItemBrandModuleCardBinding,
        internal val itemListener: AdapterClickListener?
    ) :
        BaseViewHolder<CNBrandModuleCardModel>(binding, itemListener) {

        override fun bind(item: CNBrandModuleCardModel, position: Int) {
            binding.brandHeader.text = item.header
            binding.brandMessage.text = item.message
            // Only the first span of the message gets the highlighted style
            item.message.spanStyles.firstOrNull()?.let { spanStyle ->
                 val subStringOfMessage = item.message.subSequence(spanStyle.start, spanStyle.end).toString()
                 binding.brandMessage.styleText(
                     subStringOfMessage,
                     UnderlineSpan(),
                     TextAppearanceSpan(binding.brandMessage.context, R.style.CN_Body_2_Semi),
                     ForegroundColorSpan(binding.brandMessage.resources.getColor(R.color.cn_content_inverse_primary,null))
                 )
            }
            // Each path sets the image view, so a recycled view never keeps an earlier card's
            // picture.
            item.imageUrl?.let {
                Glide.with(itemView).load(it).into(binding.brandImage)
            } ?: run {
                // Cancels any load still pending for this view, so an older card's image cannot
                // arrive after the rebind.
                Glide.with(itemView).clear(binding.brandImage)
                binding.brandImage.setImageDrawable(null)
            }
            itemView.setOnSafeClickListener {
                // bindingAdapterPosition is read when the click happens, not at bind time, so it
                // reflects the card's position at that moment.
                itemListener?.onClick(itemView, bindingAdapterPosition)
            }
        }
    }
}
