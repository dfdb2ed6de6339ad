/*
 * Shows the one-time-code verification sheet by reading every display value from
 * AuthVerificationViewModel on each composition and passing them, with references to the view
 * model's handlers, into AuthVerificationUI. User actions go to the view model, which emits
 * events. After the view is created, the fragment observes those events and turns each event type
 * into a back-stack pop. The companion object builds the argument bundles for the signup, login
 * and update-phone flows, and each bundle tags its flow with an integer under one shared key.
 */
package com.garrero.discover.modules.authentication.verification

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.viewModels.AuthVerificationViewModel
import com.garrero.library.ui.modals.CNSheetScope
import com.zalrofen.models.Authentication
import dagger.hilt.android.AndroidEntryPoint

/**
 * Sheet fragment that represents the account verification (one-time code) screen.
 *
 * This fragment uses the [AuthVerificationUI] Composable to display the UI.
 */
@AndroidEntryPoint
class AuthVerificationDialogFragment : Hilt_AuthVerificationDialogFragment() {
    override val screenName: String = "account_verification_screen"

    /**
     * Created lazily and scoped to this fragment, so the state it holds outlives recreation of the
     * fragment's view.
     */
    private val viewModel: AuthVerificationViewModel by viewModels()

    @Composable
    override fun CNSheetScope.setBodyContent() {
        val showNotNowButton = viewModel.showNotNow
        val error = viewModel.errorMessage
        val otpSentTo = viewModel.otpSentTo
        val otp = viewModel.otp.value
        val otpEnabled = viewModel.otpEnabled
        val otpMaxLength = viewModel.otpMaxLength
        val wrongCode = viewModel.otpWrongCode
        // A positive countdown picks the formatted label: at 30 seconds the string gets 30 as its
        // argument. At 0 or below it falls back to the plain resend label.
        val resendCodeLabel = if (viewModel.secondsUntilResendCodeEnabled > 0)
            stringResource(R.string.auth_verification_resend_code_with_countdown, viewModel.secondsUntilResendCodeEnabled)
        else
            stringResource(R.string.auth_verification_resend_code)
        val resendCodeEnabled = viewModel.isResendCodeEnabled
        val verifyWithEnabled = viewModel.isVerifyWithEnabled
        val verifyWithOtpChannel = viewModel.verifyWithOtpChannel
        // This when is used as an expression over the enum and has no else branch, so adding
        // another OtpChannel value will not compile until it gets a label here.
        val verifyWithOtpChannelLabel = when(verifyWithOtpChannel) {
            Authentication.OtpChannel.SMS -> stringResource(R.string.auth_verification_verify_with_phone)
            Authentication.OtpChannel.EMAIL -> stringResource(R.string.auth_verification_verify_with_email)
        }
        val showVerifyWithButton = viewModel.showVerifyWith
        val nextEnabled = viewModel.isNextEnabled

        AuthVerificationUI(
            showNotNow = showNotNowButton,
            errorMessage = error,
            otpSentTo = otpSentTo,
            otp = otp,
            otpEnabled = otpEnabled,
            otpMaxLength = otpMaxLength,
            otpHasError = wrongCode,
            resendCodeLabel = resendCodeLabel,
            isResendCodeEnabled = resendCodeEnabled,
            isVerifyWithEnabled = verifyWithEnabled,
            verifyWithLabel = verifyWithOtpChannelLabel,
            showVerifyWith = showVerifyWithButton,
            isNextEnabled = nextEnabled,
            onBack = viewModel::onBack,
            onNotNow = viewModel::onNotNow,
            onOtpUpdate = viewModel::onOtpUpdate,
            onResendCode = viewModel::onResendCode,
            onVerifyWith = viewModel::onVerifyWith,
            onNext = viewModel::onNext
        )
    }

    /**
     * The back key goes to the same viewModel.onBack used by the on-screen back action, so both
     * paths emit the same event.
     */
    override fun setDialogOnBackKeyDismiss() {
        viewModel.onBack()
    }

    @Composable
    override fun shouldShowLoader(): Boolean {
        return viewModel.isLoading
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached here, after super, because they are bound to viewLifecycleOwner,
        // which only exists once the view has been created.
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // Type 0 pops through auth_graph_start inclusively, leaving the whole auth graph. Type 1
        // pops one screen. Type 2 pops updatePhoneDialogFragment and everything above it. If
        // navController is null, no navigation happens.
        viewModel.event.observe(viewLifecycleOwner) { event ->
            when(event.type) {
                // Skip to end Auth flow
                0 -> {
                    navController?.popBackStack(R.id.auth_graph_start, true)
                }
                // return to the previous screen
                1 -> {
                    navController?.popBackStack()
                }
                // leave the update phone flow
                2 -> {
                    navController?.popBackStack(R.id.updatePhoneDialogFragment, true)
                }

                // Do nothing for unused events
                else -> {}
            }
        }
    }

    /**
     * These keys are shared by the bundle builders below, so whatever reads the arguments must use
     * the same constants.
     */
    companion object {
        // Keys for bundle required
        // Flow
        const val verificationFlow = "verificationFlowKey"
        // - Signup only
        const val firstNameKey = "firstNameKey"
        const val lastNameKey = "lastNameKey"
        const val optInKey = "optInKey"
        // - Signup and Login (otpSentToKey is used by every flow)
        const val emailKey = "emailKey"
        const val otpSentToKey = "otpSentToKey"
        const val otpChannelKey = "otpChannelKey"
        // - Signup and UpdatePhone
        const val phoneNumberKey = "phoneNumberKey"

        /**
         * Return a bundle for Signup navigation
         */
        fun getBundleForSignup(
            email: String,
            firstName: String,
            lastName: String,
            phoneNumber: String,
            optIn: Boolean,
            otpSentTo: String,
            otpChannel: Authentication.OtpChannel,
        ) : Bundle {
            // The signup bundle sets all seven data keys plus flow 0. The OtpChannel enum is
            // stored by bundleOf as a Serializable value.
            return bundleOf(
                firstNameKey to firstName,
                lastNameKey to lastName,
                emailKey to email,
                phoneNumberKey to phoneNumber,
                optInKey to optIn,
                otpSentToKey to otpSentTo,
                otpChannelKey to otpChannel,
                verificationFlow to 0,
            )
        }

        /**
         * Return a bundle for Login navigation
         */
        fun getBundleForLogin(
            email: String,
            otpSentTo: String,
            otpChannel: Authentication.OtpChannel,
        ) : Bundle {
            // The login bundle has no name, phone or opt-in entries, so a reader must tolerate
            // those keys being absent when the flow is 1.
            return bundleOf(
                emailKey to email,
                otpSentToKey to otpSentTo,
                otpChannelKey to otpChannel,
                verificationFlow to 1,
            )
        }

        /**
         * Return a bundle for Update Phone navigation
         */
        fun getBundleForUpdatePhone(
            phoneNumber: String,
        ) : Bundle {
            // The phone number fills both phoneNumberKey and otpSentToKey. No otpChannelKey is
            // written, so this flow (2) supplies no channel argument.
            return bundleOf(
                phoneNumberKey to phoneNumber,
                otpSentToKey to phoneNumber,
                verificationFlow to 2,
            )
        }
    }
}
