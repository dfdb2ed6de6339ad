/*
 * Shows the saved payment cards screen as a Compose UI backed by SavedPaymentViewModel. UI actions
 * and the back button go to the view model, which answers with events on its state; the fragment
 * observes these once its view exists and turns them into navigation.
 */
package com.garrero.discover.modules.tabs.profile.paymentMethod.savedPaymentMethods

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod.AddPaymentMethodDialogFragment
import com.garrero.discover.services.navigation.BaseFragment
import com.garrero.discover.viewModels.SavedPaymentViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SavedPaymentMethodFragment : Hilt_SavedPaymentMethodFragment() {

    companion object {

        /**
         * Returns an empty bundle, so the screen is opened with no arguments.
         */
        fun getBundle(
        ): Bundle = bundleOf(
        )
    }

    override val screenName: String = "saved_payment"
    override var statusBarColor: Int? = 1

    /**
     * viewModels scopes the view model to this fragment, so it survives view recreation.
     */
    private val viewModel by viewModels<SavedPaymentViewModel>()

    @Composable
    override fun UIContent() {
        SavedPaymentUI(
            onHeaderDismiss = viewModel::onDismiss,
            isLoading = viewModel.isLoading,
            cards = viewModel.cards,
            onAddCardClick = viewModel::onAddCardClick,
            onCardRemoved = viewModel::onSwipeCardToRemove
        )
    }

    /**
     * Back press goes through the view model rather than popping directly, so it takes the same
     * event path as the header dismiss.
     */
    override fun onBackPressed() {
        viewModel.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // Using viewLifecycleOwner stops delivery once the view is destroyed; event values other
        // than 1 and 2 are ignored.
        viewModel.state.observe(viewLifecycleOwner) { event ->
            when (event) {
                // navigate back
                1 -> {
                    navController?.let {
                        it.popBackStack()
                    }
                }
                // open the add card dialog
                2 -> {
                    navigate(
                        id = R.id.addPaymentMethodDialogFragment,
                        args = AddPaymentMethodDialogFragment.getBundle()
                    )
                }
                else -> {
                }
            }
        }
    }
}
