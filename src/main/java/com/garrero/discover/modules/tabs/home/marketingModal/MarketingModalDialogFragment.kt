/*
 * Shows a draggable marketing bottom sheet whose content comes from the view model's modalData
 * LiveData. Button taps are passed to the view model, which reports an outcome through its state
 * LiveData. The observer registered in onViewCreated turns that outcome into navigation: 0 opens
 * the auth graph and drops this dialog, 1 just closes it, and any other value is ignored.
 */
package com.garrero.discover.modules.tabs.home.marketingModal

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.services.utils.NavigationUtils
import com.garrero.discover.viewModels.MarketingModalViewModel
import com.garrero.library.ui.components.templates.CNMarketingBottomSheet
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNMarketingModalModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MarketingModalDialogFragment : Hilt_MarketingModalDialogFragment() {

    companion object {
        /**
         * Packs the model under "modelKey"; anything reading these arguments must use the same
         * key. bundleOf throws IllegalArgumentException if the model's type is not one a Bundle
         * can hold.
         */
        fun getBundle(marketingModalModel: CNMarketingModalModel): Bundle {
            return bundleOf(
                "modelKey" to marketingModalModel
            )
        }
    }

    /**
     * Scoped to this fragment and created lazily on first access, so it survives configuration
     * changes with the fragment.
     */
    private val viewModel: MarketingModalViewModel by viewModels()

    override val screenName: String = "Marketing Modal"
    override val bottomSheetSize: CNBottomSheetModalSize = CNBottomSheetModalSize.SmallWrap
    override val isDraggable: Boolean = true

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModelObservers()
    }

    // endregion

    // region BaseFragment methods

    @Composable
    override fun CNSheetScope.setBodyContent() {
        // observeAsState yields null until modalData has a value, so the sheet must handle a null
        // model. Each new value triggers recomposition.
        val modalModel = viewModel.modalData.observeAsState().value

        CNMarketingBottomSheet(
            model = modalModel,
            onCloseClick = { navController?.popBackStack() },
            onPrimaryButtonClick = { viewModel.onPrimaryButtonClick() },
            onSecondaryButtonClick = { viewModel.onSecondaryButtonClick() }
        )
    }

    // endregion

    // region View setup

    private fun setupViewModelObservers() {
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed. A
        // re-created view receives the current state value again.
        viewModel.state.observe(viewLifecycleOwner) { result ->
            when (result) {
                // Dismiss modal and navigate to the auth graph
                0 -> {
                    // popUpTo this dialog with popUpInclusive removes the modal from the back
                    // stack, so pressing back from the auth graph does not reopen it.
                    navigate(
                        R.id.auth_graph_start,
                        null,
                        NavigationUtils.getNavOption(
                            popUpTo = R.id.marketingModalDialogFragment,
                            popUpInclusive = true
                        )
                    )
                }
                // Just dismiss modal
                1 -> {
                    navController?.popBackStack()
                }
                // Unhandled option
                else -> {}
            }
        }
    }

    // endregion
}
