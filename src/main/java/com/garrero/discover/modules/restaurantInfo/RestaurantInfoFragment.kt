/*
 * Shows a full-sheet screen of restaurant details and turns the view model's one-off events into
 * navigation and intents that leave the app. The body composable reads the current UI state from
 * RestaurantInfoViewModel, unpacks its fields and passes them to RestaurantInfoUI with the view
 * model's click handlers. The event flow is collected once the view exists: Dismiss pops the back
 * stack, and Maps and Call events launch intents using requireContext(). getBundle builds the
 * argument bundle that carries the restaurant id.
 */
package com.garrero.discover.modules.restaurantInfo

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.viewModels.RestaurantInfoViewModel
import com.garrero.library.ui.modals.CNFullSheetAnimation
import com.garrero.library.ui.modals.CNSheetScope
import com.zalrofen.services.utils.ApplicationUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RestaurantInfoFragment : Hilt_RestaurantInfoFragment() {

    override val screenName: String = "restaurant_info"
    override var animationType: CNFullSheetAnimation = CNFullSheetAnimation.EnterFromRight

    private val viewModel: RestaurantInfoViewModel by viewModels()

    @Composable
    override fun shouldShowLoader(): Boolean {
        return false
    }

    /**
     * The back key calls the same view-model method as the on-screen back button, so both take the
     * same path.
     */
    override fun setDialogOnBackKeyDismiss() {
        viewModel.onBackClick()
    }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        // The cast assumes the state is always RestaurantInfoUIState; any other state type throws
        // a ClassCastException here.
        val uiState =
            viewModel.uiState.value as RestaurantInfoViewModel.RestaurantInfoUIState

        val restaurantName = uiState.restaurantName
        val errorBannerModel = uiState.errorBannerModel

        val addressCardModel = uiState.addressCardModel
        val restaurantMarkerModel = uiState.restaurantMarkerModel

        val deliveryZones = uiState.deliveryZones

        val hoursTabs = uiState.hoursTabs

        RestaurantInfoUI(
            restaurantName = restaurantName,
            bannerNoticeModel = errorBannerModel,
            restaurantMarkerModel = restaurantMarkerModel,
            deliveryZones = deliveryZones,
            addressCardModel = addressCardModel,
            hoursTabs = hoursTabs,
            onBackClick = viewModel::onBackClick,
            onGetDirectionsClick = viewModel::onGetDirectionClick,
            onPhoneClick = viewModel::onCallClick,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner exists only once the view is created, so collection starts here and
        // not in onCreate.
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // Collection is tied to the view's lifecycleScope, so it stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.event.collect {
                // Route types not matched below fall through to the empty else branch and are
                // ignored.
                when (it) {
                    is NavigationRoutes.Dismiss -> {
                        // If navController is null, the safe call skips the pop and the sheet
                        // stays open.
                        navController?.popBackStack()
                    }

                    is NavigationRoutes.AppIntent.Maps -> {
                        ApplicationUtils.callGoogleMaps(requireContext(), it.latitude, it.longitude, it.label)
                    }

                    is NavigationRoutes.AppIntent.Call -> {
                        ApplicationUtils.callIntent(requireContext(), it.phoneNumber)
                    }

                    else -> {}
                }
            }
        }
    }

    companion object {
        // Payload keys
        const val RESTAURANT_KEY = "restaurantKey"

        /**
         * The id is stored under RESTAURANT_KEY, so whatever reads it must use the same key.
         */
        fun getBundle(restaurantId: String): Bundle {
            return bundleOf(RESTAURANT_KEY to restaurantId)
        }
    }
}
