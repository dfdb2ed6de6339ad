/*
 * Shows a draggable bottom sheet of small, wrap-height size whose body is built from the view
 * model's current reward data. It also turns the view model's navigation events into back-stack
 * pops or graph navigation. Callers build the sheet's arguments with getBundle, which stores the
 * data under one key. Clicks in the sheet go straight to the view model, which decides which route
 * to emit.
 */
package com.garrero.discover.modules.restaurantMenu.rewardLearnMoreModal

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.viewModels.RewardLearnMoreViewModel
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RewardLearnMoreDialogFragment : Hilt_RewardLearnMoreDialogFragment() {

    override var screenName: String = "reward_learn_more"
    override val bottomSheetSize: CNBottomSheetModalSize = CNBottomSheetModalSize.SmallWrap
    override val isDraggable = true
    private val viewModel: RewardLearnMoreViewModel by viewModels()

    companion object {
        // Key under which getBundle stores the reward data.
        const val rewardsLearnMoreKey = "rlmkey"
        // bundleOf throws IllegalArgumentException if the data's type cannot be stored in a
        // Bundle.
        fun getBundle(data: RewardLearnMoreViewModel.RewardLearnMoreVMData): Bundle {
            return bundleOf(rewardsLearnMoreKey to data)
        }
    }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        // Assumes uiState currently holds RewardLearnMoreVMData; any other state makes this cast
        // throw ClassCastException.
        val data = viewModel.uiState.value as RewardLearnMoreViewModel.RewardLearnMoreVMData

        RewardLearnMoreUI(
            title = data.title,
            stickerCardModel = data.stickerCardModel,
            learnMoreTitle = data.learnMoreTitle,
            learnMoreDescription = data.learnMoreDescription,
            isLogin = data.isLogin,
            onSheetHeaderClockClick = viewModel::onSheetHeaderClockClick,
            onTermsClick = viewModel::onTermsClick,
            onCTAClick = viewModel::onCTAClick
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started here rather than in onCreate because viewLifecycleOwner is only available once
        // the view exists.
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // The collector is tied to the view's lifecycleScope and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Routes other than Dismiss, WebView and AuthFlow fall to the empty else branch and
            // are ignored.
            viewModel.event.collect { routes ->
                when (routes) {
                    is NavigationRoutes.Dismiss -> navController?.popBackStack()
                    is NavigationRoutes.Screen.WebView -> navigate(routes.graphId, routes.bundle)
                    is NavigationRoutes.Screen.AuthFlow -> {
                        // Close this sheet before opening the auth flow
                        navController?.popBackStack()
                        navigate(routes.graphId)
                    }
                    else -> {}
                }
            }
        }
    }
}
