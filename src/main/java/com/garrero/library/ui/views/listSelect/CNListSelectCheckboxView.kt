package com.garrero.library.ui.views.listSelect

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.garrero.R
import com.garrero.databinding.CnListSelectCheckboxBinding
import kotlin.properties.Delegates

/**
 * A View allowing to add a simple checkbox inside a LinearLayout view group.
 */
public class CNListSelectCheckboxView : LinearLayout {

	/**
	 * Functional constructor of the view.
	 *
	 * @param context Context of the view.
	 */
	public constructor(context: Context) : super(context) {
		init(null, 0)
	}

	/**
	 * Functional constructor of the view with attributes.
	 *
	 * @param context Context of the view.
	 * @param attrs Attributes to be included in the view.
	 */
	public constructor(context: Context, attrs: AttributeSet) : super(
		context,
		attrs
	) {
		init(attrs, 0)
	}

	/**
	 * Functional constructor of the view with attributes and style.
	 *
	 * @param context Context of the view.
	 * @param attrs Attributes to be included in the view.
	 * @param defStyle Style of the view.
	 */
	public constructor(context: Context, attrs: AttributeSet, defStyle: Int)
		: super(context, attrs, defStyle
	) {
		init(attrs, defStyle)
	}

	private var checkedChangeListener:
		CompoundButton.OnCheckedChangeListener? = null

	/**
	 * Inflating with attachToParent true adds the layout into this view on first access.
	 */
	private val binding: CnListSelectCheckboxBinding by lazy {
		CnListSelectCheckboxBinding.inflate(
			LayoutInflater.from(context),
			this,
			true
		)
	}

	/**
	 * A null title leaves the previous checkbox text in place.
	 */
	public var title: String? by Delegates.observable(null) {
		_, _, newValue ->
		newValue?.let { binding.lscCheckbox.text = it }
	}

	/**
	 * A null subtitle hides the row. Any non-null value, even an empty one, shows it.
	 */
	public var subtitle: String? by Delegates.observable(null) {
		_, _, newValue ->
		newValue?.let { binding.lscSubtitle.text = it
			binding.lscSubtitle.visibility = View.VISIBLE
		} ?: run { binding.lscSubtitle.visibility = View.GONE }
	}

	public val checked: Boolean
		get() = binding.lscCheckbox.isChecked

	private fun init(attrs: AttributeSet?, defStyle: Int) {
		loadAttributes(attrs, defStyle)
	}

	private fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
		context.theme.obtainStyledAttributes(
			attrs,
			R.styleable.CNListSelectViews,
			defStyle,
			0
		).apply { try {
			val isChecked = getBoolean(
				R.styleable.CNListSelectViews_listselectIsChecked,
				false
			)
			// Runs during construction before any listener is registered, and with notify off, so
			// nothing is dispatched.
			setChecked(isChecked)
			title = getString(R.styleable.CNListSelectViews_listSelectTitle)
			subtitle = getString(R.styleable.CNListSelectViews_listSelectSubTitle)
		} finally { this.recycle() } }
	}

	/**
	 * Set checked state of the view.
	 *
	 * @param isChecked true to set the checkbox state to checked, false otherwise.
	 * @param notifyCheckedChange true to dispatch the change to the checkbox's listeners otherwise, false to avoid this.
	 */
	public fun setChecked(isChecked: Boolean, notifyCheckedChange: Boolean = false) {
		binding.lscCheckbox.apply {
			if (notifyCheckedChange) {
				this.isChecked = isChecked
			} else {
				// Detach the listener so this change is not dispatched
				setOnCheckedChangeListener(null)
				this.isChecked = isChecked
				// Restores the stored listener, so a listener set directly on the checkbox
				// elsewhere is replaced here.
				setOnCheckedChangeListener(checkedChangeListener)
			}
			// Skips the checkbox transition animation so the new state shows at once.
			jumpDrawablesToCurrentState()
		}
	}

	/**
	 * Register a callback to be invoked when the checked state of the checkbox changes.
	 *
	 * @param listener the callback to call on checked state change
	 */
	public fun setOnCheckedChangeListener(
		listener: CompoundButton.OnCheckedChangeListener) {
		// Kept so setChecked can reattach it after a silent change.
		checkedChangeListener = listener
		binding.lscCheckbox.setOnCheckedChangeListener(listener)
	}
}
