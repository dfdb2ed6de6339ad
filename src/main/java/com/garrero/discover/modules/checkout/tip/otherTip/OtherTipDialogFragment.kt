/*
 * Shows a small fixed-size, draggable bottom sheet for a custom tip. Its Compose body reads the
 * amount, button state and loading flag from OtherTipViewModel and sends edits, dismiss and apply
 * clicks back to it. Once the view exists, it watches the view model's state and leaves the screen
 * when that state becomes 1.
 */
package com.garrero.discover.modules.checkout.tip.otherTip

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.viewModels.OtherTipViewModel
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OtherTipDialogFragment : Hilt_OtherTipDialogFragment() {

    override val screenName: String = "tip_other"
    override val bottomSheetSize: CNBottomSheetModalSize = CNBottomSheetModalSize.SmallFixed
    override val isDraggable: Boolean = true
    private val viewModel: OtherTipViewModel by viewModels()

    companion object {
        // getBundle stores the restaurant id under this key, so anything reading these arguments
        // must use the same constant.
        const val restaurantIdKey = "resIdKey"
        fun getBundle(restaurantId: String) = bundleOf(restaurantIdKey to restaurantId)
    }

    @Composable
    override fun shouldShowLoader(): Boolean = viewModel.isLoading

    @Composable
    override fun CNSheetScope.setBodyContent() {
        OtherTipUI(
            tipAmount = viewModel.tipAmount,
            onTipUpdate = viewModel::onOtherTipUpdate,
            isCTAEnabled = viewModel.isCTAEnabled,
            onSheetHeaderClockClick = viewModel::onDismiss,
            onCTAClick = viewModel::onApplyTip
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered here because viewLifecycleOwner is only available once the view
        // has been created.
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            // State 1 means the sheet should close
            if (state == 1) {
                // navController is nullable, so when it is null the pop is skipped and the sheet
                // stays open.
                navController?.popBackStack()
            }
        }
    }

}
