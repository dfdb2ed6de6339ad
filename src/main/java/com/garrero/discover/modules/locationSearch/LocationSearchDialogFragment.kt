/*
 * Lets the user pick a location in a full-sheet dialog: a search header sits above a list built
 * from the view model's searchList, with headers, current location, saved addresses, results and
 * initial or empty messages. When the view is created, the fragment hands the view model its
 * parent name, requests location permissions (which triggers fetching the current location once
 * granted) and starts observing the view model's eventState. Those events drive where control goes
 * next: on to the confirm-address screen, or back by popping the stack, with an address result or
 * the NO_ADDRESS marker written via updatePreviousStackEntry. Arguments built by getBundle decide
 * dismissability and the two flags forwarded to the confirm step.
 */
package com.garrero.discover.modules.locationSearch

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.models.LocationSearchUIModel
import com.garrero.discover.services.navigation.BaseFullSheetDialogFragment
import com.garrero.discover.viewModels.LocationSearchViewModel
import com.garrero.discover.viewModels.LocationSearchViewModel.LocationSearchEventState
import com.garrero.library.ui.components.header.CNHeaderSearch
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNListLink
import com.garrero.library.ui.components.list.CNListSubHead
import com.garrero.library.ui.components.search.CNSearchStyle
import com.garrero.library.ui.components.search.CNSearchType
import com.garrero.library.ui.components.shimmer.shimmer
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.modals.CNFullSheetAnimation
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Hilt supplies the dependencies here, including the factory behind the viewModels delegate.
 */
@AndroidEntryPoint
class LocationSearchDialogFragment : Hilt_LocationSearchDialogFragment() {

    /**
     * The view model is scoped to this fragment and created lazily on first access, so it survives
     * recomposition and is shared by the composables and observers below.
     */
    private val viewModel: LocationSearchViewModel by viewModels()

    override val screenName = "location_search"

    override var animationType: CNFullSheetAnimation = CNFullSheetAnimation.EnterFromRight

    /**
     * A null value means no explicit override, so the isDismissable getter reads the disKey
     * argument, defaulting to true when the argument or the bundle is missing.
     */
    private var dismissableOverride: Boolean? = null

    // Falls back to the fragment arguments until set explicitly
    override var isDismissable: Boolean
        get() = dismissableOverride ?: arguments?.getBoolean(dismissKey, true) ?: true
        set(value) {
            // Once assigned, this value wins over the argument for every later read by
            // isDismissable.
            dismissableOverride = value
        }

    /**
     * The back key only dismisses when isDismissable is true; otherwise the press is ignored here
     * and the sheet stays open.
     */
    override fun setDialogOnBackKeyDismiss() {
        if (isDismissable) {
            viewModel.dismissWithoutUpdate()
        }
    }

    @Composable
    override fun shouldShowLoader(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent name is handed over before the permission request or the observers can start
        // any view model work in this method.
        viewModel.parentName = parentName
        checkForLocationPermission()
        // The observers are tied to viewLifecycleOwner, so they stop with the view rather than
        // with the fragment.
        setupViewModelObservers()
    }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        // The initial empty string lets the header render before the LiveData has emitted
        // anything.
        val searchPhrase by viewModel.searchPhrase.observeAsState(initial = "")
        val hintText = stringResource(id = R.string.location_search_searchbar_hint)

        CNHeaderSearch(
            value = searchPhrase,
            onValueChange = viewModel::onSearchUpdate,
            label = hintText,
            style = CNSearchStyle.Paper,
            searchType = CNSearchType.Address,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    // The leading icon is hidden while the field is focused, and the view model is
                    // told about every focus change.
                    viewModel.showSearchLeadingIcon = !it.isFocused
                    viewModel.onSearchFocus(it.isFocused)
                },
            leadingIconButtonIconModel = if (isDismissable) CNIconModel(
                vectorId = R.drawable.v_icon_arrow_left_thin_medium,
                iconDescription = "Back"
            ) else null,
            leadingIconButtonOnClick = { viewModel.dismissWithoutUpdate() },
            shouldShowLeadingIcon = viewModel.showSearchLeadingIcon,
            keyboardActions = with(LocalFocusManager.current) {
                // The keyboard search action only clears focus. That fires onFocusChanged with
                // isFocused false, which shows the leading icon again and calls
                // onSearchFocus(false).
                KeyboardActions(onSearch = {
                    clearFocus()
                })
            }
        )

        // Items Icon Models
        val currentLocationIconModel = CNIconModel(
            imageVector = ImageVector.vectorResource(id = R.drawable.v_icon_map_current_thin_medium),
            iconDescription = "Current Location Icon"
        )
        // One caret model is shared by every link row in the list.
        val rightIcon = CNIconModel(
            vectorId = R.drawable.v_icon_caret_right_thin_small,
            iconDescription = "Caret Right"
        )

        // Items
        CNLazyListNew {
            // Each searchList entry is drawn according to its subclass, so the view model controls
            // the whole list just by changing which models it holds.
            itemsIndexed(viewModel.searchList) { index, item ->
                when (item) {
                    is LocationSearchUIModel.Header -> item.model.apply {
                        // Headers shimmer with a rounded shape while their model's showShimmer is
                        // set, and animateItemPlacement animates them when their position in the
                        // list changes.
                        CNListSubHead(
                            model = this,
                            modifier = Modifier
                                    .shimmer(
                                        showShimmer = this.showShimmer,
                                        type = this.shimmerType,
                                        shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.xs),
                                    )
                                .animateItemPlacement()
                        )
                    }
                    is LocationSearchUIModel.CurrentLocation -> item.model.apply {
                        // Unlike the other row kinds, the current-location row has no
                        // animateItemPlacement, so changes to its position are not animated. A
                        // click passes the whole item to onItemClick, which decides the outcome.
                        CNListLink(
                            title = title,
                            body = body,
                            leftIcon = currentLocationIconModel,
                            titleMaxLines = titleMaxLines,
                            rightIcon = rightIcon,
                            modifier = Modifier
                                .shimmer(
                                    showShimmer = this.showShimmer,
                                    type = this.shimmerType,
                                    shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.xs),
                                )
                        ) { viewModel.onItemClick(item) }
                    }
                    is LocationSearchUIModel.SavedAddress -> item.model.apply {
                        // Saved addresses differ from result rows only in type; both hand the
                        // clicked item to onItemClick.
                        CNListLink(
                            title = title,
                            body = body,
                            titleMaxLines = titleMaxLines,
                            rightIcon = rightIcon,
                            modifier = Modifier
                                .shimmer(
                                    showShimmer = this.showShimmer,
                                    type = this.shimmerType,
                                    shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.xs),
                                )
                                .animateItemPlacement()
                        ) { viewModel.onItemClick(item) }
                    }
                    is LocationSearchUIModel.Result -> item.model.apply {
                        CNListLink(
                            title = title,
                            body = body,
                            titleMaxLines = titleMaxLines,
                            rightIcon = rightIcon,
                            modifier = Modifier
                                .shimmer(
                                    showShimmer = this.showShimmer,
                                    type = this.shimmerType,
                                    shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.xs),
                                )
                                .animateItemPlacement()
                        ) { viewModel.onItemClick(item) }
                    }
                    is LocationSearchUIModel.InitialState -> {
                        // Initial and empty states share one layout and differ only in the message
                        // resource.
                        InitialOrEmptyStateUI(stringResource(id = R.string.location_search_initial_state))
                    }
                    is LocationSearchUIModel.EmptyState -> {
                        InitialOrEmptyStateUI(stringResource(id = R.string.location_search_empty_state))
                    }
                }
            }
        }
    }

    private fun checkForLocationPermission() {
        // An IllegalStateException thrown while setting up the request is logged and not rethrown,
        // so the screen still opens without a location lookup.
        try {
            RxPermissions(this)
                    .requestEachCombined(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_NETWORK_STATE
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeWhile { permission ->
                        if (permission.granted) {
                            // A granted combined result fetches the current location on the main
                            // thread.
                            viewModel.getCurrentLocation()
                        }
                        // Returning the negation ends the stream at the first granted result,
                        // after one getCurrentLocation call. A denied result returns true, so it
                        // passes downstream and the stream keeps listening.
                        !permission.granted
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ permission ->
                        if (permission.granted) {
                            viewModel.getCurrentLocation()
                        }
                    }, {
                        // Errors from the permission stream are only logged.
                        Timber.e(it)
                    })
        } catch (e: IllegalStateException) {
            Timber.e("CAUGHT $e")
        }
    }

    @Composable
    fun InitialOrEmptyStateUI(message: String, modifier: Modifier = Modifier) {
        // The pictogram's tint comes from the icon model's iconTint, which is passed to Icon
        // below.
        val iconModel = CNIconModel(imageVector = ImageVector.vectorResource(R.drawable.v_picto_location_fill_medium), iconDescription = "Empty or Initial state")
        // The column fills the available space on surfacePrimary and centres both children
        // vertically and horizontally.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(CNTheme.colors.surfacePrimary)
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.l,
                    vertical = CNTheme.dimensions.spacerHeight.l,
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                iconModel.icon, iconModel.iconDescription, Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(CNTheme.dimensions.boundingBox.s), iconModel.iconTint
            )
            // The message is centred with a small top gap beneath the icon.
            CNText(
                text = message,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = CNTheme.dimensions.spacerHeight.s),
                textStyle = CNTheme.textStyle.body2,
                textAlign = TextAlign.Center,
                color = CNTheme.colors.contentPrimary
            )
        }
    }

    private fun setupViewModelObservers() {
        viewModel.eventState.observe(viewLifecycleOwner) { eventData ->
            when (eventData.eventState) {
                // Navigation happens only when the event carries an address; a null address leaves
                // the screen as it is.
                LocationSearchEventState.NAVIGATE_TO_CONFIRM_ADDRESS -> {
                    if (eventData.address != null) {
                        // These flags are read back from the keys written by getBundle. Each
                        // defaults to false when the arguments are missing, and both are forwarded
                        // unchanged to ConfirmAddressDialogFragment.getBundle.
                        val shouldUpdateLastUsedAddress = arguments?.getBoolean("suluak") ?: false
                        val shouldMakeAPICallsForConfirm = arguments?.getBoolean("smack") ?: false
                        navigate(R.id.confirmAddressDialogFragment, ConfirmAddressDialogFragment.getBundle(
                            shouldUpdateLastUsedAddress,
                            shouldMakeAPICallsForConfirm
                        ))
                    }
                }
                LocationSearchEventState.DISMISS_WITH_ADDRESS_UPDATE -> {
                    // The result, a true flag plus the chosen address, is written for the previous
                    // back stack entry before this screen is popped.
                    updatePreviousStackEntry(true, eventData.address)
                    navController?.popBackStack()
                }
                LocationSearchEventState.DISMISS_WITH_NO_ADDRESS_UPDATE -> {
                    // The false flag is paired with the NO_ADDRESS marker, so the previous entry
                    // still receives a value it can check.
                    updatePreviousStackEntry(false, NO_ADDRESS)
                    navController?.popBackStack()
                }
                LocationSearchEventState.DISMISS -> {
                    // A plain DISMISS pops the screen without writing anything for the previous
                    // entry.
                    navController?.popBackStack()
                }
            }
        }
    }

    companion object {
        /**
         * These are the argument keys read by this fragment and written by getBundle.
         */
        const val deliveryPrediction = "dfKey"
        const val confirmAddress = "caKey"
        const val dismissKey = "disKey"
        /**
         * NO_ADDRESS is the marker sent to the previous entry when the dialog closes without
         * choosing an address.
         */
        const val NO_ADDRESS = "na"

        /**
         * Each stored flag is the OR of its explicit parameter and that parameter's caller-named
         * aliases; isDismissible has no alias and is stored as given. Example:
         * getBundle(orderResume = true) stores dfKey false, caKey false, disKey true, suluak true
         * and smack false.
         */
        fun getBundle(
            shouldApplyDeliveryFriendlyPrediction: Boolean = false,
            shouldConfirmAddressIfNeeded: Boolean = false,
            isDismissible: Boolean = true,
            shouldUpdateLastUsedAddressForConfirm: Boolean = false,
            shouldMakeAPICallsForConfirm: Boolean = false,
            // The names the callers pass (home, order type, splash, saved addresses), each one of the flags above
            anchor: Boolean = false, deliveryTypeAnchor: Boolean = false, addressRequired: Boolean = false,
            orderByAddress: Boolean = false, orderByStore: Boolean = false, defaultIsDelivery: Boolean = false,
            orderToCheckout: Boolean = false, orderResume: Boolean = false, isAddingAddress: Boolean = false, shouldSaveAddress: Boolean = false
        ): Bundle {
            // A caller can only turn a stored flag on: passing false for one alias never cancels
            // another alias that is true.
            return bundleOf(
                deliveryPrediction to (shouldApplyDeliveryFriendlyPrediction || anchor || orderByAddress || defaultIsDelivery),
                confirmAddress to (shouldConfirmAddressIfNeeded || deliveryTypeAnchor || orderByStore || isAddingAddress),
                dismissKey to isDismissible,
                "suluak" to (shouldUpdateLastUsedAddressForConfirm || addressRequired || orderResume),
                "smack" to (shouldMakeAPICallsForConfirm || shouldSaveAddress || orderToCheckout)
            )
        }
    }
}
