/*
 * Shows one payment method as a list row. The delegate accepts any PaymentMethod item, binds
 * item_payment_method and wraps it in an inner view holder. On bind, the holder loads the method's
 * icon with Glide and sets the label text. It then chooses between a clickable state and a
 * greyed-out, non-clickable state, which is used only for expired non-Google Pay cards. Rows are
 * recycled, so each branch sets the expired badge, enabled flag and image filters explicitly.
 */
package com.garrero.discover.modules.tabs.profile.paymentMethod

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemPaymentMethodBinding
import com.garrero.discover.services.utils.PaymentUtils
import com.zalrofen.models.PaymentMethod
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class PaymentMethodAdapterDelegate : BaseAdapterDelegate<PaymentMethod>() {

    override fun getViewBinding(itemView: View) = ItemPaymentMethodBinding.bind(itemView)

    override fun equalsItemViewType(item: Any) = item is PaymentMethod

    override fun getLayoutId() = R.layout.item_payment_method

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?): BaseViewHolder<PaymentMethod> =
        PaymentMethodViewHolder(getViewBinding(itemView), itemListener)

    /**
     * Saturation 0 removes all colour, and alpha 128 of 255 shows the image at about half opacity
     * to mark it unavailable.
     */
    private fun greyoutImage(imageView: ImageView){
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f)
        imageView.colorFilter = ColorMatrixColorFilter(colorMatrix)
        imageView.imageAlpha = 128
    }

    /**
     * Undoes greyoutImage; a recycled row may still carry the filter from an expired card.
     */
    private fun resetImageColors(imageView: ImageView){
        imageView.colorFilter = null
        imageView.imageAlpha = 255
    }

    /**
     * Inner so bind can call the delegate's private image helpers.
     */
    inner class PaymentMethodViewHolder(
        private val binding: ItemPaymentMethodBinding,
        private val itemListener: AdapterClickListener? = null
    ) : BaseViewHolder<PaymentMethod>(binding, itemListener) {
        override fun bind(item: PaymentMethod, position: Int) {
            with(binding) {

                // Google Pay skips the expiry check, so it is always clickable, and its label
                // comes from a string resource rather than card digits.
                if (item.type == "GooglePay") {
                    // clearOnDetach lets Glide clear the load when the row's view is detached.
                    Glide.with(root)
                        .load(PaymentUtils.getCardIcon(item.type))
                        .into(ipmImage)
                        .clearOnDetach()

                    ipmInfo.text = root.context.getString(R.string.googlepay_button_content_description)

                    // A click passes the position captured at bind time to the listener.
                    itemListener?.let { listener->
                        root.setOnSafeClickListener {
                            listener.onClick(root, position)
                        }
                    }

                    // INVISIBLE keeps the badge's space, so rows keep the same layout.
                    ipmExpired.visibility = View.INVISIBLE
                    ipmInfo.isEnabled = true

                    resetImageColors(ipmImage)
                    resetImageColors(ipmSelected)

                } else {
                    // A null type is looked up as an empty string.
                    Glide.with(root)
                        .load(PaymentUtils.getCardIcon(item.type ?: ""))
                        .into(ipmImage)
                        .clearOnDetach()

                    ipmInfo.text =
                        root.context.getString(R.string.card_ending_in, item.lastFour)

                    if (!item.isExpired) {
                        itemListener?.let { listener->
                            root.setOnSafeClickListener {
                                listener.onClick(root, position)
                            }
                        }

                        ipmExpired.visibility = View.INVISIBLE
                        ipmInfo.isEnabled = true

                        resetImageColors(ipmImage)
                        resetImageColors(ipmSelected)

                    } else {
                        // Expired cards are not selectable and shown greyed out
                        root.setOnSafeClickListener(null)

                        ipmExpired.visibility = View.VISIBLE
                        ipmInfo.isEnabled = false

                        greyoutImage(ipmImage)
                        greyoutImage(ipmSelected)
                    }
                }
                // Set after both branches, so an expired card can still show its selection marker,
                // greyed out.
                ipmSelected.isVisible = item.isSelected
            }
        }
    }

}
