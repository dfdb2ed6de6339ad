@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.garrero.library.ui.components.header

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsIgnoringVisibility
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.garrero.R
import com.garrero.library.ui.components.link.CNLinkText
import com.garrero.library.ui.components.link.CNLinkTextStyle
import com.garrero.library.ui.components.list.CNListLink
import com.garrero.library.ui.components.shimmer.CNShimmerType
import com.garrero.library.ui.components.shimmer.shimmer
import com.garrero.library.ui.components.tag.CNTag
import com.garrero.library.ui.components.tag.CNTagLabelStyle
import com.garrero.library.ui.components.tag.CNTagStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNTagModel
import com.garrero.library.ui.theme.CNTheme

/**
 * Component implementing header with a layout used for menu screen.
 * The layout of this component changes on scroll to show certain elements as required.
 *
 * @param isLoading loading state.
 * @param restaurantName the restaurant name.
 * @param infoLabel description of what the info link opens.
 * @param feeLabel fees slot.
 * @param tagLabels attributes of the current restaurant.
 * @param modifier modifier.
 * @param headerState state holder.
 * @param showRuleLine when the bottom rule line is visible.
 * @param backgroundColor background color.
 * @param coverUrl cover url.
 * @param leadingIcon leading icon.
 * @param onLeadingIconClick callback for leading icon click.
 * @param firstTrailingIcon first trailing icon.
 * @param firstTrailingIconEnabled enabled state for first trailing icon.
 * @param onFirstTrailingIconClick callback for first trailing icon click.
 * @param secondTrailingIcon second trailing icon.
 * @param secondTrailingIconEnabled enabled state for second trailing icon.
 * @param onSecondTrailingIconClick callback for second trailing icon click.
 * @param showFulfillmentOption flag for if any fulfillment info is present.
 * @param fulfillmentTypeCell settings for fulfillment type link cell.
 * @param fulfillmentTimeCell settings for fulfillment time link cell.
 * @param onFulfillmentTypeClick callback for fulfillment type click.
 * @param onFulfillmentTimeClick callback for fulfillment time click.
 * @param onStoreInfoClick callback for store info click.
 * @param onFeesClick callback for fees click.
 * @param body body content.
 */
@Composable
public fun CNHeaderMenu(
    isLoading: Boolean,
    restaurantName: String,
    infoLabel: String,
    feeLabel: String? = null,
    tagLabels: List<String> = emptyList(),
    modifier: Modifier = Modifier,
    headerState: CNHeaderState = rememberCNHeaderState(),
    showRuleLine: CNHeaderRuleLine = CNHeaderRuleLine.OnCollapseOnly,
    backgroundColor: Color = CNTheme.colors.surfaceSecondary,
    coverUrl: Any? = null,
    leadingIcon: CNIconModel,
    onLeadingIconClick: () -> Unit = {},
    firstTrailingIcon: CNIconModel? = null,
    firstTrailingIconEnabled: Boolean = true,
    onFirstTrailingIconClick: () -> Unit = {},
    secondTrailingIcon: CNIconModel? = null,
    secondTrailingIconEnabled: Boolean = true,
    onSecondTrailingIconClick: () -> Unit = {},
    showFulfillmentOption: Boolean,
    fulfillmentTypeCell: CNListLinkModel<*>?,
    fulfillmentTimeCell: CNListLinkModel<*>?,
    onFulfillmentTypeClick: () -> Unit,
    onFulfillmentTimeClick: () -> Unit,
    onStoreInfoClick: () -> Unit,
    onFeesClick: () -> Unit,
    body: @Composable BoxScope.() -> Unit,
) {
    val hasCover = coverUrl != null

    // Progress is handed to the top bar as a lambda reading headerState, so the value is read
    // inside the top bar's own composition.
    CNHeaderLayout(
        topBar = {
            CNHeaderMenuTopBar(
                restaurantName = restaurantName,
                collapseProgressProvider = { headerState.collapseProgress },
                backgroundColor = backgroundColor,
                coverUrl = coverUrl,
                leadingIcon = leadingIcon,
                onLeadingIconClick = onLeadingIconClick,
                firstTrailingIcon = firstTrailingIcon,
                firstTrailingIconEnabled = firstTrailingIconEnabled,
                onFirstTrailingIconClick = onFirstTrailingIconClick,
                secondTrailingIcon = secondTrailingIcon,
                secondTrailingIconEnabled = secondTrailingIconEnabled,
                onSecondTrailingIconClick = onSecondTrailingIconClick,
            )
        },
        collapsable = {
            CNHeaderMenuCollapsable(
                isLoading = isLoading,
                restaurantName = restaurantName,
                coverUrl = coverUrl,
                infoLabel = infoLabel,
                feeLabel = feeLabel,
                tagLabels = tagLabels,
                backgroundColor = backgroundColor,
                showFulfillmentOption = showFulfillmentOption,
                fulfillmentTypeCell = fulfillmentTypeCell,
                fulfillmentTimeCell = fulfillmentTimeCell,
                onFulfillmentTypeClick = onFulfillmentTypeClick,
                onFulfillmentTimeClick = onFulfillmentTimeClick,
                onStoreInfoClick = onStoreInfoClick,
                onFeesClick = onFeesClick,
            )
        },
        ruleLine = {
            val alpha = when (showRuleLine) {
                // Always and Never ignore the header state, so the line does not change as the
                // content scrolls.
                CNHeaderRuleLine.Always -> 1f
                // The rule line fades in with collapse. A progress of 0.25 draws it at 25%
                // opacity, and a fully collapsed header draws it opaque.
                CNHeaderRuleLine.OnCollapseOnly -> headerState.collapseProgress
                CNHeaderRuleLine.Never -> 0f
            }

            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(alpha),
                color = CNTheme.colors.borderPrimary,
                thickness = CNTheme.dimensions.stroke.a,
            )
        },
        modifier = modifier,
        headerState = headerState,
        offsetCollapsableContent = !hasCover,
        body = body,
    )
}

/**
 * Header menu top app bar.
 *
 * @param restaurantName the restaurant name.
 * @param collapseProgressProvider collapse progress provider.
 * @param backgroundColor background color.
 * @param coverUrl cover url.
 * @param leadingIcon leading icon.
 * @param onLeadingIconClick callback for leading icon click.
 * @param firstTrailingIcon first trailing icon.
 * @param firstTrailingIconEnabled enabled state for first trailing icon.
 * @param onFirstTrailingIconClick callback for first trailing icon click.
 * @param secondTrailingIcon second trailing icon.
 * @param secondTrailingIconEnabled enabled state for second trailing icon.
 * @param onSecondTrailingIconClick callback for second trailing icon click.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CNHeaderMenuTopBar(
    restaurantName: String,
    collapseProgressProvider: () -> Float,
    backgroundColor: Color,
    coverUrl: Any?,
    leadingIcon: CNIconModel,
    onLeadingIconClick: () -> Unit,
    firstTrailingIcon: CNIconModel?,
    firstTrailingIconEnabled: Boolean,
    onFirstTrailingIconClick: () -> Unit,
    secondTrailingIcon: CNIconModel?,
    secondTrailingIconEnabled: Boolean,
    onSecondTrailingIconClick: () -> Unit,
) {
    // The floating bar is used only while a cover exists and the header is less than half
    // collapsed. With a cover, a progress of 0.3 gives the floating icons and 0.6 gives the titled
    // bar. Without a cover the titled bar is always shown, whatever the progress.
    val isFloatingTopBar = collapseProgressProvider() < 0.5f && coverUrl != null

    // Crossfade is keyed on the boolean, not on the progress itself. It therefore animates only
    // when progress crosses 0.5, not on every scroll frame.
    Crossfade(targetState = isFloatingTopBar, label = "menuTopBarAnimation") { isFloatingMode ->
        if (isFloatingMode) {
            // The floating variant gets status bar inset padding but no background modifier, so
            // its icons sit directly over the cover image.
            CNHeaderFloating(
                leadingIcon = leadingIcon,
                onLeadingIconClick = onLeadingIconClick,
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBarsIgnoringVisibility),
                firstTrailingIcon = firstTrailingIcon,
                firstTrailingIconEnabled = firstTrailingIconEnabled,
                onFirstTrailingIconClick = onFirstTrailingIconClick,
                secondTrailingIcon = secondTrailingIcon,
                secondTrailingIconEnabled = secondTrailingIconEnabled,
                onSecondTrailingIconClick = onSecondTrailingIconClick,
            )
        } else {
            // Progress is read again inside the bar branch so the bar gets the current value for
            // its own collapse styling, not only the threshold result.
            val currentProgress = collapseProgressProvider()
            CNHeaderBar(
                title = restaurantName,
                modifier = Modifier
                    .background(backgroundColor)
                    .windowInsetsPadding(WindowInsets.statusBarsIgnoringVisibility),
                titleAlpha = currentProgress,
                backgroundColor = backgroundColor,
                leadingIcon = leadingIcon,
                onLeadingIconClick = onLeadingIconClick,
                actions = {
                    CNHeaderMenuTrailingIcons(
                        firstTrailingIcon = firstTrailingIcon,
                        firstTrailingIconEnabled = firstTrailingIconEnabled,
                        onFirstTrailingIconClick = onFirstTrailingIconClick,
                        secondTrailingIcon = secondTrailingIcon,
                        secondTrailingIconEnabled = secondTrailingIconEnabled,
                        onSecondTrailingIconClick = onSecondTrailingIconClick,
                    )
                },
            )
        }
    }
}

/**
 * Header menu collapsable content.
 * Renders cover and open time, small title, info buttons and fulfillment options if required.
 *
 * @param isLoading loading state.
 * @param restaurantName the restaurant name.
 * @param infoLabel description of what the info link opens.
 * @param feeLabel fees slot.
 * @param tagLabels attributes of the current restaurant.
 * @param modifier modifier.
 * @param coverUrl cover url.
 * @param backgroundColor background color.
 * @param showFulfillmentOption flag for if any fulfillment info is present.
 * @param fulfillmentTypeCell settings for fulfillment type link cell.
 * @param fulfillmentTimeCell settings for fulfillment time link cell.
 * @param onFulfillmentTypeClick callback for fulfillment type click.
 * @param onFulfillmentTimeClick callback for fulfillment time click.
 * @param onStoreInfoClick callback for store info click.
 * @param onFeesClick callback for fees click.
 */
@Composable
private fun CNHeaderMenuCollapsable(
    isLoading: Boolean,
    restaurantName: String,
    coverUrl: Any?,
    infoLabel: String,
    feeLabel: String? = null,
    tagLabels: List<String> = emptyList(),
    backgroundColor: Color,
    showFulfillmentOption: Boolean,
    fulfillmentTypeCell: CNListLinkModel<*>?,
    fulfillmentTimeCell: CNListLinkModel<*>?,
    onFulfillmentTypeClick: () -> Unit,
    onFulfillmentTimeClick: () -> Unit,
    onStoreInfoClick: () -> Unit,
    onFeesClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The shimmer covers the whole collapsable column while loading, clipped to a rounded shape of
    // radius m. Cover, texts and fulfillment rows all shimmer together.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .shimmer(
                showShimmer = isLoading,
                type = CNShimmerType.Light,
                shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.m),
            ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m),
        horizontalAlignment = Alignment.Start,
    ) {
        // The cover block exists only for a non-null coverUrl. A null cover also moves the tags
        // out of the image and into their own row.
        if (coverUrl != null) {
            Box(contentAlignment = Alignment.TopStart) {
                val context = LocalContext.current
                // The model is built with an ImageRequest so Coil's crossfade is on. Any type Coil
                // accepts can be passed, such as a URL string or a drawable resource id as in the
                // previews.
                AsyncImage(
                    model = ImageRequest.Builder(context).data(coverUrl).crossfade(true).build(),
                    contentDescription = "Cover Photo",
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.7f),
                    placeholder = ColorPainter(CNTheme.colors.surfaceTertiary),
                    error = ColorPainter(CNTheme.colors.surfaceTertiary),
                    fallback = ColorPainter(CNTheme.colors.surfaceTertiary),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop,
                    colorFilter = if (tagLabels.isNotEmpty()) {
                        // When tags are laid over the image, an overlay color is drawn on top of
                        // the whole picture with SrcOver. With no tags the image is drawn
                        // untinted.
                        ColorFilter.tint(CNTheme.colors.imageOverlay, BlendMode.SrcOver)
                    } else {
                        null
                    },
                )
                // Tags are aligned to the bottom start of the cover box, with vertical padding
                // keeping them off the image edge.
                if (tagLabels.isNotEmpty()) {
                    CNHeaderMenuTagsInfo(
                        tags = tagLabels,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(vertical = CNTheme.dimensions.spacerHeight.s),
                    )
                }
            }
        } else if (tagLabels.isNotEmpty()) {
            Box(contentAlignment = Alignment.TopStart) {
                // Without a cover, tags take their own row in the column, above the restaurant name,
                // spaced like the other column children.
                CNHeaderMenuTagsInfo(tags = tagLabels)
            }
        }

        CNHeaderMenuRestaurantInfo(
            restaurantName = restaurantName,
            infoLabel = infoLabel,
            feeLabel = feeLabel,
            onStoreInfoClick = onStoreInfoClick,
            onFeesClick = onFeesClick,
        )

        // The flag alone decides whether the section is drawn. With the flag true and both cells
        // null, only the divider appears.
        if (showFulfillmentOption) {
            CNHeaderMenuFulfillmentInfo(
                fulfillmentTypeCell = fulfillmentTypeCell,
                fulfillmentTimeCell = fulfillmentTimeCell,
                onFulfillmentTypeClick = onFulfillmentTypeClick,
                onFulfillmentTimeClick = onFulfillmentTimeClick,
            )
        }
    }
}

/**
 * Section for order ahead tag and other attributes.
 *
 * @param tags attributes of the current restaurant.
 * @param modifier modifier.
 */
@Composable
private fun CNHeaderMenuTagsInfo(
    tags: List<String>,
    modifier: Modifier = Modifier,
) {
    // Horizontal padding s matches the restaurant info column, so tags and name start at the same
    // inset when there is no cover.
    Row(
        modifier = modifier
            .padding(horizontal = CNTheme.dimensions.spacerWidth.s),
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.XS),
        verticalAlignment = Alignment.Top,
    ) {
        // Every tag uses the OrderAhead style with a caption label, whatever its text. Order
        // follows the list order given by the caller.
        tags.forEach { tagLabel ->
            CNTag(
                model = CNTagModel(
                    label = tagLabel,
                    style = CNTagStyle.OrderAhead,
                    labelStyle = CNTagLabelStyle.Caption,
                ),
            )
        }
    }
}

/**
 * Section for restaurant info and related actions.
 *
 * @param restaurantName the restaurant name.
 * @param infoLabel description of what the info link opens.
 * @param feeLabel fees slot.
 * @param onStoreInfoClick callback for store info click.
 * @param onFeesClick callback for fees click.
 */
@Composable
private fun CNHeaderMenuRestaurantInfo(
    restaurantName: String,
    infoLabel: String,
    feeLabel: String? = null,
    onStoreInfoClick: () -> Unit,
    onFeesClick: () -> Unit,
) {
    // This column's XS spacing separates name and links more tightly than the m spacing of the
    // surrounding collapsable column.
    Column(
        modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.XS),
        horizontalAlignment = Alignment.Start,
    ) {
        // The name is limited to two lines. Longer names are cut by CNText.
        CNText(
            text = restaurantName,
            style = CNTheme.textStyle.headline1,
            modifier = Modifier,
            maxLines = 2,
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.XS),
            verticalAlignment = Alignment.Top,
        ) {
            // The store info link is always present. Its text comes from infoLabel and its click
            // goes to onStoreInfoClick.
            CNLinkText(
                text = infoLabel,
                textStyle = CNTheme.textStyle.sublabel1,
                style = CNLinkTextStyle.Primary,
                onClick = onStoreInfoClick,
            )

            // The fee link is left out only when feeLabel is null. An empty string still produces
            // a link with the fees callback.
            feeLabel?.let {
                CNLinkText(
                    text = it,
                    textStyle = CNTheme.textStyle.sublabel1,
                    style = CNLinkTextStyle.Primary,
                    onClick = onFeesClick,
                )
            }
        }
    }
}

/**
 * Section for fulfillment info.
 * Includes fulfillment type and time slot.
 *
 * @param fulfillmentTypeCell settings for fulfillment type link cell.
 * @param fulfillmentTimeCell settings for fulfillment time link cell.
 * @param onFulfillmentTypeClick callback for fulfillment type click.
 * @param onFulfillmentTimeClick callback for fulfillment time click.
 */
@Composable
private fun CNHeaderMenuFulfillmentInfo(
    fulfillmentTypeCell: CNListLinkModel<*>?,
    fulfillmentTimeCell: CNListLinkModel<*>?,
    onFulfillmentTypeClick: () -> Unit,
    onFulfillmentTimeClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The divider is drawn even when neither cell follows, separating this section from the
        // restaurant info above.
        Divider(
            modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s),
            color = CNTheme.colors.borderTertiary,
            thickness = CNTheme.dimensions.stroke.a,
        )
        // Each cell is optional on its own, so either row can be left out without affecting the
        // other.
        fulfillmentTypeCell?.let {
            CNListLink(
                listLinkModel = it,
                backgroundColor = CNTheme.colors.surfaceSecondary,
                onClick = onFulfillmentTypeClick,
            )
        }
        // The time row is always drawn below the type row when both are present.
        fulfillmentTimeCell?.let {
            CNListLink(
                listLinkModel = it,
                backgroundColor = CNTheme.colors.surfaceSecondary,
                onClick = onFulfillmentTimeClick,
            )
        }
    }
}

/**
 * This preview passes a drawable resource as coverUrl, so it shows the cover image, tags laid over
 * the image, and the floating top bar at zero progress.
 */
@Preview
@Composable
private fun CNHeaderMenuWithCoverPreview() {
    // Each preview holds its own header state, so collapse progress starts from that state's
    // initial value.
    val headerState = rememberCNHeaderState()
    val tagLabels = listOf("Order ahead", "Opens today at 11:00am")
    val leadingIcon = CNIconModel(vectorId = R.drawable.v_icon_arrow_left_thin_medium, iconDescription = "Back")
    val firstTrailingIcon = CNIconModel(vectorId = R.drawable.v_icon_share_thin_medium, iconDescription = "Back")
    val secondTrailingIcon = CNIconModel(vectorId = R.drawable.v_icon_search_category_thin_medium, iconDescription = "Back")
    // The border flag is set only on the type cell in both previews, placing a border between the
    // type and time rows as CNListLink draws it.
    val fulfillmentTypeCell = CNListLinkModel(
        title = "Pickup · 100 Example Avenue",
        leftIcon = CNIconModel(vectorId = R.drawable.v_icon_restaurant_thin_medium, iconDescription = ""),
        rightIcon = CNIconModel(vectorId = R.drawable.v_icon_caret_right_thin_small, iconDescription = ""),
        showRuleLine = true,
        data = "",
    )
    val fulfillmentTimeCell = CNListLinkModel(
        title = "Thu, Jan 20 at 1:15 pm",
        leftIcon = CNIconModel(vectorId = R.drawable.v_icon_date_thin_medium, iconDescription = ""),
        rightIcon = CNIconModel(vectorId = R.drawable.v_icon_caret_right_thin_small, iconDescription = ""),
        data = "",
    )

    CNHeaderMenu(
        isLoading = false,
        restaurantName = "Example Bistro",
        infoLabel = "Store Info",
        feeLabel = "Fees",
        tagLabels = tagLabels,
        modifier = Modifier,
        headerState = headerState,
        coverUrl = R.drawable.img_cover_placeholder,
        leadingIcon = leadingIcon,
        firstTrailingIcon = firstTrailingIcon,
        secondTrailingIcon = secondTrailingIcon,
        showFulfillmentOption = true,
        fulfillmentTypeCell = fulfillmentTypeCell,
        fulfillmentTimeCell = fulfillmentTimeCell,
        onLeadingIconClick = {},
        onFirstTrailingIconClick = {},
        onSecondTrailingIconClick = {},
        onFulfillmentTypeClick = {},
        onFulfillmentTimeClick = {},
        onStoreInfoClick = {},
        onFeesClick = {},
        body = {},
    )
}

/**
 * No coverUrl is passed here, so the tags render in their own row and the top bar is never
 * floating.
 */
@Preview
@Composable
private fun CNHeaderMenuWithoutCoverPreview() {
    val headerState = rememberCNHeaderState()
    val tagLabels = listOf("Order ahead", "Opens today at 11:00am")
    val leadingIcon = CNIconModel(vectorId = R.drawable.v_icon_arrow_left_thin_medium, iconDescription = "Back")
    val firstTrailingIcon = CNIconModel(vectorId = R.drawable.v_icon_share_thin_medium, iconDescription = "Back")
    val secondTrailingIcon = CNIconModel(vectorId = R.drawable.v_icon_search_category_thin_medium, iconDescription = "Back")

    val deliveryIcon = CNIconModel(vectorId = R.drawable.v_icon_delivery_thin_medium, iconDescription = "")
    // This cell has no end icon and is disabled, previewing a fulfillment type row that cannot be
    // changed.
    val fulfillmentTypeCell = CNListLinkModel(
        title = "Delivery · 100 Example Avenue",
        leftIcon = deliveryIcon,
        showRuleLine = true,
        isEnabled = false,
        data = "",
    )
    val fulfillmentTimeCell = CNListLinkModel(
        title = "ASAP",
        leftIcon = CNIconModel(vectorId = R.drawable.v_icon_time_thin_medium, iconDescription = ""),
        rightIcon = CNIconModel(vectorId = R.drawable.v_icon_caret_right_thin_small, iconDescription = ""),
        data = "",
    )

    CNHeaderMenu(
        isLoading = false,
        restaurantName = "Example Bistro",
        infoLabel = "Store Info",
        feeLabel = "Fees",
        tagLabels = tagLabels,
        modifier = Modifier,
        headerState = headerState,
        leadingIcon = leadingIcon,
        firstTrailingIcon = firstTrailingIcon,
        secondTrailingIcon = secondTrailingIcon,
        showFulfillmentOption = true,
        fulfillmentTypeCell = fulfillmentTypeCell,
        fulfillmentTimeCell = fulfillmentTimeCell,
        onLeadingIconClick = {},
        onFirstTrailingIconClick = {},
        onSecondTrailingIconClick = {},
        onFulfillmentTypeClick = {},
        onFulfillmentTimeClick = {},
        onStoreInfoClick = {},
        onFeesClick = {},
        body = {},
    )
}
