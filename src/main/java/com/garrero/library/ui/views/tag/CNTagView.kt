/*
 * A material card with no elevation that builds a horizontal row of an icon and a label in code,
 * then styles that row through four public setup methods that all delegate to setupView. Each
 * constructor calls init, which empties the card, pads its sides, reads the XML attributes and
 * adds the row. Reading the attributes picks a setup method from the tagStyle integer. The setup
 * methods can be called again later to restyle the tag, and each call resets the stroke, icon,
 * text appearance, text and colour.
 */
package com.garrero.library.ui.views.tag

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.garrero.R
import com.google.android.material.card.MaterialCardView

class CNTagView : MaterialCardView {

  /**
   * Property initializers run before any constructor body, so these views exist when init runs.
   */
  private val containerLinearLayout = LinearLayout(context).apply {
    orientation = LinearLayout.HORIZONTAL
  }
  private val tagImageView: ImageView =
      ImageView(context).apply {
        val imageViewLayoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
              gravity = Gravity.CENTER_VERTICAL
              val rightMargin = context.resources.getDimensionPixelSize(R.dimen.cn_d_spacer_width_xxs)
              setMargins(0, 0, rightMargin, 0)
            }
        layoutParams = imageViewLayoutParams
      }

  private val tagTextView: TextView =
      TextView(context).apply {
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
              gravity = Gravity.CENTER_VERTICAL
              val verticalMargins = context.resources.getDimensionPixelSize(R.dimen.cn_d_spacer_height_xxs)
              setMargins(0, verticalMargins, 0, verticalMargins)
            }
        setLayoutParams(layoutParams)
        gravity = Gravity.CENTER_VERTICAL
      }

  constructor(context: Context) : super(context) {
    init(null, 0)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    init(attrs, defStyle)
  }

  private fun init(attrs: AttributeSet?, defStyle: Int) {
    // Starts from an empty card so that the row built below is its only child.
    removeAllViews()
    cardElevation = 0f
    elevation = 0f
    val horizontalMargins = context.resources.getDimensionPixelSize(R.dimen.cn_d_spacer_width_xs)
    setContentPadding(horizontalMargins, 0, horizontalMargins, 0)
    // The style is applied before the child views are attached; setupView only sets their
    // properties, so they do not need to be in the hierarchy yet.
    loadAttributes(attrs, defStyle)
    containerLinearLayout.addView(tagImageView)
    containerLinearLayout.addView(tagTextView)
    addView(containerLinearLayout)
  }

  /**
   * Returns the attribute's resourceId when a value is present and null when it is absent, so the
   * setup methods can tell "not set" apart from a value.
   */
  private fun getResId(attributes: TypedArray, index: Int): Int? {
    val tv = TypedValue()
    val hasValue = attributes.getValue(index, tv)
    return if (hasValue) {
      tv.resourceId
    } else {
      null
    }
  }

  private fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
    val typedAttrHolder =
        context.theme.obtainStyledAttributes(attrs, R.styleable.CNTagView, defStyle, 0)
    try {
      val captioned =
          typedAttrHolder.getBoolean(R.styleable.CNTagView_tagLabelCaptioned, false)
      val label =
          getResId(typedAttrHolder, R.styleable.CNTagView_tagLabel)
      val icon = getResId(typedAttrHolder, R.styleable.CNTagView_tagIcon)
      // A missing tagStyle defaults to 0, which is neutral. Values outside 0–3 match no branch, so
      // no setup runs, and the card keeps no stroke setup, no icon and empty text.
      when (typedAttrHolder.getInt(R.styleable.CNTagView_tagStyle, 0)) {
        0 -> {
          setupNeutralView(label, icon, captioned)
        }
        1 -> {
          setupNoBorderView(label, icon, captioned)
        }
        2 -> {
          setupCautionView(label, icon, captioned)
        }
        3 -> {
          setupSuccessView(label, icon, captioned)
        }
      }
    } finally {
      typedAttrHolder.recycle()
    }
  }

  private fun setupView(text: Int?, frameColorRes: Int?, contentColorRes: Int, icon: Int? = null, captioned: Boolean) {
    // A null frame colour skips the border entirely. The stroke width is cleared, so a borderless
    // setup after a bordered one shows no border.
    if (frameColorRes != null) {
      // The radius is set only in this branch, so a borderless setup that follows a bordered one
      // keeps the small radius.
      radius = context.resources.getDimension(R.dimen.cn_d_radius_xxs)
      strokeWidth = context.resources.getDimensionPixelSize(R.dimen.cn_d_stroke_a)
      strokeColor = ContextCompat.getColor(context, frameColorRes)
    } else {
      strokeWidth = 0
    }
    // A single content colour tints both the icon and the text.
    val contentColor = ContextCompat.getColor(context, contentColorRes)
    // A null icon id passes null here, which clears any icon set by an earlier setup.
    tagImageView.setImageDrawable(
        icon
            ?.let { AppCompatResources.getDrawable(context, it) }
            ?.apply {
              DrawableCompat.setTint(this, contentColor)
              setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            },
    )
    if (captioned) {
      // The appearance is applied before setTextColor below, so the explicit content colour
      // overrides any colour that comes from the style.
      tagTextView.setTextAppearance(R.style.CN_Caption_2)
    } else {
      tagTextView.setTextAppearance(R.style.CN_Sublabel_2)
    }
    // A null text id clears the label to an empty string.
    tagTextView.text = text?.let { resources.getText(it) } ?: ""
    tagTextView.setTextColor(contentColor)
  }

  fun setupNoBorderView(text: Int?, icon: Int? = null, captioned: Boolean) {
    setupView(text, null, R.color.cn_content_primary, icon, captioned)
  }

  /**
   * Neutral is the only bordered style whose frame colour differs from its content colour.
   */
  fun setupNeutralView(text: Int?, icon: Int? = null, captioned: Boolean) = setupView(
      text,
      R.color.cn_border_primary,
      R.color.cn_content_primary,
      icon,
      captioned,
  )

  /**
   * The frame and the content use the same colour. For example, setupSuccessView(id, null, false)
   * gives a cn_content_success border and text, no icon, and CN_Sublabel_2 text.
   */
  fun setupSuccessView(text: Int?, icon: Int? = null, captioned: Boolean) = setupView(
      text,
      R.color.cn_content_success,
      R.color.cn_content_success,
      icon,
      captioned,
  )

  fun setupCautionView(text: Int?, icon: Int? = null, captioned: Boolean) = setupView(
      text,
      R.color.cn_content_caution,
      R.color.cn_content_caution,
      icon,
      captioned,
  )
}
