/*
 * Shows a draggable bottom sheet for entering a promo code, backed by PromoViewModel. The sheet
 * body passes the view model's promo text, error and CTA-enabled state to PromoCodeUI, and routes
 * edits, dismiss and CTA clicks back to it. An observer on the view model's state then closes the
 * sheet.
 */
package com.garrero.discover.modules.checkout.modals.promo

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.garrero.discover.viewModels.PromoViewModel
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PromoDialogFragment : Hilt_PromoDialogFragment() {
    override var screenName = "add_promo"
    override val bottomSheetSize = CNBottomSheetModalSize.SmallFixed
    override val isDraggable = true

    /**
     * Scoped to this fragment, so the same instance survives view recreation.
     */
    private val viewModel by viewModels<PromoViewModel>()

    @Composable
    override fun shouldShowLoader(): Boolean = viewModel.isLoading

    @Composable
    override fun CNSheetScope.setBodyContent() {
        PromoCodeUI(
            viewModel.promo,
            viewModel::onPromoUpdate,
            viewModel.error,
            viewModel.isCTAEnabled,
            viewModel::onDismiss,
            viewModel::onCTAClick,
        )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed; that
        // owner is only valid after onViewCreated.
        viewModel.state.observe(
            this.viewLifecycleOwner,
            Observer<Int> { state ->
                // State 1 closes the sheet
                when (state) {
                    // When navController is null, the safe call skips the pop.
                    1 -> navController?.popBackStack()
                    else -> {}
                }
            }
        )
    }

    companion object {
        const val restaurantIdKey = "resIdKey"

        /**
         * Builds fragment arguments holding the restaurant id under restaurantIdKey.
         */
        fun getBundle(restaurantId: String): Bundle {
            return bundleOf(
                restaurantIdKey to restaurantId
            )
        }
    }
}
