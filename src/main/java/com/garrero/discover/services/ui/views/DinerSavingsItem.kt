/*
 * Card that shows a diner-savings title and a description for the fulfillment method. Callers pass
 * a fulfillment method and an optional amount to setUp. The delivery branch and the
 * curbside/pickup branch each store the amount, whose setter redraws the title, set their own
 * description text and show or hide the strikethrough group. setUp returns false and leaves the
 * view untouched when the amount is null or the method matches neither branch.
 */
package com.garrero.discover.services.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemDinerSavingsBinding
import com.zalrofen.services.extensions.convertToCurrency
import com.google.android.material.card.MaterialCardView
import java.math.RoundingMode

class DinerSavingsItem : MaterialCardView {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this card.
     * Property initializers run before any secondary constructor body, so the binding exists when
     * setUpTitle is called there.
     */
    private val binding = ItemDinerSavingsBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    constructor(context: Context) : super(
        context,
        null,
        R.attr.dinerSavingsItemStyle
    ) {
        // Until setUp supplies an amount, the title is drawn from the initial value 0.0.
        setUpTitle()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        R.attr.dinerSavingsItemStyle
    ) {
        setUpTitle()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setUpTitle()
    }

    /**
     * Every assignment redraws the title, so the branch setters never call setUpTitle themselves.
     */
    private var dinerSavingsAmount = 0.0
        set(value) {
            field = value
            setUpTitle()
        }

    private fun setUpTitle() {
        binding.dinerSavingsTitle.apply {
            text = context.getString(
                R.string.diner_savings_title_variable,
                dinerSavingsAmount.convertToCurrency(true, RoundingMode.DOWN)
            )
        }
    }

    private fun setUpForDelivery(amount: Double) = with(binding) {
        dinerSavingsAmount = amount
        dinerSavingsDescription.setText(R.string.diner_savings_description_for_delivery)
        dinerSavingsStrikethroughGroup.isVisible = true
    }

    private fun setUpForCurbsideAndPickup(amount: Double) = with(binding) {
        dinerSavingsAmount = amount
        dinerSavingsDescription.setText(R.string.diner_savings_description_for_curbside_pickup)
        dinerSavingsStrikethroughGroup.isVisible = false
    }

    /**
     * Matching is case-sensitive: setUp("pickup", 2.5) takes the curbside branch, hides the
     * strikethrough and returns true, while setUp("Delivery", 2.5) or setUp("delivery", null)
     * returns false.
     */
    fun setUp(fulfillmentMethod: String?, marketplaceDinerSavingsAmount: Double?) : Boolean {
        marketplaceDinerSavingsAmount?.let {
            when(fulfillmentMethod) {
                "delivery" -> {
                    setUpForDelivery(it)
                    return true
                }
                "curbside", "pickup" -> {
                    setUpForCurbsideAndPickup(it)
                    return true
                }
                else -> return false
            }
        }

        return false
    }
}
