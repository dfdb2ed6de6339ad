/*
 * Bottom-sheet dialog for entering card number, expiry date, CVC and zip code to add or edit a
 * payment method. Callers build its argument bundles with the companion helpers, keyed by the
 * companion constants. Each composition reads the form values from the view model and passes them
 * to AddPaymentMethodUI, along with method references so that edits and button clicks go back to
 * the view model. Once the view exists, the view model's state LiveData drives navigation: the
 * dialog closes, sometimes after handing a saved payment method to the previous back-stack entry.
 */
package com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.viewModels.AddPaymentViewModel
import com.garrero.library.ui.modals.CNSheetScope
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddPaymentMethodDialogFragment : Hilt_AddPaymentMethodDialogFragment() {

    companion object {
        const val isLocalKey = "isLocalKey"
        const val isEditModeKey = "editkey"
        const val paymentMethodKey= "pmkey"

        /**
         * Add mode sets the edit flag to false and leaves out paymentMethodKey entirely, e.g.
         * getBundle(true) gives {isLocalKey=true, editkey=false}.
         */
        fun getBundle(isLocal: Boolean = false): Bundle {
            return bundleOf(isLocalKey to isLocal, isEditModeKey to false)
        }

        /**
         * The id may be null, and the key is then still present with a null value.
         */
        fun getBundleForEditMode(isLocal: Boolean = false, editPaymentMethodId: String? = null): Bundle {
            return bundleOf(isLocalKey to isLocal, isEditModeKey to true, paymentMethodKey to editPaymentMethodId)
        }
    }

    override val screenName: String = "add_payment_method"

    /**
     * The viewModels() delegate scopes the view model to this fragment, so it survives
     * configuration changes.
     */
    private val viewModel: AddPaymentViewModel by viewModels()

    @Composable
    override fun shouldShowLoader(): Boolean {
        return viewModel.isLoading
    }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        // Values are read fresh on each composition and handed down, while edits flow back through
        // the viewModel::on...Update references.
        val title = viewModel.title
        val bannerErrorMessage = viewModel.bannerErrorMessage
        val showTempAuthorizationCharge = viewModel.showTempAuthorizationCharge
        val cardNumber = viewModel.cardNumber
        val cardNumberHasError = viewModel.hasCardNumberError
        val expDate = viewModel.expDate
        val expDateHasError = viewModel.hasExpDateError
        val cvc = viewModel.cvc
        val zipCode = viewModel.zipCode
        val ctaError = viewModel.ctaError
        val ctaEnabled = viewModel.isCTAEnabled

        AddPaymentMethodUI(
            title = title,
            showTempAuthorizationCharge = showTempAuthorizationCharge,
            bannerErrorMessage = bannerErrorMessage,
            cardNumber = cardNumber,
            onCardNumberUpdate = viewModel::onCardNumberUpdate,
            hasCardNumberError = cardNumberHasError,
            expDate = expDate,
            onExpDateUpdate = viewModel::onExpDateUpdate,
            hasExpDateError = expDateHasError,
            cvc = cvc,
            onCVCUpdate = viewModel::onCVCUpdate,
            zipCode = zipCode,
            onZipCodeUpdate = viewModel::onZipCodeUpdate,
            isCTAEnabled = ctaEnabled,
            onHeaderCloseClick = viewModel::onDismiss,
            ctaErrorMessage = ctaError,
            onCTAClick = viewModel::onCTAClick,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModelObservers()
    }

    /**
     * The back key calls the same viewModel.onDismiss as the header close button, so both exits
     * share one path.
     */
    override fun setDialogOnBackKeyDismiss() {
        viewModel.onDismiss()
    }

    private fun setupViewModelObservers() {
        // Registering with viewLifecycleOwner in onViewCreated ties the observer to the view's
        // lifetime, and state values other than 1 and 2 are ignored.
        viewModel.state.observe(viewLifecycleOwner) { navTarget ->
            // 1 just closes the sheet, 2 hands the saved payment method back before closing
            when (navTarget.state) {
                1 -> {
                    navController?.popBackStack()
                }
                2 -> {
                    // If state 2 arrives with a null payment method, nothing is passed back but
                    // the sheet still pops.
                    navTarget.paymentMethod?.let {
                        updatePreviousStackEntry(successStatus = true, it)
                    }
                    navController?.popBackStack()
                }
            }
        }
    }
}
