/*
 * Shows a draggable, small, wrap-height bottom sheet whose Compose body renders a reward offer
 * from MomentScienceViewModel state. Taps in the body call view model methods directly. The view
 * model answers with navigation events, which this fragment collects and turns into a back-stack
 * pop, a web view navigation or an external browser launch. The companion builds the argument
 * bundle carrying the order id and placement.
 */
package com.garrero.discover.modules.order.momentScience

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.viewModels.MomentScienceViewModel
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import com.zalrofen.services.utils.ApplicationUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MomentScienceDialogFragment: Hilt_MomentScienceDialogFragment() {
    companion object {
        const val momentScienceOrderKey = "msokey"
        const val momentScienceplacementKey = "mspkey"

        /**
         * Helper method to get the bundle required to show this fragment
         */
        fun getBundle(orderId: String, placement: String): Bundle {
            return bundleOf(
                momentScienceOrderKey to orderId,
                momentScienceplacementKey to placement
            )
        }
    }

    override var screenName: String = "reward_learn_more"

    override val bottomSheetSize = CNBottomSheetModalSize.SmallWrap
    override val isDraggable = true

    /**
     * The view model is scoped to this fragment by viewModels(), so it survives configuration
     * changes of the sheet but not the fragment's removal.
     */
    private val viewModel: MomentScienceViewModel by viewModels()

    @Composable
    override fun CNSheetScope.setBodyContent() {
        // Each composition reads the current state once and passes its fields down. The callbacks
        // are view model method references, so the fragment keeps no UI state of its own.
        val uiState = viewModel.uiState.value

        MomentScienceOffersUI(
            isLoading = uiState.isLoading,
            orderId = uiState.orderId,
            title = uiState.title,
            body = uiState.body,
            yesCTAtext = uiState.yesCTAtext,
            noCTAtext = uiState.noCTAtext,
            hasTermsAndConditions = uiState.hasTermsAndConditions,
            onYesCTAClick = viewModel::onCTAYesClick,
            onNoCTAClick = viewModel::onCTANoClick,
            onModalClose = viewModel::onModalClose,
            onTermsAndConditionsClick = viewModel::onTermsAndConditionsClicked,
            onPrivacyPolicyClick = viewModel::onPrivacyPolicyClicked
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // Collection runs in the view's lifecycleScope, so it stops when the view is destroyed. It
        // is started from onViewCreated, after the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection suspends for as long as the view lives, and routes other than the three
            // below are ignored.
            viewModel.event.collect { navigationRoutes ->
                when(navigationRoutes) {
                    is NavigationRoutes.Dismiss -> {
                        // With no nav controller, the safe call does nothing and the sheet stays
                        // open.
                        navController?.popBackStack()
                    }
                    is NavigationRoutes.Screen.WebView -> {
                        // Unlike the browser case, the sheet is not popped around this navigation.
                        navigate(navigationRoutes.graphId, navigationRoutes.bundle)
                    }
                    is NavigationRoutes.AppIntent.Browser -> {
                        ApplicationUtils.openBrowser(this@MomentScienceDialogFragment.requireContext(), navigationRoutes.urlPath)
                        // Once the URL is handed to the browser, the sheet is dismissed, so
                        // returning to the app does not show it again.
                        navController?.popBackStack()
                    }
                    else -> {}
                }
            }
        }
    }
}
