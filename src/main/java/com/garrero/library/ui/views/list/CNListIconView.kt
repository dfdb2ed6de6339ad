package com.garrero.library.ui.views.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garrero.R
import com.google.android.material.card.MaterialCardView

/**
 * A View to show a simple Icon view in a Horizontal LinearLayout view groups.
 */
public class CNListIconView : LinearLayout {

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

	/**
	 * Shared side length for both leading squares, read once on first use.
	 */
	private val boxDimension: Int by lazy {
		context.resources.getDimensionPixelSize(R.dimen.cn_d_bounding_box_xs)
	}

	private val counterTextView: TextView by lazy {
		val textView = TextView(context, null, 0, R.style.CN_Sublabel_1)
		val layoutParams = ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)
		textView.gravity = android.view.Gravity.CENTER
		textView.textAlignment = TEXT_ALIGNMENT_CENTER
		textView.maxEms = 2
		textView.layoutParams = layoutParams
		textView
	}

	/**
	 * Built only when updateDefaultView runs. The number fills the whole card, so its centering
	 * applies to the card's full area.
	 */
	private val counter: MaterialCardView by lazy {
		val counter = MaterialCardView(context)
		counter.layoutParams = LayoutParams(boxDimension, boxDimension)
		counter.radius = counter.context.resources.getDimension(
			R.dimen.cn_d_radius_xxs
		)
		counter.setCardBackgroundColor(ContextCompat.getColor(counter.context, R.color.cn_surface_secondary))
		counter.cardElevation = 0f
		counter.addView(counterTextView)
		counter
	}

	/**
	 * The overflow path shows an icon in the same-sized square instead of a numbered card.
	 */
	private val overflowCounter: ImageView by lazy {
		val counter = ImageView(context)
		counter.layoutParams = LayoutParams(boxDimension, boxDimension)
		counter.setImageResource(R.drawable.v_icon_cards_fill_medium)
		counter.imageTintList = counter.resources.getColorStateList(
			R.color.cn_surface_secondary,
			null
		)
		counter
	}

	private val textView: TextView by lazy {
		val textView = TextView(context, null, 0, R.style.CN_Sublabel_1)
		// Zero width with weight 1 lets the label take all the width left after the fixed-size
		// square.
		val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
		layoutParams.weight = 1f
		layoutParams.gravity = Gravity.CENTER_VERTICAL
		layoutParams.setMargins(
			textView.context.resources
				.getDimensionPixelSize(R.dimen.cn_d_spacer_width_xs), 0, 0, 0)
		textView.layoutParams = layoutParams
		textView
	}

	private fun init(attrs: AttributeSet?, defStyle: Int) {
		loadAttributes(attrs, defStyle)
	}

	private fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
		this.orientation = HORIZONTAL
	}

	/**
	 * Adds the square first, then the label, so the square leads. Each child is created once, so
	 * calling this again on the same instance adds a view that already has a parent and throws.
	 */
	public fun updateDefaultView(quantity: Int, text: String) {
		this.addView(counter)
		counterTextView.text = "$quantity"
		textView.text = text
		this.addView(textView)
	}

	/**
	 * Same one-call rule as updateDefaultView.
	 */
	public fun updateOverflowView(text: String) {
		this.addView(overflowCounter)
		textView.text = text
		this.addView(textView)
	}
}
