/*
 * Shows the customer's rewards in Compose, reading loading state, refresh state and the list from
 * the view model, and passing refresh, opt-out and back actions straight to it. Once the view
 * exists, it collects two view-model streams, each for as long as the view lives. The first is
 * navigation events, where it handles only going back. The second is alert models, each of which
 * it shows as an info modal.
 */
package com.garrero.discover.modules.tabs.profile.reward

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.utils.AlertUtils
import com.garrero.discover.viewModels.RewardsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The customer's per-restaurant rewards, opened from the profile tab.
 */
@AndroidEntryPoint
class RewardsFragment : Hilt_RewardsFragment() {

    /**
     * Scoped to this fragment. It is built through the factory that Hilt_RewardsFragment supplies.
     */
    private val viewModel: RewardsViewModel by viewModels()

    override var screenName: String = "rewards"
    override var statusBarColor: Int? = 1

    @Composable
    override fun UIContent() {
        // Reading the state through the getValue delegate inside composition makes UIContent
        // recompose whenever the view model replaces uiState.
        val uiState by viewModel.uiState
        RewardsUI(
            isLoading = uiState.isLoading,
            isRefreshing = uiState.isRefreshing,
            rewardsList = uiState.list,
            onRefresh = viewModel::onRefresh,
            onItemOptOutClick = viewModel::onOptOutClick,
            onBackClick = viewModel::onBackClick
        )
    }

    /**
     * Routed through the same handler as the header's back button.
     */
    override fun onBackPressed() {
        // The system back gesture therefore takes the same path as the header button, ending in
        // the GoBack event collected below.
        viewModel.onBackClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the view lifecycle, which is available only from here on.
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // collect suspends its coroutine, so each stream gets its own launch. Both stop when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Every route except Dismiss.GoBack is ignored. popBackStack is skipped when
            // navController is null.
            viewModel.event.collect { route ->
                when (route) {
                    is NavigationRoutes.Dismiss.GoBack -> navController?.popBackStack()
                    else -> {}
                }
            }
        }

        // Confirming the alert opts out of the reward the alert carries.
        viewLifecycleOwner.lifecycleScope.launch {
            // requireContext is valid here because the view exists. If the model's data is null,
            // the primary button triggers no opt-out.
            viewModel.alertModal.collect { model ->
                AlertUtils.displayInfoModal(
                    context = requireContext(),
                    model = model,
                    onPrimaryButtonClick = {
                        model.data?.let { viewModel.onModalOptOutClick(it) }
                    }
                )
            }
        }
    }
}
