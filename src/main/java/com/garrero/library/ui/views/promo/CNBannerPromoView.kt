/*
 * A frame layout that inflates a banner holding a promo text and an underlined expand button, and
 * exposes both texts and a click callback as properties. Setting promoText schedules a one-shot
 * pre-draw check, so the button's visibility is decided only after the new text has been laid out.
 */
package com.garrero.library.ui.views.promo

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import com.garrero.databinding.ViewCnBannerPromoBinding

class CNBannerPromoView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  private val binding: ViewCnBannerPromoBinding =
      ViewCnBannerPromoBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    binding.expandButton.setOnClickListener {
      // A null callback is skipped by the safe call, so the click then does nothing.
      onOverflowButtonClicked?.invoke()
    }
    binding.expandButton.paintFlags = binding.expandButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
  }

  var promoText: String
    get() = binding.promoText.text.toString()
    set(value) {
      val textView = binding.promoText
      val expandButton = binding.expandButton
      textView.text = value
      // Show the expand button only when the promo text gets truncated
      OneShotPreDrawListener.add(
          textView
      ) {
        // This runs once, just before the next draw, after layout has measured the new text.
        expandButton.isVisible = textView.isEllipsized()
      }
    }

  var overflowButtonText: String
    get() = binding.expandButton.text.toString()
    set(value) {
      binding.expandButton.text = value
    }
  var onOverflowButtonClicked: (() -> Unit)? = null
}

/**
 * Treats the text as truncated when the laid-out text differs from the view's full text.
 */
private fun TextView.isEllipsized(): Boolean =
    layout.text.toString() != text.toString()
