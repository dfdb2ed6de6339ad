/*
 * Shows a full-height sheet where the user checks a chosen address on a fixed map preview, adds a
 * unit and delivery instructions, and saves. The composable body reads LiveData from
 * ConfirmAddressViewModel with observeAsState. Typed edits go back to it through onStreet2Update
 * and onDeliveryInstructionsUpdate. The dock button or the keyboard Done action calls
 * onConfirmAddressSave. The view model then emits eventState, observed once the view exists, and
 * that event drives navigation: 0 leaves the screen, and 1 with an address returns to a caller
 * chosen by parentName.
 */
package com.garrero.discover.modules.locationSearch

import android.os.Bundle
import android.view.View
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.fragment.app.viewModels
import androidx.core.os.bundleOf
import androidx.compose.runtime.livedata.observeAsState
import com.garrero.discover.R
import com.garrero.discover.viewModels.ConfirmAddressViewModel
import com.garrero.library.ui.components.cards.map.CNCardMap
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNListInfo
import com.garrero.library.ui.components.map.marker.CNMarker
import com.garrero.library.ui.components.tag.CNTagNoticeStyle
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.modals.CNFullSheetAnimation
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNMarkerModel
import com.garrero.library.ui.theme.CNTheme
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConfirmAddressDialogFragment : Hilt_ConfirmAddressDialogFragment() {

    override val screenName: String = "confirm_address"

    private val viewModel: ConfirmAddressViewModel by viewModels()

    /**
     * One CNMarker kept for the fragment's life and reused on every recomposition of the map
     * content to build the pin icon.
     */
    private val marker: CNMarker = CNMarker()

    override var animationType: CNFullSheetAnimation = CNFullSheetAnimation.EnterFromBottom

    @Composable
    override fun shouldShowLoader(): Boolean {
        // The loader follows whatever the view model reports at composition time; this method adds
        // no logic of its own.
        return viewModel.isLoading
    }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        val manager: FocusManager = LocalFocusManager.current
        val headerState = rememberCNHeaderState(CNHeaderPosition.Collapsed)
        // Lite mode draws a static map image, which matches the gesture-free settings below;
        // remember keeps the same options object across recompositions.
        val mapOptions = remember { GoogleMapOptions().liteMode(true) }
        // Every control and gesture is turned off, so the card is a preview the user cannot pan,
        // zoom or tilt.
        val mapSettings = remember {
            MapUiSettings(
                compassEnabled = false,
                indoorLevelPickerEnabled = false,
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                rotationGesturesEnabled = false,
                scrollGesturesEnabled = false,
                scrollGesturesEnabledDuringRotateOrZoom = false,
                tiltGesturesEnabled = false,
                zoomControlsEnabled = false,
                zoomGesturesEnabled = false)
        }

        // The header stays collapsed and cannot be swiped; the close icon pops one back stack
        // entry and does nothing when navController is null.
        CNHeader(
            stringResource(R.string.confirm_address_title),
            headerState = headerState,
            swipeable = false,
            showRuleLine = CNHeaderRuleLine.Always,
            firstTrailingIcon = CNIconModel(
                R.drawable.v_icon_close_thin_medium,
                "Close"
            ),
            onFirstTrailingIconClick = {
                navController?.let {
                    it.popBackStack()
                }
            }
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Stays null until the LiveData has a value, so every use below falls back when the
            // address is missing.
            val address = viewModel.address.observeAsState().value
            // The initializer runs only on the first composition. The camera starts at whatever
            // address holds then, at zoom 15, or at LatLng(0.0, 0.0) if it is still null.
            val cameraPosition =
                rememberCameraPositionState {
                    position = CameraPosition.fromLatLngZoom(
                        address?.latLng ?: LatLng(0.0, 0.0),
                        15f
                    )
                }

            // loadedMap becomes true only in onMapLoaded. The alpha then animates from 0 to 1 over
            // 250 ms on a linear curve, so the map fades in instead of appearing half-drawn.
            var loadedMap by remember { mutableStateOf(false) }
            val alphaAnim = animateFloatAsState(
                targetValue = if (loadedMap) 1.0f else 0.0f,
                animationSpec = tween(durationMillis = 250, easing = LinearEasing),
                label = "Map Alpha"
            )

            CNCardMap(
                modifier = Modifier.alpha(alphaAnim.value),
                cameraPositionState = cameraPosition,
                googleMapOptions = mapOptions,
                onMapLoaded = { loadedMap = true },
                mapUiSettings = mapSettings,
            ) {
                // The pin is placed at the camera target, not read from the address again, so pin
                // and view always share one point; a null address gives an empty id.
                val markerModel = CNMarkerModel(
                    id = address?.id ?: "",
                    label = "",
                    position = cameraPosition.position.target,
                    isSelected = true
                )
                // getMarker may return null, and then no pin is drawn. rememberMarkerState takes
                // the position only when it first creates its state.
                marker.getMarker(
                    context = LocalContext.current,
                    model = markerModel
                )?.let {
                    Marker(
                        state = rememberMarkerState(position = markerModel.position),
                        icon = it
                    )
                }
            }

            // The two dividers frame the saved address line; CNListInfo receives a null title when
            // no address has loaded.
            CNDivider(
                modifier = Modifier.fillMaxWidth(),
                color = CNTheme.colors.surfaceSecondary,
                thickness = CNTheme.dimensions.spacerHeight.xs
            )
            CNListInfo(title = address?.savedAddressFormat)
            CNDivider(
                modifier = Modifier.fillMaxWidth(),
                color = CNTheme.colors.surfaceSecondary,
                thickness = CNTheme.dimensions.spacerHeight.xs
            )

            // Unit field. A null LiveData value shows as empty text, and each keystroke goes to
            // the view model, which owns the value. Next moves focus down to the delivery
            // instructions field.
            CNTextInput.Standard.getComposable(
                value = viewModel.street2.observeAsState().value ?: "",
                onValueChange = {
                    viewModel.onStreet2Update(it)
                },
                label = stringResource(R.string.confirm_address_unit_label),
                placeHolder = stringResource(R.string.confirm_address_unit_hint),
                keyboardActions = KeyboardActions(onNext = { manager.moveFocus(FocusDirection.Down) }),
                modifier = Modifier
                    .padding(CNTheme.dimensions.spacerWidth.s, CNTheme.dimensions.spacerHeight.m)

            )

            // Delivery instructions field with at least three lines. Done first drops focus, then
            // saves by the same path as the dock button.
            CNTextInput.Standard.getComposable(
                value = viewModel.deliveryInstructions.observeAsState().value ?: "",
                onValueChange = {
                    viewModel.onDeliveryInstructionsUpdate(it)
                },
                label = stringResource(R.string.confirm_address_delivery_instructions_label),
                placeHolder = stringResource(R.string.confirm_address_delivery_instructions_hint),
                keyboardActions = KeyboardActions(onDone = {
                    manager.clearFocus()
                    viewModel.onConfirmAddressSave()
                }),
                minLines = 3,
                modifier = Modifier
                    .padding(
                        horizontal = CNTheme.dimensions.spacerWidth.s
                    )
            )
        }

        // The tag message, tag style and button enablement are read from the view model, so
        // whether saving is allowed is decided there, not in this view.
        dockButtonSingle(
            tagMessage = viewModel.tag,
            tagStyle = CNTagNoticeStyle.CautionSublabel2,
            buttonLabel = stringResource(R.string.confirm_address_cta),
            buttonEnabled = viewModel.isCTAEnabled,
            leadingIcon = null,
            trailingIcon = null,
            buttonOnClick = { viewModel.onConfirmAddressSave() },
            modifier = Modifier
        )

    }

    /**
     * Observers are attached here because viewLifecycleOwner exists only once the view has been
     * created; they are dropped when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModelObservers()
    }

    override fun onStart() {
        super.onStart()

        // Set in onStart because the dialog window is in place by then; if there is no dialog, the
        // safe calls skip this step.
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    private fun setupViewModelObservers() {
        viewModel.eventState.observe(viewLifecycleOwner) {
            // Only codes 0 and 1 are handled; any other eventState value is ignored.
            when (it.eventState) {
                // leave the screen
                0 -> {
                    // pop to locationSearchDialogFragment if possible, then go back to previous
                    if (getBackStackEntry(R.id.locationSearchDialogFragment) !== null
                        && navController?.popBackStack(R.id.locationSearchDialogFragment, true) !== null
                    ) return@observe

                    // Reached when there is no locationSearchDialogFragment entry or no
                    // controller. If that entry exists and a controller made the inclusive pop to
                    // it, the observer returns early; otherwise only this screen is popped.
                    navController?.popBackStack()
                }
                // the address was saved
                1 -> {
                    // A save event with a null address triggers no navigation.
                    it.address?.let { address ->
                        // coming from checkout
                        if (parentName == "CheckoutFragment") {
                            // For checkout, a true flag keyed by this class's simple name is set
                            // on the previous entry before popping back to it.
                            updatePreviousStackEntry(
                                true,
                                this::class.java.simpleName
                            )

                            navController?.popBackStack()
                        } else if (parentName == "LocationSearchDialogFragment") {
                            // update the address and configure returning back to the Order Type Dialog
                            val destination = R.id.orderTypeDialogFragment
                            // The flag and address are stored on the orderTypeDialogFragment
                            // entry, then the stack pops down to it without removing it, so that
                            // entry ends on top. If the entry is not in the back stack, nothing
                            // happens and this screen stays open. Any other parentName also leaves
                            // navigation untouched.
                            getBackStackEntry(destination)?.let { entry ->
                                updateStackEntry(entry, true, address)
                                navController?.popBackStack(destination, false)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Argument keys used by getBundle; anything reading these Boolean flags must use the same
         * constants. Both flags default to false when getBundle is called with no arguments.
         */
        const val shouldMakeAPICallsKey = "smack"
        const val lastUsedAddressKey = "suluak"

        /**
         * This function is a helper function for pairing up the data that needs to be
         * combined into the nav graph
         * @param shouldMakeAPICalls Bool you can optionally use to make network calls to the services
         * @return Bundle object to be passed into a navigation controller argument
         */
        fun getBundle(
            shouldUpdateLastUsedAddress: Boolean = false,
            shouldMakeAPICalls: Boolean = false,
        ) = bundleOf(
            lastUsedAddressKey to shouldUpdateLastUsedAddress,
            shouldMakeAPICallsKey to shouldMakeAPICalls,
        )
    }
}
