/*
 * Shows a Compose help screen for phoning a restaurant: a header, a title text, a list, a footer
 * and a docked call button, each fed from LiveData on a HelpViewModel. User actions such as the
 * back arrow, system back and the call button are forwarded to the view model, which answers
 * through its state LiveData. setupViewModel maps those states to an error modal, popping the back
 * stack, or launching a phone call intent. The fragment keeps no data of its own; all text, the
 * button's enabled flag and the phone number come from the view model.
 */
package com.garrero.discover.modules.help

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.garrero.discover.R
import com.garrero.discover.services.navigation.BaseComposeFragment
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.HelpViewModel
import com.garrero.discover.viewModels.HelpViewModel.HelpViewModelState
import com.garrero.library.ui.components.dock.CNDockButtonSingle
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderState
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyList
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.CNError
import com.zalrofen.services.utils.ApplicationUtils
import com.zalrofen.services.utils.PhoneUtils

class HelpCallRestaurantFragment : BaseComposeFragment() {

    override var screenName: String = "cs_details_page_call_restaurant"

    override var statusBarColor: Int? = 1

    /**
     * Hilt scopes this view model to the help_graph_start navigation graph, so every fragment in
     * that graph shares it while the graph stays on the back stack; values shown here may have
     * been set by an earlier screen in the graph.
     */
    private val viewModel: HelpViewModel by hiltNavGraphViewModels(R.id.help_graph_start)

    @Composable
    override fun UIContent() {
        // Both states are remembered across recompositions, and the header starts collapsed.
        val listState: LazyListState = rememberLazyListState()
        val headerState: CNHeaderState = rememberCNHeaderState(CNHeaderPosition.Collapsed)

        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // weight(1f) gives this column all the height left after the dock button, which keeps
            // the button pinned to the bottom of the screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // observeAsState yields a nullable value, so the elvis fallback keeps the header
                // title from ever being null.
                CNHeader(
                    title = viewModel.helpTitle.observeAsState("").value ?: "",
                    headerState = headerState,
                    leadingIcon = CNIconModel(
                        vectorId = R.drawable.v_icon_arrow_left_thin_medium,
                        iconDescription = "Go Back",
                    ),
                    onLeadingIconClick = { viewModel.onBackClick() }
                )

                CNText(
                    viewModel.callRestaurantHeader.observeAsState("").value,
                    style = CNTheme.textStyle.title1,
                    color = CNTheme.colors.contentPrimary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = CNTheme.dimensions.spacerWidth.s,
                            vertical = CNTheme.dimensions.spacerHeight.s,
                        ),
                )

                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = CNTheme.colors.surfaceSecondary,
                    thickness = CNTheme.dimensions.spacerHeight.xs,
                )

                // The list is passed as it stands rather than observed here, so how it refreshes
                // depends on CNLazyList.
                CNLazyList(
                    viewModel.callRestaurantList,
                    state = listState,
                    modifier = Modifier.fillMaxWidth(),
                )

                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = CNTheme.colors.surfaceSecondary,
                    thickness = CNTheme.dimensions.spacerHeight.xs,
                )

                CNText(
                    viewModel.callRestaurantFooter.observeAsState("").value,
                    style = CNTheme.textStyle.body2,
                    color = CNTheme.colors.contentPrimary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = CNTheme.dimensions.spacerWidth.s,
                            vertical = CNTheme.dimensions.spacerHeight.m,
                        ),
                )
            }

            // Until the LiveData emit, the label is empty and the button is disabled, because of
            // the initial values given to observeAsState.
            CNDockButtonSingle(
                buttonLabel = viewModel.callButtonText.observeAsState("").value,
                buttonEnabled = viewModel.callButtonEnabled.observeAsState(false).value,
                buttonOnClick = { viewModel.onCallRestaurantButtonClick() }
            )
        }
    }

    // Shared View Overrides

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering here ties the observer to viewLifecycleOwner, which exists only once the
        // view is created; the observer is dropped when the view is destroyed and is added again
        // when the view is recreated.
        setupViewModel()
    }

    /**
     * System back goes through the view model just like the header arrow, so both routes share
     * whatever the view model does on back instead of the fragment popping itself.
     */
    override fun onBackPressed() {
        viewModel.onBackClick()
    }

    private fun setupViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { result ->
            // 0: error, 5: close the screen, 7: place the call
            when (result.state) {
                HelpViewModelState.DISPLAY_ERROR -> {
                    val error = result.error
                    // Only an InternalError whose code is 0 shows the invalid-number modal; any
                    // other error reaching this branch shows nothing.
                    if (error is CNError.InternalError && error.code == 0) {
                        ModalUtils.displayInfoModal(
                            requireContext(),
                            title = getStringSafe(R.string.call_restaurant_invalid_phone_number_title),
                            message = getStringSafe(R.string.call_restaurant_invalid_phone_number_message),
                            button_1_text = getStringSafe(R.string.sounds_good),
                        )
                    }
                }
                HelpViewModelState.NAVIGATE_BACK -> {
                    // If navController is null, the pop is skipped without any message.
                    navController?.popBackStack()
                }
                HelpViewModelState.CALL_RESTAURANT -> {
                    // A null phone number skips the call without feedback to the user.
                    result.phoneNumber?.let { callRestaurant(it) }
                }
            }
        }
    }

    // Private

    private fun callRestaurant(
        phoneNumber: String,
    ) {
        // The raw number goes to the call intent; only the modal built in onUnavailableHandler
        // formats it with PhoneUtils for display.
        ApplicationUtils.callIntent(
            requireContext(),
            phoneNumber,
            onUnavailableHandler = {
                ModalUtils.displayInfoModal(
                    requireContext(),
                    title = getStringSafe(R.string.call_restaurant_calling_unavailable_title),
                    message = getStringSafe(
                        R.string.call_restaurant_calling_unavailable_message,
                        PhoneUtils.getFormattedPhoneNuber(phoneNumber)
                    ),
                    button_1_text = getStringSafe(R.string.sounds_good),
                )
            }
        )
    }
}
