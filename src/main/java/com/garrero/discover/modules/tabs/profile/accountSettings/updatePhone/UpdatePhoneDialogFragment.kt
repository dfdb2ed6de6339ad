/*
 * Hosts the update-phone sheet and connects its Compose body to UpdatePhoneViewModel. The body
 * reads the phone number, CTA-enabled flag and error message from the view model on each
 * composition. It sends back, CTA and text-change callbacks straight to view-model methods.
 * One-off navigation comes back through the view model's event stream, which is observed once the
 * view exists.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings.updatePhone

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.modules.authentication.verification.AuthVerificationDialogFragment
import com.garrero.discover.viewModels.UpdatePhoneViewModel
import com.garrero.library.ui.modals.CNSheetScope
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UpdatePhoneDialogFragment : Hilt_UpdatePhoneDialogFragment() {


    override val screenName: String = "update_phone"

    @Composable
    override fun shouldShowLoader(): Boolean {
        return viewModel.isLoading


    }

    /**
     * The system back key goes through the same onBack as the on-screen back button, so both paths
     * end in the same event handling.
     */
    override fun setDialogOnBackKeyDismiss() {
        viewModel.onBack()
    }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        val errorMessage: String? = viewModel.errorMessage
        val number = viewModel.phoneNumber.number
        val isCTAEnabled = viewModel.isCTAEnabled

        UpdatePhoneUI(
            phoneNumber = number,
            isCTAEnabled = isCTAEnabled,
            errorMessage = errorMessage,
            onBackClick = viewModel::onBack,
            onCTAClick = viewModel::onCTAClick,
            onPhoneNumberChanged = viewModel::onPhoneNumberUpdate,
        )

    }

    /**
     * The viewModels() delegate scopes the view model to this fragment and creates it on first
     * access, so its state survives configuration changes.
     */
    private val viewModel: UpdatePhoneViewModel by viewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // recreating the view does not stack duplicate observers.
        viewModel.event.observe(viewLifecycleOwner) { event ->
            // 0 closes the sheet, 1 opens the OTP verification for the new number
            when (event.type) {
                0 -> {
                    // The safe call means nothing happens if no NavController is available.
                    navController?.popBackStack()
                }
                1 -> navigate(
                    R.id.authVerificationDialogFragment,
                    AuthVerificationDialogFragment.getBundleForUpdatePhone(
                        event.otpPhoneNumber.orEmpty()
                    )
                )
            }
        }
    }

    companion object {
        /**
         * The getter builds a new empty Bundle on every access, so callers never share one
         * instance.
         */
        val bundle: Bundle
            get() = bundleOf()
    }
}
