/*
 * Shows a full-screen dialog for an order whose payment status is unknown, titled with the order
 * id that getBundle put in the arguments. onCreateDialog builds the window and onCreateView
 * inflates the layout that binding wraps. onViewCreated then fills the title and wires the
 * controls. Close, cancel and back each pop the navigation back stack, while the call button and
 * the phone link start the same call intent.
 */
package com.garrero.discover.modules.checkout

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf

import com.garrero.discover.R
import com.garrero.discover.databinding.DialogFragmentUnknownPaymentStatusBinding
import com.garrero.discover.models.WebviewSettings
import com.garrero.discover.modules.webViewDialog.WebViewDialogFragment
import com.zalrofen.services.extensions.TextViewLinks
import com.zalrofen.services.extensions.makeLinks
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.ApplicationUtils

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UnknownPaymentStatusDialogFragment :
    Hilt_UnknownPaymentStatusDialogFragment<Any>() {

    override var screenName: String = "modal_unknown_payment_status"

    private val binding by viewBinding(DialogFragmentUnknownPaymentStatusBinding::bind)

    companion object {
        // The key "modelKey" must match the one retrieveOrderId reads, or the title is never
        // filled.
        fun getBundle(orderId: String) = bundleOf("modelKey" to orderId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds a title-less window that fills the screen, sits at the top, has no dim behind it,
        // uses light status and navigation bar icons and resizes for the soft keyboard.
        return Dialog(requireContext(), R.style.DialogTheme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(RelativeLayout(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            })
            window?.attributes.let { lp -> lp?.gravity = Gravity.TOP }
            window?.setDimAmount(0f)
            window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setCancelable(true)
            // Only the release of back is handled. It returns true, consuming the event, while the
            // press returns false and gets default handling.
            setOnKeyListener { _, keyCode, event ->
                return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // If navController is null nothing is popped, but the release is still
                    // consumed.
                    navController?.popBackStack()
                    true
                } else false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_fragment_unknown_payment_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView runs before setupInteractions, and both run after the view exists, which
        // binding needs.
        setupView()
        setupInteractions()
    }

    override fun onStart() {
        super.onStart()
        // Animations are set in onStart, once the dialog and its window have been created.
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    private fun retrieveOrderId(): String? {
        // Gives null when there are no arguments or the key is missing.
        return this.arguments?.getString("modelKey")
    }

    private fun setupView() {
        // Without an order id the title keeps the layout's own text.
        retrieveOrderId()?.let { orderId ->
            binding.unknownpaymentstatusTitle.text = getString(R.string.order_number, orderId)
        }
    }

    private fun setupInteractions() {
        binding.apply {

            unknownpaymentstatusClose.setOnSafeClickListener {
                navController?.popBackStack()
            }

            // Each TextViewLinks pairs a piece of the message text with its styling and a click
            // action.
            unknownpaymentstatusMessageCallus.makeLinks(
                TextViewLinks(
                    "(555) 010–0123",
                    color = resources.getColor(R.color.squid_ink, null),
                    font = ResourcesCompat.getFont(requireContext(), R.font.lato_bold),
                    onClick = {
                        ApplicationUtils.callIntent(requireContext(), "5550100123")
                    }
                ),
                TextViewLinks(
                    "visit support.",
                    underlined = true,
                    underlineColor = resources.getColor(R.color.squid_ink, null),
                    onClick = {
                        navigate(
                            R.id.webViewDialogFragment,
                            WebViewDialogFragment.getBundle(
                                WebviewSettings(
                                    title = "Support",
                                    urlPath = "https://help.example/support/"
                                )
                            )
                        )
                    }
                )
            )

            unknownpaymentstatusCall.setOnSafeClickListener {
                // Dials the same number as the phone link in the message.
                ApplicationUtils.callIntent(requireContext(), "5550100123")
            }

            unknownpaymentstatusCancel.setOnSafeClickListener {
                navController?.popBackStack()
            }
        }
    }
}
