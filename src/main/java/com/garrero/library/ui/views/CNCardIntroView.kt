/*
 * A card header view that inflates its layout into itself and copies each property change straight
 * onto the bound child views. Construction only reads optional max-line limits from XML or style
 * attributes. Title, subtitle and tag are set afterward through observable properties, and each
 * assignment updates the UI at once.
 */
package com.garrero.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.garrero.R
import com.garrero.databinding.ViewCnCardIntroBinding
import kotlin.properties.Delegates

class CNCardIntroView : FrameLayout {
    /**
     * Initialized after the super call but before any constructor body, so loadAttributes can
     * already reach the child views.
     */
    private val binding = ViewCnCardIntroBinding.inflate(LayoutInflater.from(context), this, true)

    var title: String by Delegates.observable("") { _, _, title ->
        binding.cardIntroTitle.text = title
    }

    /**
     * Null hides the subtitle and leaves its old text in place, while any non-null value, even
     * empty, shows it.
     */
    var subtitle: String? by Delegates.observable(null) { _, _, subtitle ->
        binding.cardIntroSubtitle.isVisible = subtitle != null

        if (subtitle != null) {
            binding.cardIntroSubtitle.text = subtitle
        }
    }

    /**
     * Every assignment makes the tag visible, even Pair(null, null), and nothing here hides it
     * again.
     */
    var tagData: Pair<Int?, Int?> by Delegates.observable(Pair(null, null)) { _, _, tagData ->
        val (text, icon) = tagData

        with(binding.cardIntroTagView) {
            isVisible = true
            setupNeutralView(
                text = text,
                icon = icon,
                captioned = false
            )
        }
    }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, style: Int) {
        loadAttributes(attrs, style)
    }

    private fun loadAttributes(attrs: AttributeSet?, style: Int) {
        val attributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CNCardIntroView, style, 0)

        try {
            // An attribute that is not set falls back to Int.MAX_VALUE, which in effect means no
            // line limit.
            binding.cardIntroTitle.maxLines = attributes.getInteger(
                R.styleable.CNCardIntroView_titleMaxLines,
                Int.MAX_VALUE
            )
            binding.cardIntroSubtitle.maxLines = attributes.getInteger(
                R.styleable.CNCardIntroView_subtitleMaxLines,
                Int.MAX_VALUE
            )
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            attributes.recycle()
        }
    }
}
