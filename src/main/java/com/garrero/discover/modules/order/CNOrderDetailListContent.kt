/*
 * Turns a mixed list of UI model objects into the rows of a Compose lazy list for an order detail
 * screen. The class is itself a function from LazyListScope to Unit, so it can be passed anywhere
 * a lazy list content lambda is expected. Invoking it adds one row per model and picks the card
 * composable by the model's runtime type. Click callbacks go to the fragment's viewModel, while
 * map settings, zoom, the marker factory and the divider also come from the fragment. Dividers are
 * drawn between rows, and the last row gets one only when it is a list link.
 */
package com.garrero.discover.modules.order

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.garrero.library.ui.components.banner.CNBanner
import com.garrero.library.ui.components.cards.address.CNCardAddress
import com.garrero.library.ui.components.cards.flexDelivery.CNCardFlexDelivery
import com.garrero.library.ui.components.cards.intro.CNCardIntro
import com.garrero.library.ui.components.cards.map.CNCardMap
import com.garrero.library.ui.components.cards.order.list.CNCardOrderSummary
import com.garrero.library.ui.components.cards.order.list.CNCardOrderTotal
import com.garrero.library.ui.components.cards.order.list.CNCardPaymentInfo
import com.garrero.library.ui.components.cards.progress.CNCardProgress
import com.garrero.library.ui.components.list.CNListInfo
import com.garrero.library.ui.components.list.CNListLink
import com.garrero.library.ui.models.CNBannerModel
import com.garrero.library.ui.models.CNCardAddressModel
import com.garrero.library.ui.models.CNCardFlexDeliveryModel
import com.garrero.library.ui.models.CNCardIntroModel
import com.garrero.library.ui.models.CNCardOrderSummaryModel
import com.garrero.library.ui.models.CNCardOrderTotalModel
import com.garrero.library.ui.models.CNCardPaymentInfoModel
import com.garrero.library.ui.models.CNCardProgressModel
import com.garrero.library.ui.models.CNListInfoModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNRestaurantMarkerModel
import com.garrero.library.ui.theme.CNTheme
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberMarkerState

import timber.log.Timber

/**
 * The fragment has to provide viewModel, divider, mapOptionsLiteMode, mapUiSettingsAllDisabled,
 * mapZoom and restaurantMarker, which are all read while the rows compose.
 */
class CNOrderDetailListContent(private val items: List<Any>, private val fragment: OrderDetailFragment) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // No key is passed, so each row is tracked by its position in items; remembered state such
        // as the map camera therefore belongs to the index, and the index is also needed for the
        // divider checks.
        scope.itemsIndexed(items) { index: Int, item: Any ->
            when (item) {
                is CNCardIntroModel -> with(item) {
                    // Inside with(item) the model's properties can be passed directly by name; the
                    // flex delivery and info rows below use the same pattern.
                    CNCardIntro(
                        tags = tags,
                        title = title,
                        body = body,
                        style = style
                    )
                }
                is CNCardProgressModel -> CNCardProgress(
                    model = item
                )
                is CNCardAddressModel.Location -> CNCardAddress.Location(
                    cardAddressModel = item,
                    onGetDirectionsClicked = fragment.viewModel::onGetDirectionsClick,
                    onPhoneClicked = fragment.viewModel::onPhoneNumberClick
                )
                is CNCardAddressModel.Delivery -> CNCardAddress.Delivery(
                    cardAddressModel = item
                )
                is CNCardFlexDeliveryModel -> with(item) {
                    CNCardFlexDelivery(
                        linkText = link,
                        bodyText = body,
                        onClickListener = onLinkClick
                    )
                }
                is CNListInfoModel -> with(item) {
                    CNListInfo(
                        title = title,
                        body = body,
                        titleMaxLines = titleMaxLines,
                        bodyMaxLines = bodyMaxLines,
                        leftIcon = leftIcon,
                        showRuleLine = showRuleLine
                    )
                }
                is CNListLinkModel<*> -> {
                    // Help link clicks from every list link row go to the same onNeedHelpClick
                    // handler, whatever the model's type argument is.
                    CNListLink(
                        listLinkModel = item,
                        onClick = fragment.viewModel::onNeedHelpClick
                    )
                    // A list link in the last position still gets a divider under it, because the
                    // shared divider step at the end of the row skips the last index.
                    if (index == items.lastIndex) {
                        fragment.divider()
                    }
                }
                is CNCardOrderSummaryModel -> CNCardOrderSummary(
                    model = item
                )
                is CNCardPaymentInfoModel -> CNCardPaymentInfo(
                    model = item
                )
                is CNCardOrderTotalModel -> CNCardOrderTotal(
                    model = item,
                    onSubtotalClicked = fragment.viewModel::onSubtotalItemClick
                )
                is CNRestaurantMarkerModel -> {
                    // The marker reuses position, so the pin and the camera's initial target are
                    // the same point.
                    val position = item.position
                    // The initializer runs only when there is no saved state. The camera starts at
                    // item.position with fragment.mapZoom and keeps its saved position across
                    // recreation instead of following later position changes.
                    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
                        val cameraPositionFromLatLngZoom = CameraPosition.fromLatLngZoom(position, fragment.mapZoom)
                        CameraPositionState(position = cameraPositionFromLatLngZoom)
                    }
                    // The marker slot adds a Marker only when restaurantMarker returns a non-null
                    // icon for this model, and otherwise the map shows no pin; rememberMarkerState
                    // likewise keeps the first position it was given.
                    CNCardMap(
                        mapOptionsLiteMode = fragment.mapOptionsLiteMode,
                        mapUiSettingsAllDisabled = fragment.mapUiSettingsAllDisabled,
                        cameraPositionState = cameraPositionState,
                        marker = {
                            fragment.restaurantMarker.getMarker(LocalContext.current, item)?.let { image ->
                                Marker(
                                    state = rememberMarkerState(position = position),
                                    icon = image
                                )
                            }
                        }
                    )
                }
                is CNBannerModel -> CNBanner(
                    banner = item,
                    bannerClickListener = fragment.viewModel::onAdjustTipClick,
                    modifier = Modifier.padding(
                        vertical = CNTheme.dimensions.spacerHeight.s,
                        horizontal = CNTheme.dimensions.spacerHeight.s
                    )
                )
                // Item types not handled above are only logged and render nothing.
                else -> Timber.e("Unknown list item type: ${item::class.java}")
            }
            // For example, with three items a divider follows index 0 and index 1 but not index 2,
            // unless index 2 is a list link, which draws its own divider above.
            if (index != items.lastIndex) {
                fragment.divider()
            }
        }
    }
}
