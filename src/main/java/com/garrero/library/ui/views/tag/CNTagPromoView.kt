/*
 * A frame layout that inflates a tag layout and fills its one label from the CNTagPromoView_label
 * XML attribute while it is being built; promoLabel also lets code change the label later.
 */
package com.garrero.library.ui.views.tag

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garrero.R
import com.garrero.databinding.CnTagPromoBinding

class CNTagPromoView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val binding: CnTagPromoBinding =
    CnTagPromoBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    // binding is declared above this block, so it is already inflated when the attribute is
    // applied.
    loadAttributes(attrs, defStyleAttr)
  }

  private fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
    val typedAttrHolder = context.theme.obtainStyledAttributes(
      attrs,
      R.styleable.CNTagPromoView,
      defStyle,
      0
    )
    try {
      promoLabel = typedAttrHolder.getString(R.styleable.CNTagPromoView_label)
    } finally {
      typedAttrHolder.recycle()
    }
  }

  var promoLabel: String?
    get() = binding.tagpromoLabel.text.toString()
    set(value) {
      binding.tagpromoLabel.text = value ?: ""
    }
}
