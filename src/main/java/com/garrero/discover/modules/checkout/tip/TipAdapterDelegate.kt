/*
 * Renders one tip choice from a TipButton in a delegate-based list adapter, which routes TipButton
 * items here through equalsItemViewType and builds holders from the item_tip layout. bind shows
 * either the percentage or the word Other, along with the amount. It highlights the checked choice
 * and reports taps to the shared AdapterClickListener.
 */
package com.garrero.discover.modules.checkout.tip

import android.view.View
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemTipBinding
import com.zalrofen.models.TipButton
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class TipAdapterDelegate :
    BaseAdapterDelegate<TipButton>() {

    inner class TipAdapterViewHolder(
        private val binding: ItemTipBinding,
        private val itemListener: AdapterClickListener?
    ) :
        BaseViewHolder<TipButton>(binding, itemListener) {
        override fun bind(item: TipButton, position: Int) {
            binding.apply {
                itPercentage.text = if (item.isOther) "Other" else item.percentage
                itAmount.text = item.amount.convertToCurrency()

                // Checked rows switch both texts to goji_berry and grow the check view
                // horizontally from zero to full width over 100 ms, so the animation replays each
                // time a checked item is bound.
                if (item.isChecked) {
                    itPercentage.setTextColor(binding.root.context.getColor(R.color.goji_berry))
                    itAmount.setTextColor(binding.root.context.getColor(R.color.goji_berry))
                    itCheckedView.run {
                        scaleX = 0.0f
                        visibility = View.VISIBLE
                        animate().scaleX(1.0f).setDuration(100)
                    }
                } else {
                    itPercentage.setTextColor(binding.root.context.getColor(R.color.squid_ink))
                    itAmount.setTextColor(binding.root.context.getColor(R.color.squid_ink))
                    // INVISIBLE rather than GONE keeps the check view's layout space, so checked
                    // and unchecked rows share the same layout.
                    itCheckedView.visibility = View.INVISIBLE
                }

                // The listener receives the position passed to bind, which is captured when the
                // row is bound rather than when it is tapped.
                itemListener?.let { _listener ->
                    root.setOnSafeClickListener { _listener.onClick(root, position) }
                }
            }
        }

    }

    override fun getViewBinding(itemView: View): ItemTipBinding {
        return ItemTipBinding.bind(itemView)
    }

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<TipButton> {
        return TipAdapterViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_tip
    }

    override fun equalsItemViewType(item: Any): Boolean {
        return item is TipButton
    }
}
