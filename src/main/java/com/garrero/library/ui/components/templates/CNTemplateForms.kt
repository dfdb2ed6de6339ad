package com.garrero.library.ui.components.templates

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.models.CNMarketingModalModel

// The screen templates as the app's screens call them.

/** [CNNoResult] given its message as [label] and its action's label and what it does. */
@Composable
fun CNNoResult(
    buttonAction: () -> Unit,
    label: String,
    buttonLabel: String,
    modifier: Modifier = Modifier,
) = CNNoResult(message = label, action = buttonLabel, onActionClick = buttonAction, modifier = modifier)

/** [CNOrderingUnavailable] as the menu calls it: its button leads back to the restaurants. */
@Composable
fun CNOrderingUnavailable(
    onNavigateBack: () -> Unit,
    unavailableTitle: String,
    unavailableBody: String,
    browseRestaurantsText: String,
    modifier: Modifier = Modifier,
) = CNOrderingUnavailable(
    title = unavailableTitle,
    body = unavailableBody,
    buttonText = browseRestaurantsText,
    onButtonClick = onNavigateBack,
    modifier = modifier
)

/** [CNMarketingBottomSheet] as the marketing modal calls it. */
@Composable
fun CNMarketingBottomSheet(
    xOnClicked: () -> Unit,
    primaryButtonOnClicked: () -> Unit,
    secondaryButtonOnClicked: () -> Unit,
    modalModel: CNMarketingModalModel?,
) = CNMarketingBottomSheet(
    model = modalModel,
    onCloseClick = xOnClicked,
    onPrimaryButtonClick = primaryButtonOnClicked,
    onSecondaryButtonClick = secondaryButtonOnClicked
)
