/*
 * Shows a bottom sheet for choosing a payment method and passes the choice back to the previous
 * navigation entry. The Compose body sends user actions to SelectPaymentViewModel, and its state
 * LiveData drives navigation: closing the sheet, opening the add-card sheet, or sending the chosen
 * card or NOCARD through updatePreviousStackEntry. Google Pay availability is checked once the
 * view exists, and the result goes into the same view model. Observers are tied to
 * viewLifecycleOwner, so they stop when the view is destroyed.
 */
package com.garrero.discover.modules.checkout.payment

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.BuildConfig
import com.garrero.discover.R
import com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod.AddPaymentMethodDialogFragment
import com.garrero.discover.viewModels.GooglePayViewModel
import com.garrero.discover.viewModels.SelectPaymentViewModel
import com.garrero.library.ui.modals.CNSheetScope
import com.zalrofen.models.PaymentMethod
import com.zalrofen.services.utils.GooglePayUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectPaymentMethodDialogFragment : Hilt_SelectPaymentMethodDialogFragment() {

    companion object {

        const val restaurantIdKey = "restaurantKey"
        /**
         * Sent back as the result when a card is removed, in place of a PaymentMethod.
         */
        const val NOCARD = "NOCARD"

        fun getBundle(restaurantId: String): Bundle {
            return bundleOf(Pair(restaurantIdKey, restaurantId))
        }
    }

    private val viewModel by viewModels<SelectPaymentViewModel>()
    private val googlePayViewModel: GooglePayViewModel by viewModels()
    private lateinit var googlePayUtil: GooglePayUtil

    override val screenName = "select_payment_method"

    @Composable
    override fun shouldShowLoader(): Boolean {
        return viewModel.isLoading
    }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        SelectPaymentUI(
            onHeaderDismiss = viewModel::onDismiss,
            method = viewModel.selectedPaymentMethod,
            cards = viewModel.cards,
            onAddCardClick = viewModel::onAddCardClick,
            onCardRemoved = viewModel::onSwipeCardToRemove,
            onCardClick = viewModel::onPaymentMethodSelected
        )
    }

    /**
     * Only a PaymentMethod in the first position is used; an empty call or any other type is
     * ignored.
     */
    override fun updateParentDialog(vararg data: Any?) {
        (data.firstOrNull() as? PaymentMethod)?.let {
            viewModel.onPaymentMethodSelected(0, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModelObservers()
        setupGooglePay()
    }

    private fun setupViewModelObservers() {
        viewModel.state.observe(viewLifecycleOwner) {
            when (it.state) {
                SelectPaymentState.CLOSE -> {
                    navController?.popBackStack()
                }
                SelectPaymentState.ADD_CARD -> {
                    val bundle = AddPaymentMethodDialogFragment.getBundle(isLocal = true)
                    navigate(R.id.addPaymentMethodDialogFragment, bundle)
                }
                // UPDATE_CARD reports the card but keeps the sheet open, while APPLY reports it
                // and then closes the sheet; if no payment method is set, neither state does
                // anything.
                SelectPaymentState.UPDATE_CARD -> {
                    it.paymentMethod?.let { card ->
                        updatePreviousStackEntry(true, card)
                    }
                }
                SelectPaymentState.APPLY -> {
                    it.paymentMethod?.let { card ->
                        updatePreviousStackEntry(true, card)
                        navController?.popBackStack()
                    }
                }
                SelectPaymentState.REMOVE_CARD -> {
                    updatePreviousStackEntry(true, NOCARD)
                }
            }
        }
    }

    private fun setupGooglePay() {
        // Google Pay is created as production only when the build type name contains "release",
        // and the currency is fixed to USD.
        googlePayUtil = GooglePayUtil(
            requireActivity(),
            BuildConfig.BUILD_TYPE.contains("release"),
            "USD"
        )
        googlePayViewModel.isGooglePayAvailable.observe(viewLifecycleOwner) {
            viewModel.onGooglePayAvailability(it)
        }
        // The payment observers are set up before the availability check starts, so the check's
        // result already has a listener.
        googlePayViewModel.setupGooglePaymentObservers(googlePayUtil)
        googlePayUtil.checkGooglePayAvailability(true)
    }
}
