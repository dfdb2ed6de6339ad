/*
 * Profile tab screen that shows a collapsible header above a lazy list of items from
 * ProfileViewModel, and turns each view-model state emission into a modal or a navigation call.
 * The header position lives in the view model rather than in composition. The list is seeded from
 * it and writes every change back, so a rebuilt header starts where it was left. Reselecting the
 * tab scrolls to the top and expands the header. Pressing back resets the header to expanded.
 * State observation starts in onViewCreated.
 */
package com.garrero.discover.modules.tabs.profile

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.modules.help.HelpFragment
import com.garrero.discover.modules.tabs.profile.legal.LegalFragment
import com.garrero.discover.modules.tabs.profile.paymentMethod.savedPaymentMethods.SavedPaymentMethodFragment
import com.garrero.discover.modules.tabs.profile.savedAddresses.SavedAddressesDialogFragment
import com.garrero.discover.services.navigation.BaseTabListener
import com.garrero.discover.services.navigation.BottomTabNavItem
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.ProfileViewModel
import com.garrero.discover.viewModels.ProfileViewModel.ProfileViewModelStates
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderState
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyList
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.theme.CNTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    /**
     * Scoped to this fragment by viewModels(). It holds the header position, the item list and the
     * state LiveData that the UI and observer read.
     */
    private val viewModel: ProfileViewModel by viewModels()

    override var screenName = "profile"
    override var statusBarColor: Int? = 1
    override var isTabParentPage: Boolean = true


    @Composable
    override fun UIContent() {
        val coroutineScope = rememberCoroutineScope()
        val lazyListState = rememberLazyListState()
        // The header is created at the stored position. The callback logs each change, copies it
        // into the view model and returns true for every change.
        val headerState = rememberCNHeaderState(viewModel.headerPosition) { headerPosition ->
            Timber.d("onHeaderPositionChange: $headerPosition")
            viewModel.headerPosition = headerPosition
            true
        }

        val itemList = viewModel.itemList
        // Index of the last link item that has a left icon, or -1 when there is none, in which
        // case no divider index matches it. For example, items [link+icon, link+icon, link, link]
        // give 1.
        val lastIndexOfItemWithLeftIcon by remember {
            derivedStateOf { itemList.indexOfLast { it is CNListLinkModel<*> && it.leftIcon != null } }
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CNHeader(
                title = stringResource(id = R.string.profile),
                headerState = headerState,
            )
            CNLazyList(
                modifier = Modifier
                    .fillMaxWidth()
                    .nestedScroll(headerState.nestedScrollConnection),
                state = lazyListState,
                listData = itemList,
                dividerContent = { index ->
                    when (index) {
                        // Branch order matters. If the last icon item is also the last item, this
                        // branch wins and the thick divider is still drawn. With four items and an
                        // icon index of 1, index 1 gets the thick full-width divider, 0 and 2 get
                        // the thin inset one, and 3 gets nothing.
                        lastIndexOfItemWithLeftIcon ->
                            Divider(
                                modifier = Modifier.fillMaxWidth(),
                                color = CNTheme.colors.surfaceSecondary,
                                thickness = CNTheme.dimensions.spacerHeight.xs,
                            )
                        // No divider after the final item.
                        itemList.lastIndex -> {}
                        else ->
                            Divider(
                                modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s),
                                color = CNTheme.colors.borderPrimary,
                                thickness = CNTheme.dimensions.stroke.a,
                            )
                    }
                }
            )
        }

        // Keyed on Unit, so the listener is registered once each time this composable enters
        // composition. It captures that composition's scope, list state and header state.
        LaunchedEffect(Unit) {
            setTabListener(object : BaseTabListener {
                override var tabId: Int = BottomTabNavItem.Profile.tabId
                override fun onTabReselected() {
                    // Runs in the composition's scope so it is cancelled when the UI leaves
                    // composition. Steps run in sequence: the scroll animation finishes before the
                    // header expands. The stored position is then set to match.
                    coroutineScope.launch {
                        lazyListState.animateScrollToItem(0)
                        headerState.expand()
                        viewModel.headerPosition = CNHeaderPosition.Expanded
                    }
                }
            })
        }
    }

    @Preview
    @Composable
    private fun UIContentPreview() {
        UIContent()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come after super so the view exists and viewLifecycleOwner is available to the
        // observer.
        setupViewModel()
    }

    private fun setupViewModel() {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed. Each
        // emission is dispatched on its state value alone.
        viewModel.state.observe(viewLifecycleOwner) { data ->
            when (data.state) {
                ProfileViewModelStates.DISPLAY_LOADING -> {
                    // The help, payment and saved-address branches below dismiss this modal before
                    // navigating.
                    ModalUtils.showLoadingModal(requireActivity())
                }

                ProfileViewModelStates.DISPLAY_LOGOUT_PROMPT -> {
                    // Only the first button has an action, which asks the view model to proceed
                    // with logout. The cancel button just closes the modal.
                    ModalUtils.displayInfoModal(
                        context = requireContext(),
                        title = getString(R.string.log_out_confirmation_modal_title),
                        button_1_text = getString(R.string.profile_logout),
                        button_1_method = { viewModel.onConfirmLogoutClick() },
                        buttton_2_text = getString(R.string.cancel)
                    )
                }

                ProfileViewModelStates.NAVIGATE_TO_HELP -> {
                    ModalUtils.dismissLoadingModal()
                    navigate(R.id.help_graph_start, HelpFragment.getBundle(data.helpType))
                }

                ProfileViewModelStates.NAVIGATE_TO_PAYMENT -> {
                    ModalUtils.dismissLoadingModal()
                    navigate(R.id.savedPaymentMethodFragment, SavedPaymentMethodFragment.getBundle())
                }

                ProfileViewModelStates.NAVIGATE_TO_SAVED_ADDRESS -> {
                    ModalUtils.dismissLoadingModal()
                    // If data.user is null, an empty id and null addresses are passed.
                    navigate(
                        R.id.savedAddressesDialogFragment, SavedAddressesDialogFragment.getBundle(
                            userId = data.user?.id ?: "", savedAddresses = data.user?.delivery?.addresses
                        )
                    )
                }

                ProfileViewModelStates.NAVIGATE_TO_LOGIN -> {
                    navigate(R.id.auth_graph_start)
                }

                ProfileViewModelStates.NAVIGATE_TO_ACCOUNT_SETTINGS -> {
                    navigate(R.id.accountSettingsFragment)
                }

                ProfileViewModelStates.NAVIGATE_TO_LEGAL -> {
                    navigate(R.id.legalFragment, LegalFragment.getBundle())
                }

                ProfileViewModelStates.NAVIGATE_TO_REWARDS -> {
                    navigate(R.id.rewardsFragment)
                }

                else -> {
                    // Every state not listed above only dismisses the loading modal.
                    ModalUtils.dismissLoadingModal()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Reset before super so the header is expanded the next time this screen's UI composes.
        viewModel.headerPosition = CNHeaderPosition.Expanded
        super.onBackPressed()
    }
}
