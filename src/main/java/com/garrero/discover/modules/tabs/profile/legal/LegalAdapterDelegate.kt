/*
 * Shows LegalInfo items in a list. The delegate claims each LegalInfo item and inflates
 * item_legal. It then builds a LegalViewHolder, which shows the title and passes taps to the
 * optional listener.
 */
package com.garrero.discover.modules.tabs.profile.legal

import android.view.View
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemLegalBinding
import com.zalrofen.models.LegalInfo
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class LegalAdapterDelegate : BaseAdapterDelegate<LegalInfo>() {

  override fun getLayoutId() = R.layout.item_legal

  override fun getViewBinding(itemView: View): ItemLegalBinding {
    return ItemLegalBinding.bind(itemView)
  }

  /**
   * Any LegalInfo instance is claimed here, so every row of that type uses this layout.
   */
  override fun equalsItemViewType(item: Any): Boolean {
    return item is LegalInfo
  }

  override fun getViewHolder(
    itemView: View,
    itemListener: AdapterClickListener?
  ): BaseViewHolder<LegalInfo> {
    return LegalViewHolder(getViewBinding(itemView), itemListener)
  }

  class LegalViewHolder(
    private val binding: ItemLegalBinding,
    private val itemListener: AdapterClickListener?
  ) : BaseViewHolder<LegalInfo>(binding, itemListener) {
    override fun bind(item: LegalInfo, position: Int) {
      binding.ilTitle.text = item.title
      // The handler is set again on every bind, so a recycled row reports its newest position.
      itemListener?.let { listener ->
        binding.root.setOnSafeClickListener {
          // Sends the position captured when the row was bound, not one read at tap time.
          listener.onClick(itemView, position)
        }
      }
    }
  }
}
