/*
 * Shows the password step of email sign-in as a sheet. It draws the Compose UI from the view
 * model's password state and passes each user action to the view model. The view model reports
 * results through one event LiveData, which the fragment reads in two ways: as Compose state to
 * toggle the loader, and through an observer set up after the view exists to show errors or
 * navigate. Callers that open this screen can use getBundle to pack an email under emailKey.
 */
package com.garrero.discover.modules.authentication.emailLogin

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.modules.authentication.resetPassword.AuthResetPasswordDialogFragment
import com.garrero.discover.modules.authentication.verification.AuthVerificationDialogFragment
import com.garrero.discover.services.utils.AlertUtils
import com.garrero.discover.viewModels.AuthEmailLoginViewModel
import com.garrero.discover.viewModels.AuthEmailLoginViewModel.AuthEmailLoginModelUIStates
import com.garrero.library.ui.modals.CNFullSheetAnimation
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNAlertModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AuthEmailLoginDialogFragment : Hilt_AuthEmailLoginDialogFragment() {
    override val screenName = "authentication_email_signin"

    override var animationType = CNFullSheetAnimation.EnterFromRight

    private val viewModel: AuthEmailLoginViewModel by viewModels()

    /**
     * Returns true only while the latest event's state is DISPLAY_LOADING; before any event is
     * emitted the value is null, so the loader stays hidden.
     */
    @Composable
    override fun shouldShowLoader(): Boolean {
        // State 0 means a request is in progress
        return viewModel.event.observeAsState().value?.state == AuthEmailLoginModelUIStates.DISPLAY_LOADING
    }

    /**
     * The back key is handed to the view model, and the fragment pops nothing here; any navigation
     * comes back through the NAVIGATE_BACK case of the event observer.
     */
    override fun setDialogOnBackKeyDismiss() {
        viewModel.onBack()
    }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        // Every callback is a view model method reference, so the UI holds no logic of its own and
        // only redraws from the state it is given.
        AuthEmailLoginUI(
            password = viewModel.password.password,
            isNextEnabled = viewModel.isNextEnabled(),
            onBack = viewModel::onBack,
            onPasswordUpdate = viewModel::onPasswordUpdate,
            onDone = viewModel::login,
            onForgotPassword = viewModel::onForgotPassword,
            onNext = viewModel::onNext
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second observer.
        viewModel.event.observe(viewLifecycleOwner) { event ->
            when (event.state) {
                // Error
                AuthEmailLoginModelUIStates.DISPLAY_ERROR -> {
                    showGenericErrorModal(
                        errorMessage = event.errorMessage
                    )
                }

                // Login completed
                AuthEmailLoginModelUIStates.DISMISS -> navController?.popBackStack(R.id.auth_graph_start, true)
                // Route to password reset
                AuthEmailLoginModelUIStates.NAVIGATE_TO_FORGOT_PASSWORD -> {
                    // orEmpty lets the reset flow open even when the event carries no email.
                    navigate(R.id.auth_password_graph_start, AuthResetPasswordDialogFragment.getBundle(event.email.orEmpty()))
                }

                // Route to verification
                AuthEmailLoginModelUIStates.NAVIGATE_TO_VERIFICATION -> {
                    // The verification bundle needs all three values, so if any one is null the
                    // event is dropped with no navigation and no error shown.
                    if (
                        event.email != null &&
                        event.otpSentTo != null &&
                        event.otpChannel != null
                    ) {
                        navigate(R.id.authVerificationDialogFragment, AuthVerificationDialogFragment.getBundleForLogin(event.email, event.otpSentTo, event.otpChannel))
                    }
                }

                // Back
                AuthEmailLoginModelUIStates.NAVIGATE_BACK -> {
                    // The safe call makes this a no-op when navController is null.
                    navController?.popBackStack()
                }
            }
        }
    }

    private fun showGenericErrorModal(
        errorMessage: String?
    ) {
        // A null errorMessage falls back to the generic login error body.
        AlertUtils.displayInfoModal(
            context = requireContext(),
            model = CNAlertModel<Unit>(
                title = getString(R.string.auth_error_generic_title),
                body = errorMessage ?: getString(R.string.auth_error_generic_login_body),
                secondaryButton = getString(R.string.auth_error_generic_cta)
            )
        )
    }

    companion object {
        const val emailKey = "emailKey"

        /**
         * Puts the email in a bundle under emailKey, for use as fragment or navigation arguments.
         */
        fun getBundle(email: String) = bundleOf(emailKey to email)
    }
}
