/*
 * Hosts the login-or-signup email step as a full-screen sheet that slides in from the right. The
 * Compose body only reads state from the fragment-scoped view model and passes user input back to
 * it. The view model answers with events, and the observer turns each event into navigation or an
 * error alert. The observer is set up once the view exists.
 */
package com.garrero.discover.modules.authentication.loginSignup

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.modules.authentication.emailLogin.AuthEmailLoginDialogFragment
import com.garrero.discover.modules.authentication.signup.AuthSignupDialogFragment
import com.garrero.discover.modules.authentication.verification.AuthVerificationDialogFragment
import com.garrero.discover.services.utils.AlertUtils
import com.garrero.discover.viewModels.AuthLoginSignupViewModel
import com.garrero.discover.viewModels.AuthLoginSignupViewModel.AuthLoginSignupEventType
import com.garrero.library.ui.modals.CNFullSheetAnimation
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNAlertModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AuthLoginSignupDialogFragment : Hilt_AuthLoginSignupDialogFragment() {

    override var animationType = CNFullSheetAnimation.EnterFromRight

    override val screenName: String = "authentication_login_signup"

    /**
     * Scoped to this fragment, so the email and flags persist across configuration changes while
     * the fragment lives.
     */
    private val viewModel: AuthLoginSignupViewModel by viewModels()

    @Composable
    override fun shouldShowLoader() = viewModel.showLoader

    /**
     * The back key goes through the view model instead of dismissing the sheet directly.
     */
    override fun setDialogOnBackKeyDismiss() = viewModel.onBack()

    @Composable
    override fun CNSheetScope.setBodyContent() {
        // The UI holds no state of its own; every edit, focus loss and button tap goes to the view
        // model.
        AuthLoginSignupUI(
            email = viewModel.email.email,
            showEmailValidationError = viewModel.showEmailValidationError,
            isNextEnabled = viewModel.isNextEnabled,
            onBack = viewModel::onBack,
            onNext = viewModel::onNext,
            onEmailChanged = viewModel::onEmailChanged,
            onEmailFocusLost = viewModel::onEmailFocusLost,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not get duplicate handlers.
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        viewModel.event.observe(viewLifecycleOwner) { event ->
            // 0: back, 1: sign up, 2: password login, 3: login code sent, 4: error
            when (event.type) {
                AuthLoginSignupEventType.NAVIGATE_BACK -> navController?.popBackStack()
                AuthLoginSignupEventType.NAVIGATE_TO_SIGNUP -> {
                    // The bundle takes the view model's current email, not a value from the event.
                    navigate(R.id.authSignupDialogFragment, AuthSignupDialogFragment.getBundle(viewModel.email.email))
                }
                AuthLoginSignupEventType.NAVIGATE_TO_LOGIN -> {
                    navigate(R.id.authEmailLoginDialogFragment, AuthEmailLoginDialogFragment.getBundle(viewModel.email.email))
                }
                AuthLoginSignupEventType.NAVIGATE_TO_VERIFICATION -> {
                    // If any of the three fields is null, the event is ignored and no navigation
                    // happens.
                    if (event.email != null && event.otpSentTo != null && event.otpChannel != null) {
                        navigate(R.id.authVerificationDialogFragment, AuthVerificationDialogFragment.getBundleForLogin(event.email, event.otpSentTo, event.otpChannel))
                    }
                }
                AuthLoginSignupEventType.DISPLAY_ERROR -> {
                    AlertUtils.displayInfoModal(context = requireContext(), model = CNAlertModel<Unit>(
                        title = getString(R.string.auth_error_generic_title),
                        body = event.errorMessage ?: getString(R.string.auth_error_generic_login_body),
                        secondaryButton = getString(R.string.auth_error_generic_cta))
                    )
                }
            }
        }
    }
}
