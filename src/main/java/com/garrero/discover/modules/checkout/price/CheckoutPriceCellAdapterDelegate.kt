/*
 * Renders one checkout price row from a PriceCellUI in a delegate-based list adapter.
 * equalsItemViewType claims PriceCellUI items, and getViewHolder wraps the bound
 * item_checkout_price_cell layout in a holder. bind fills the title and price, then uses the cell
 * type string to decide whether to append an info icon to the title and forward row clicks to the
 * shared AdapterClickListener.
 */
package com.garrero.discover.modules.checkout.price

import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemCheckoutPriceCellBinding
import com.zalrofen.services.extensions.addIconAfterWord
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.isMoreThanZero
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class CheckoutPriceCellAdapterDelegate :
    BaseAdapterDelegate<PriceCellUI>() {

    inner class CheckoutPriceCellViewHolder(
        private val binding: ItemCheckoutPriceCellBinding,
        val itemListener: AdapterClickListener?
    ) :
        BaseViewHolder<PriceCellUI>(binding, itemListener) {

        override fun bind(item: PriceCellUI, position: Int) {
            binding.apply {
                icpcTitle.text = item.label
                icpcTitle.setTextColor(itemView.context.getColor(R.color.anchovy))
                icpcPrice.text = item.price?.convertToCurrency()
                // Click state is cleared on every bind because a recycled holder may still carry
                // the listener of an earlier info row. GENERAL rows and any unmatched type string
                // leave it cleared.
                root.setOnClickListener(null)
                root.isClickable = false

                // Only these cell types show an info icon and are clickable
                when (item.priceCellType) {
                    PriceCellType.PROMO,
                    PriceCellType.MISC_FEE,
                    PriceCellType.DINER_FEE,
                    PriceCellType.PROMO_AUTOMATIC -> {
                        addIcon(R.drawable.v_info, item.label)
                        setupInteractions()
                    }
                    // A delivery fee gets the icon and click handling only when isMoreThanZero
                    // holds for its price, so a zero-fee row stays plain.
                    PriceCellType.DELIVERY_FEE -> {
                        if (item.price.isMoreThanZero()) {
                            addIcon(R.drawable.v_info, item.label)
                            setupInteractions()
                        }
                    }
                }
            }
        }

        private fun addIcon(
            @DrawableRes res: Int,
            targetText: String
        ) {
            // AppCompatResources.getDrawable can return null, and in that case the title is left
            // without an icon.
            AppCompatResources.getDrawable(itemView.context, res)?.let {
                binding.icpcTitle.addIconAfterWord(
                    Triple(
                        targetText,
                        it,
                        itemView.context.getColor(R.color.anchovy)
                    )
                )
            }
        }

        private fun setupInteractions() {
            binding.run {
                // bindingAdapterPosition is read when the row is tapped, so the reported index
                // follows later moves. A null listener leaves the row non-clickable, as set in
                // bind.
                itemListener?.let { _listener ->
                    root.setOnClickListener { _listener.onClick(root, bindingAdapterPosition) }
                }
            }
        }
    }

    override fun getViewBinding(itemView: View): ItemCheckoutPriceCellBinding {
        return ItemCheckoutPriceCellBinding.bind(itemView)
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<PriceCellUI> {
        return CheckoutPriceCellViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_checkout_price_cell
    }

    override fun equalsItemViewType(item: Any): Boolean {
        return item is PriceCellUI
    }
}
