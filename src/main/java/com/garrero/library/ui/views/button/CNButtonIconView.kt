/*
 * Builds a round icon button in code: a FrameLayout holding a MaterialCardView, which holds a
 * tinted ImageView. Style, size and icon come from XML attributes when present, otherwise from the
 * constructor arguments. All colors and dimensions are fixed once, at construction. Enabled state
 * and click listeners are forwarded to the inner card (and to the icon), so the card, not the
 * outer frame, takes touches and shows the pressed color.
 */
package com.garrero.library.ui.views.button

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.graphics.ColorUtils
import com.garrero.R
import com.google.android.material.card.MaterialCardView

@Suppress("MemberVisibilityCanBePrivate")
class CNButtonIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    componentStyle: CNButtonViewStyle = CNButtonViewStyle.Filled,
    componentSize: ButtonIconSize = ButtonIconSize.SMALL
) : FrameLayout(context, attrs, defStyle) {

    private val icon: ImageView
    private val contentLayout: ViewGroup

    init {
        val styledAttrs =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CNButtonIconView, defStyle, 0)
        // XML values take precedence over the constructor arguments. Every read happens before
        // recycle(), and the TypedArray must not be touched after it.
        val iconId = retrieveIconId(styledAttrs)
        val retrievedComponentStyle = retrieveComponentStyle(styledAttrs)
            ?: componentStyle
        val retrievedComponentSize = retrieveComponentSize(styledAttrs)
            ?: componentSize
        styledAttrs.recycle()

        // create icon:
        this.icon = ImageView(context).apply {
            // The tint follows the icon's own enabled state, which setEnabled keeps in step with
            // the card.
            val csl = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled),
                ),
                intArrayOf(
                    resources.getColor(retrievedComponentStyle.contentColor, null),
                    resources.getColor(retrievedComponentStyle.disabledContentColor, null),
                )
            )
            imageTintList = csl
        }

        // create button:
        this.contentLayout = MaterialCardView(context).apply {
            // Square card, with both sides set to the chosen size's box dimension through
            // FrameLayout.LayoutParams.
            layoutParams = LayoutParams(
                resources.getDimensionPixelSize(retrievedComponentSize.buttonDimension),
                resources.getDimensionPixelSize(retrievedComponentSize.buttonDimension),
            )
            isClickable = true
            isFocusable = true
            cardElevation = 0f
            // Half the height turns the square into a circle. For example, a 48 px box gets a 24
            // px corner radius.
            radius = layoutParams.height / 2f
            // State lists take the first row that matches, so pressed must come before enabled.
            // Otherwise a pressed, enabled card would never show the pressed color. That color is
            // the overlay composited over the background.
            setCardBackgroundColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled),
                    ),
                    intArrayOf(
                        ColorUtils.compositeColors(
                            resources.getColor(retrievedComponentStyle.pressedOverlayColor, null),
                            resources.getColor(retrievedComponentStyle.backgroundColor, null)
                        ),
                        resources.getColor(retrievedComponentStyle.backgroundColor, null),
                        resources.getColor(retrievedComponentStyle.disabledBackgroundColor, null),
                    )
                )
            )
            // Only styles that define a border change the stroke. The others leave the card's
            // default stroke untouched.
            retrievedComponentStyle.borderColor?.let {
                setStrokeColor(resources.getColorStateList(it, null))
            }
            retrievedComponentStyle.borderWidth?.let {
                strokeWidth = resources.getDimensionPixelSize(it)
            }
        }

        // The ImageView is added to the card, centred, and sized to the icon dimension rather than
        // the box.
        iconId?.let(::setIcon)
        contentLayout.addView(
            icon,
            LayoutParams(
                resources.getDimensionPixelSize(retrievedComponentSize.iconDimension),
                resources.getDimensionPixelSize(retrievedComponentSize.iconDimension)
            ).apply {
                gravity = Gravity.CENTER
            }
        )
        addView(contentLayout)
    }

    fun setIcon(@DrawableRes iconId: Int) {
        this.icon.setImageResource(iconId)
    }

    /**
     * Reports enabled only when both inner views are enabled. The outer frame's own flag is
     * neither consulted nor changed.
     */
    override fun isEnabled(): Boolean {
        return this.contentLayout.isEnabled && this.icon.isEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        this.contentLayout.isEnabled = enabled
        this.icon.isEnabled = enabled
    }

    /**
     * The listener goes on the card, because the card is clickable and receives the touches inside
     * the button.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        this.contentLayout.setOnClickListener(listener)
    }

    private fun retrieveIconId(attributes: TypedArray): Int? {
        val tempValue = TypedValue()
        // getValue returns false when the attribute is absent. resourceId keeps the reference as a
        // drawable resource id for setIcon.
        return if (attributes.getValue(R.styleable.CNButtonIconView_buttonIconViewIcon, tempValue)) {
            tempValue.resourceId
        } else {
            null
        }
    }

    private fun retrieveComponentStyle(attributes: TypedArray): CNButtonViewStyle? {
        // -1 marks a missing attribute. Any other int is treated as an enum ordinal, and an
        // out-of-range value yields null, so the constructor default applies.
        return attributes.getInt(R.styleable.CNButtonIconView_buttonIconViewStyle, -1)
            .takeIf { it != -1 }
            ?.let { CNButtonViewStyle.values().getOrNull(it) }
    }

    private fun retrieveComponentSize(attributes: TypedArray): ButtonIconSize? {
        return attributes.getInt(R.styleable.CNButtonIconView_buttonIconViewSize, -1)
            .takeIf { it != -1 }
            ?.let { ButtonIconSize.values().getOrNull(it) }
    }


    /**
     * Pairs each button box dimension with its icon dimension. LARGE reuses the medium icon size
     * inside a larger box.
     */
    enum class ButtonIconSize(
        @DimenRes val buttonDimension: Int,
        @DimenRes val iconDimension: Int
    ) {
        SMALL(R.dimen.cn_d_bounding_box_s, R.dimen.cn_d_icon_s),
        MEDIUM(R.dimen.cn_d_bounding_box_m, R.dimen.cn_d_icon_m),
        LARGE(R.dimen.cn_d_bounding_box_l, R.dimen.cn_d_icon_m),
    }
}
