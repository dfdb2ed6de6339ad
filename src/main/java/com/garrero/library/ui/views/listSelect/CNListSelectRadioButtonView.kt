/*
 * A LinearLayout that inflates a radio button with a subtitle text view and exposes a title, a
 * subtitle and a checked state. Each constructor reads the CNListSelectViews attributes, whose
 * setters first touch the lazy binding and so inflate the layout. setChecked can change state
 * silently by detaching the listener kept from setOnCheckedChangeListener and then reattaching it.
 */
package com.garrero.library.ui.views.listSelect

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.garrero.R
import com.garrero.databinding.CnListSelectRadiobuttonBinding
import kotlin.properties.Delegates

class CNListSelectRadioButtonView : LinearLayout {
    /**
     * Inflated and attached to this view on first access, which happens during construction inside
     * loadAttributes.
     */
    internal val binding by lazy {
        CnListSelectRadiobuttonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var title: String? by Delegates.observable<String?>(null) { _, _, newValue ->
        newValue?.let { binding.lsrRadibutton.text = it }
    }

    var subtitle: String? by Delegates.observable<String?>(null) { _, _, newValue ->
        binding.lsrSubtitle.visibility = if (newValue == null) View.GONE else View.VISIBLE
        newValue?.let { binding.lsrSubtitle.text = it }
    }

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context): super(context) { init(null, 0) }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(attrs, 0) }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
        : super(context, attrs, defStyle) { init(attrs, defStyle) }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        loadAttributes(attrs, defStyle)
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
        context.theme.obtainStyledAttributes(
                attrs, R.styleable.CNListSelectViews, defStyle, 0
        ).apply {
            try {
                // Defaults to unchecked when the attribute is absent.
                setChecked(getBoolean(R.styleable.CNListSelectViews_listselectIsChecked, false))
                title = getString(R.styleable.CNListSelectViews_listSelectTitle)
                subtitle = getString(R.styleable.CNListSelectViews_listSelectSubTitle)
            } finally { recycle() }
        }
    }

    val checked: Boolean
        get() = binding.lsrRadibutton.isChecked

    /**
     * @param notifyCheckedChange: Should we trigger the checked change listener when changing state
     * programmatically
     */
    fun setChecked(isChecked: Boolean, notifyCheckedChange: Boolean = false) = binding.lsrRadibutton.run {
        if (notifyCheckedChange) {
            this.isChecked = isChecked

        } else {
            // Detaching the stored listener keeps this change silent; if none was stored, the
            // button ends with no listener.
            setOnCheckedChangeListener(null)
            this.isChecked = isChecked
            setOnCheckedChangeListener(checkedChangeListener)
        }
        // Skips the check animation so the drawable shows the new state at once.
        jumpDrawablesToCurrentState()
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        // Stored so setChecked can reattach it after a silent change.
        this.checkedChangeListener = listener
        binding.lsrRadibutton.setOnCheckedChangeListener(listener)
    }
}
