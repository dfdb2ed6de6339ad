/*
 * Shows a small, draggable bottom sheet that lists fee descriptions taken from the view model's
 * current UI state, and turns the view model's navigation events into back-stack changes. The
 * companion's getBundle packs a restaurant id under feeDescriptionsKey. Taps in the sheet go to
 * the view model, and the routes it emits are collected once the fragment's view exists.
 */
package com.garrero.discover.modules.restaurantMenu.feeDescriptionsModal

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.navigation.NavigationRoutes.Screen
import com.garrero.discover.viewModels.FeeDescriptionsViewModel
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FeeDescriptionsDialogFragment: Hilt_FeeDescriptionsDialogFragment() {

    companion object {
        const val feeDescriptionsKey = "fdKey"

        /**
         * Builds a one-entry bundle; for example, getBundle("42") maps "fdKey" to "42".
         */
        fun getBundle(restaurantId: String): Bundle = bundleOf(feeDescriptionsKey to restaurantId)
    }

    override var screenName = "fee_descriptions"
    override val bottomSheetSize = CNBottomSheetModalSize.SmallWrap
    override val isDraggable = true
    private val viewModel: FeeDescriptionsViewModel by viewModels()

    @Composable
    override fun CNSheetScope.setBodyContent() {
        // Header and CTA taps are passed to the view model as method references instead of being
        // handled here.
        FeeDescriptionsUI(
            list = viewModel.uiState.value.list,
            onSheetHeaderClockClick = viewModel::onSheetHeaderClockClick,
            onCTAClick = viewModel::onCTAClick
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner throws if read before the view is created, so observers start here,
        // after super.
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // Events are collected in the view's lifecycleScope, so navigation is handled until the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // A WebView route opens on top of the sheet, and routes not listed are ignored; a null
            // navController turns the pops into no-ops.
            viewModel.event.collect { routes ->
                when(routes) {
                    is NavigationRoutes.Dismiss -> navController?.popBackStack()
                    is Screen.WebView -> navigate(routes.graphId, routes.bundle)
                    is Screen.AuthFlow -> {
                        // The sheet is popped before the auth graph opens, so going back from auth
                        // skips this sheet.
                        navController?.popBackStack()
                        navigate(routes.graphId)
                    }
                    else -> {}
                }
            }
        }
    }
}
