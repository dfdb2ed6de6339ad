/*
 * Collects a user's first name, last name, phone number and opt-in choice in a full-screen sheet
 * during signup. The form is drawn by AuthSignupUI, which reads its state from AuthSignupViewModel
 * and sends every edit and button press back to it. Once the view exists, the fragment listens to
 * the view model in two ways. Typed events show an error modal, close the sheet, or move on to
 * verification. Browser intents open a URL. The companion object builds an argument bundle that
 * holds an email under emailKey.
 */
package com.garrero.discover.modules.authentication.signup

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garrero.discover.R
import com.garrero.discover.modules.authentication.verification.AuthVerificationDialogFragment
import com.garrero.discover.services.navigation.BaseFullSheetDialogFragment
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.AuthSignupViewModel
import com.garrero.library.ui.modals.CNFullSheetAnimation
import com.garrero.library.ui.modals.CNSheetScope
import com.zalrofen.services.utils.ApplicationUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AuthSignupDialogFragment : Hilt_AuthSignupDialogFragment() {

    override var animationType: CNFullSheetAnimation = CNFullSheetAnimation.EnterFromRight

    override val screenName: String = "authentication_signup"

    /**
     * viewModels() scopes the view model to this fragment, so the form values survive
     * configuration changes while the fragment lives.
     */
    private val viewModel: AuthSignupViewModel by viewModels()

    @Composable
    override fun shouldShowLoader(): Boolean = viewModel.isLoading

    /**
     * The back key is handed to the view model instead of dismissing here; the sheet only pops
     * when an event of type 1 is observed.
     */
    override fun setDialogOnBackKeyDismiss() { viewModel.onBack() }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        AuthSignupUI(
            firstName = viewModel.firstName.name,
            lastName = viewModel.lastName.name,
            phoneNumber = viewModel.phoneNumber.number,
            isOptInChecked = viewModel.isOptInChecked,
            isNextEnabled = viewModel.isNextEnabled,
            onBack = viewModel::onBack,
            onFirstNameUpdate = viewModel::onFirstNameUpdate,
            onLastNameUpdate = viewModel::onLastNameUpdate,
            onPhoneNumberUpdate = viewModel::onPhoneNumberUpdate,
            onOptInChecked = viewModel::onOptInChecked,
            onOptInTextClick = viewModel::onOptInTextClick,
            onNext = viewModel::onNext
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.event.observe(viewLifecycleOwner) { event ->
            // Event types: 0 = error, 1 = dismiss, 2 = continue to verification
            when (event.type) {
                0 -> { showErrorModal(event.errorMessage) }
                1 -> { navController?.popBackStack() }
                2 -> {
                    // All three fields must be non-null; if any is missing the event is dropped
                    // and nothing navigates. The names, phone number and opt-in are read from the
                    // view model when the event arrives, not taken from the event.
                    if (event.email != null && event.otpSentTo != null && event.otpChannel != null) {
                        val bundle = AuthVerificationDialogFragment.getBundleForSignup(
                            email = event.email,
                            firstName = viewModel.firstName.name,
                            lastName = viewModel.lastName.name,
                            phoneNumber = viewModel.phoneNumber.number,
                            optIn = viewModel.isOptInChecked,
                            otpSentTo = event.otpSentTo,
                            otpChannel = event.otpChannel
                        )
                        navigate(R.id.authVerificationDialogFragment, bundle)
                    }
                }
            }
        }
        // Runs in the view lifecycle's scope, so collection is cancelled when the view is
        // destroyed and started again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationEvent.collect { navEvent ->
                when (navEvent) {
                    is NavigationRoutes.AppIntent.Browser -> {
                        // Only browser intents are handled; every other route type falls into the
                        // empty else branch.
                        ApplicationUtils.openBrowser(requireContext(), navEvent.urlPath)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun showErrorModal(errorMessage: String?) {
        ModalUtils.displayInfoModal(
            context = requireContext(),
            title = getString(R.string.auth_error_generic_title),
            message = errorMessage ?: getString(R.string.auth_error_generic_signup_body),
            button_1_text = getString(R.string.auth_error_generic_cta)
        )
    }

    companion object {
        const val emailKey = "emailKey"
        /**
         * The receiving side must read the email with the same emailKey constant.
         */
        fun getBundle(email: String): Bundle = bundleOf(emailKey to email)
    }
}
