package com.garrero.library.ui.components.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.garrero.library.ui.models.CNClickableTextModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.DebounceInterval

// The list controls as the checkout and account screens call them.

/** [CNListControlCheckbox] with its texts and selection named as the checkout opt-ins name them. */
@Composable
fun CNListControlCheckbox(
    onClick: () -> Unit,
    isSelected: Boolean,
    titleText: String?,
    bodyText: String?,
    bodyMaxLines: Int = 2,
    bodyTextClickableItems: List<CNClickableTextModel> = emptyList(),
    onBodyTextClick: (clickedText: AnnotatedString.Range<String>) -> Unit = {},
    modifier: Modifier = Modifier,
) = CNListControlCheckbox(
    checked = isSelected,
    title = titleText,
    body = bodyText,
    bodyMaxLines = bodyMaxLines,
    bodyClickableTextModels = bodyTextClickableItems,
    onBodyTextClick = onBodyTextClick,
    onClick = onClick,
    modifier = modifier
)

/** [CNListControlSwitch] with its texts, selection and rule line named as the checkout names them. */
@Composable
fun CNListControlSwitch(
    onClick: () -> Unit,
    isSelected: Boolean,
    titleText: String?,
    bodyText: String? = null,
    leftIcon: CNIconModel? = null,
    showDivider: Boolean = true,
    modifier: Modifier = Modifier,
) = CNListControlSwitch(
    checked = isSelected,
    title = titleText,
    body = bodyText,
    leftIcon = leftIcon,
    showRuleLine = showDivider,
    onClick = onClick,
    modifier = modifier
)

/** [CNListControlSwitch] whose click reports the change, as the account settings call it. */
@Composable
fun CNListControlSwitch(
    onCheckedChange: () -> Unit,
    isChecked: Boolean,
    title: String?,
    debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
    modifier: Modifier = Modifier,
) = CNListControlSwitch(
    checked = isChecked,
    title = title,
    debounceInterval = debounceInterval,
    onClick = onCheckedChange,
    modifier = modifier
)

/** [CNListControlRadio] as the payment picker calls it: an image icon and no rule line when hidden. */
@Composable
fun CNListControlRadio(
    itemClick: () -> Unit,
    isSelected: Boolean,
    titleText: String?,
    lhsImageIcon: CNIconModel? = null,
    hideDivider: Boolean = false,
    modifier: Modifier = Modifier,
) = CNListControlRadio(
    selected = isSelected,
    title = titleText,
    leftIcon = lhsImageIcon,
    showRuleLine = !hideDivider,
    onClick = itemClick,
    modifier = modifier
)
