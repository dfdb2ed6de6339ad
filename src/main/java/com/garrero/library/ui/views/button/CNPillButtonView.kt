/*
 * Builds a pill-shaped card button whose size, colour scheme, text, elevation and optional left
 * and right icons come from XML attributes. Every constructor calls init, which reads the
 * attributes into fields and then calls setupView. The child views are lazy and read buttonSize
 * and buttonStyle when first touched, so both fields must be set before any child view is used.
 * setupView styles the card, then fills one horizontal row in the order left icon, spacer, text,
 * spacer, right icon, skipping each icon and its spacer when no resource was given.
 */
package com.garrero.library.ui.views.button

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.garrero.R
import com.google.android.material.card.MaterialCardView
import kotlin.properties.Delegates

class CNPillButtonView : MaterialCardView {

    private var leftIconResId: Int? = null
    private var rightIconResId: Int? = null
    /**
     * Delegates.notNull throws if this is read before loadAttributes assigns it, and every lazy
     * child view below reads it.
     */
    internal var buttonSize: CNPillButtonViewSize by Delegates.notNull()
        private set
    internal var buttonStyle: CNButtonViewStyle by Delegates.notNull()
        private set
    private var buttonText: String = ""
    private var buttonElevation: Float by Delegates.notNull()
    /**
     * Height is fixed to the size's buttonHeight while width wraps the content. The contentPadding
     * margin on both sides gives the pill its horizontal inset inside the card.
     */
    private val rowFrame: LinearLayout by lazy {
        LinearLayout(context).apply {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                resources.getDimensionPixelSize(buttonSize.buttonHeight)
            )
            orientation = LinearLayout.HORIZONTAL
            params.gravity = Gravity.CENTER
            params.setMargins(
                resources.getDimensionPixelSize(buttonSize.contentPadding),
                0,
                resources.getDimensionPixelSize(buttonSize.contentPadding),
                0
            )
            layoutParams = params
        }
    }
    /**
     * First touched from setButtonText inside loadAttributes, which runs only after buttonStyle
     * and buttonSize are assigned. Turning off font padding and forcing one line keeps the label
     * centred in the fixed-height row.
     */
    private val buttonTextView: TextView by lazy {
        TextView(context).apply {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            textAlignment = TEXT_ALIGNMENT_CENTER
            includeFontPadding = false
            setLines(1)
            setTextAppearance(buttonSize.textStyle(buttonStyle))
            setTextColor(resources.getColor(buttonStyle.contentColor, null))
            layoutParams = params
        }
    }
    private val iconSpacerLeft: Space by lazy {
        Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(buttonSize.spacerWidth),
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }
    }
    private val iconSpacerRight: Space by lazy {
        Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(buttonSize.spacerWidth),
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }
    }
    private val leftIcon: ImageView by lazy {
        ImageView(context).apply {
            val params = LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(buttonSize.iconSize),
                resources.getDimensionPixelSize(buttonSize.iconSize)
            )
            params.gravity = Gravity.CENTER
            // Tinting with the style's content colour makes the icon match the text colour set on
            // buttonTextView.
            imageTintList = resources.getColorStateList(buttonStyle.contentColor, null)
            layoutParams = params
        }
    }
    private val rightIcon: ImageView by lazy {
        ImageView(context).apply {
            val params = LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(buttonSize.iconSize),
                resources.getDimensionPixelSize(buttonSize.iconSize)
            )
            params.gravity = Gravity.CENTER
            imageTintList = resources.getColorStateList(buttonStyle.contentColor, null)
            layoutParams = params
        }
    }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    /**
     * Keeps the stored string and the displayed text in step. Calling it also creates
     * buttonTextView on first use.
     */
    private fun setButtonText(buttonText: String) {
        this.buttonText = buttonText
        buttonTextView.text = buttonText
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        loadAttributes(attrs, defStyle)
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
        val attrs = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CNPillButtonView, defStyle, 0
        )
        // Both values are enum ordinals. Out-of-range numbers fall back through getOrNull, so
        // sizeOrdinal 5 gives null and then Small.
        val styleOrdinal = attrs.getInt(R.styleable.CNPillButtonView_pillButtonStyle, 0)
        val sizeOrdinal = attrs.getInt(R.styleable.CNPillButtonView_pillButtonSize, 0)
        buttonElevation = attrs.getFloat(R.styleable.CNPillButtonView_pillButtonElevation, 0f)

        buttonStyle = CNButtonViewStyle.values().getOrNull(styleOrdinal)
            ?: CNButtonViewStyle.Filled
        buttonSize = CNPillButtonViewSize.values().getOrNull(sizeOrdinal)
            ?: CNPillButtonViewSize.Small
        // A missing text attribute yields an empty label rather than null. The key is used exactly
        // as spelled in the styleable.
        setButtonText(attrs.getString(R.styleable.CNPillButtonView_pillButtoinText) ?: "")

        leftIconResId = attrs.getResId(R.styleable.CNPillButtonView_pillButtonLeftIcon)
        rightIconResId = attrs.getResId(R.styleable.CNPillButtonView_pillButtonRightIcon)
        // Recycled only after the last read, since the TypedArray must not be used once returned.
        attrs.recycle()

        // setupView runs here so the row is built from the attribute values just loaded.
        setupView()
    }

    private fun setupView() {
        // Ripple feedback from the theme's selectable item background
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)

        // Uses the theme's selectable background as the card foreground, giving touch ripple
        // without replacing the card background colour.
        foreground = AppCompatResources.getDrawable(context, typedValue.resourceId)
        radius = resources.getDimensionPixelSize(buttonSize.buttonRadius).toFloat()
        elevation = buttonElevation

        // Border colour and width are nullable per style, so a stroke is applied only when the
        // style defines one.
        buttonStyle.borderColor
            ?.apply {
                setStrokeColor(resources.getColorStateList(this, null))
            }
        buttonStyle.borderWidth
            ?.apply {
                strokeWidth = resources.getDimensionPixelSize(this)
            }

        setCardBackgroundColor(resources.getColorStateList(buttonStyle.backgroundColor, null))

        // The left spacer is added after its icon and the right spacer before its icon, so a
        // spacer always sits between an icon and the text.
        leftIconResId?.also {
            leftIcon.setImageResource(it)
            rowFrame.addView(leftIcon)
            rowFrame.addView(iconSpacerLeft)
        }
        rowFrame.addView(buttonTextView)
        rightIconResId?.also {
            rightIcon.setImageResource(it)
            rowFrame.addView(iconSpacerRight)
            rowFrame.addView(rightIcon)
        }
        addView(rowFrame)
    }

    /**
     * Returns the attribute's resource id when the attribute has a value and null otherwise,
     * letting setupView skip an absent icon.
     */
    private fun TypedArray.getResId(index: Int): Int? =
        TypedValue().run {
            if (getValue(index, this)) {
                resourceId
            } else {
                null
            }
        }
}
