/*
 * A clickable list row that inflates its layout into itself and exposes title, body and icon as
 * observable properties. Each assignment pushes the new value into the bound views, and the
 * string-resource setters go through those same properties.
 */
package com.garrero.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrero.databinding.ViewCnListLinkBinding
import kotlin.properties.Delegates

@Suppress("MemberVisibilityCanBePrivate")
class CNListLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleRes) {

    private val binding = ViewCnListLinkBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A null title leaves the previous text in place, while body and icon hide their views on
     * null. Observers fire only on assignment, so until then each view keeps its layout's initial
     * state.
     */
    var title: String? by Delegates.observable(null) { _, _, newVal ->
        newVal?.let { binding.listLinkTitle.text = it }
    }
    var body: String? by Delegates.observable(null) { _, _, newVal ->
        binding.listLinkBody.visibility = if (newVal != null) VISIBLE else GONE
        newVal?.let { binding.listLinkBody.text = it }
    }
    var iconId: Int? by Delegates.observable(null) { _, _, newVal ->
        binding.listLinkIcon.visibility = if (newVal != null) VISIBLE else GONE
        newVal?.let { binding.listLinkIcon.setImageResource(it) }
    }

    init {
        val outValue = TypedValue()
        // Uses the theme's selectable background so the row shows the standard touch feedback.
        // resourceId is the drawable that the attribute resolves to.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
    }

    fun setTitle(@StringRes stringId: Int) {
        title = resources.getString(stringId)
    }

    fun setBody(@StringRes stringId: Int) {
        body = resources.getString(stringId)
    }

}
