package com.garrero.library.ui.components.dock

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.button.CNButtonElevation
import com.garrero.library.ui.models.CNIconModel

// The docks as the app's screens call them.

/** [CNDockButtonSingle] given its label, an optional leading icon and whether it is enabled. */
@Composable
fun CNDockButtonSingle(
    icon: CNIconModel?,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = CNDockButtonSingle(
    buttonLabel = text,
    modifier = modifier,
    leadingIcon = icon,
    buttonEnabled = enabled,
    buttonOnClick = onClick
)

/** [CNDockButtonSingle] given its title, optional content above it and whether it is active. */
@Composable
fun CNDockButtonSingle(
    topContent: String?,
    active: Boolean,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = CNDockButtonSingle(
    tagMessage = topContent,
    buttonLabel = title,
    modifier = modifier,
    buttonEnabled = active,
    buttonOnClick = onClick
)

/** [CNDockOrderSingleButton] given the call to action's label, price and enabled state. */
@Composable
fun CNDockOrderSingleButton(
    ctaLabel: String,
    ctaPrice: String,
    ctaEnabled: Boolean,
    elevation: CNButtonElevation,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = CNDockOrderSingleButton(
    buttonLabel = ctaLabel,
    buttonPrice = ctaPrice,
    buttonEnabled = ctaEnabled,
    buttonElevation = elevation,
    onClick = onClick,
    modifier = modifier
)

/** [CNDockOrderSingleButton] given the action and the item count shown where the price goes. */
@Composable
fun CNDockOrderSingleButton(
    actionText: String,
    itemCountText: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) = CNDockOrderSingleButton(
    buttonLabel = actionText,
    buttonPrice = itemCountText,
    onClick = onButtonClick,
    modifier = modifier
)

/** [CNDockOrder] given the button's text and amount and the stepper's quantity and minimum. */
@Composable
fun CNDockOrder(
    buttonText: String,
    buttonAmount: String,
    onClick: () -> Unit,
    quantity: Int,
    minimumAmount: Int,
    onDecreaseClick: () -> Unit,
    onIncreaseClick: () -> Unit,
    modifier: Modifier = Modifier,
) = CNDockOrder(
    buttonLabel = buttonText,
    buttonPrice = buttonAmount,
    onClick = onClick,
    onStepperDecrease = onDecreaseClick,
    onStepperIncrease = onIncreaseClick,
    stepperQuantity = quantity,
    stepperMinimum = minimumAmount,
    modifier = modifier
)

/** [CNDockButtonSingle] as the order detail calls it: its tag, label, icons and enabled state. */
@Composable
fun CNDockButtonSingle(
    onClick: () -> Unit,
    label: String,
    tagMessage: String? = null,
    leadingIcon: CNIconModel? = null,
    trailingIcon: CNIconModel? = null,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) = CNDockButtonSingle(
    tagMessage = tagMessage,
    buttonLabel = label,
    modifier = modifier,
    leadingIcon = leadingIcon,
    trailingIcon = trailingIcon,
    buttonEnabled = enabled,
    buttonOnClick = onClick
)
