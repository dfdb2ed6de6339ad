/*
 * Draws a rounded search bar whose icons change with focus and text, plus two private composables
 * that lay out sample bars. The caller owns the text: every edit and the clear action go through
 * onValueChange, and the bar keeps only a focus flag of its own, which the Row's onFocusChanged
 * sets. That flag feeds two derived icon states. While the bar is focused and editable, the
 * leading icon is a back arrow that calls onDismiss and then clears focus. While it is focused
 * with non-empty text, a trailing clear icon sends an empty string. Colors and text style come
 * from the CNSearchStyle, and the default leading icon comes from the CNSearchType.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.garrero.library.ui.components.search

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.VisualTransformation

import com.garrero.R
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.DebounceInterval
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * A search bar.
 *
 * @param value The value for the text field.
 * @param onValueChange A callback triggered when the value of the text field is changed.
 * @param modifier An optional modifier for the composable that wraps the text field.
 * @param placeholderText The text to display when the text field is empty.
 * @param defaultLeadingIcon The generic leading icon model to display on the left side of the
 * text field. Defaults to a magnifying glass for search or map pin for address search.
 * @param style The style of search bars remain consistent in order to promote familiarity
 * on every screen.
 *
 * @see [CNSearchStyle], [CNSearchType]
 */
@Composable
fun CNSearchBar(
    value: String,
    onValueChange: (String) -> Unit,
    onDismiss: () -> Unit = {},
    placeholderText: String,
    style: CNSearchStyle,
    searchType: CNSearchType,
    defaultLeadingIcon: CNIconModel = when (searchType) {
        // This default can read searchType because that parameter is declared earlier. The when
        // has no else branch, so as an expression it compiles only if these two branches cover
        // every CNSearchType.
        CNSearchType.Standard -> CNIconModel(
            vectorId = R.drawable.v_icon_search_thin_small,
            iconDescription = "Search"
        )
        // Address search gets the map pin. A caller that passes defaultLeadingIcon explicitly
        // bypasses this choice.
        CNSearchType.Address -> CNIconModel(
            vectorId = R.drawable.v_icon_map_pin_thin_small,
            iconDescription = "Map Pin"
        )
    },
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = CNSearchDefaults.keyboardOptions,
    keyboardActions: KeyboardActions = CNSearchDefaults.keyboardActions,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    singleLine: Boolean = true,
    maxLines: Int = 1,
) {
    // Only the Row's onFocusChanged writes this value, and it starts false. A bar that leaves
    // composition and comes back starts unfocused again.
    var isFocused by remember { mutableStateOf(false) }
    // The back icon uses this manager to drop focus, which in turn flips isFocused back to false.
    val focusManager = LocalFocusManager.current

    // Derive type of leadingIcon based on focus state and read-only state
    val leadingIcon by remember(isFocused, readOnly, defaultLeadingIcon) {
        // Focus, read-only state and the default icon are keys, so this block is rebuilt when any
        // of them changes. While focused and editable, the leading icon becomes a back arrow that
        // dismisses; a read-only bar keeps its default icon even when focused.
        derivedStateOf {
            if (isFocused && !readOnly) CNIconModel(
                vectorId = R.drawable.v_icon_arrow_left_thin_small,
                iconDescription = "Back"
            ) else defaultLeadingIcon
        }
    }

    // Derive type of trailingIcon based on focus state and value
    val trailingIcon by remember(isFocused, value) {
        // For example, the fixed "Pizza" bar in the preview has non-empty text but shows no clear
        // icon until it gains focus. An empty focused bar also shows none.
        derivedStateOf {
            if (value.isNotEmpty() && isFocused) CNIconModel(
                vectorId = R.drawable.v_icon_close_thin_small,
                iconDescription = "Clear"
            ) else null
        }
    }

    // The style's colors return State values, which are read through .value. Passing enabled picks
    // the disabled background when the bar is off.
    val colors = style.colors()
    val backgroundColor = colors.backgroundColor(enabled = enabled)

    val textStyle = style.textStyle()
    // This is keyed on onValueChange, so the same clear lambda is reused across recompositions
    // until the callback changes. Clearing only asks the caller for ""; the icon disappears once
    // the caller passes back an empty value.
    val onClear = remember(onValueChange) { { onValueChange("") } }

    // The modifier order matters: the background is drawn with the rounded shape before the
    // padding is applied, so the padding sits inside the colored area.
    Row(
        modifier = modifier
            .background(
                color = backgroundColor.value,
                shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.xxl),
            )
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.xs,
                vertical = CNTheme.dimensions.spacerHeight.xs,
            )
            .onFocusChanged { isFocused = it.isFocused },
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xxs),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // LeadingIcon
        val leadingIconColor = colors.leadingIconColor(
            enabled = isFocused || value.isNotEmpty(),
            isError = false,
        )
        // The icon is centered in a fixed-size box. Swapping between the search, pin and back
        // icons therefore does not change the space given to the text field.
        Box(
            Modifier.size(CNTheme.dimensions.boundingBox.xs),
            contentAlignment = Alignment.Center,
        ) {
            // The icon is clickable only while the bar is focused. When unfocused, the search or
            // pin icon is decorative.
            Icon(
                imageVector = leadingIcon.icon,
                contentDescription = leadingIcon.iconDescription,
                modifier = Modifier.safeClickable(
                    enabled = isFocused,
                    debounceInterval = DebounceInterval.NONE,
                    onClick = {
                        if (isFocused) {
                            // onDismiss runs while the bar is still focused. clearFocus then sets
                            // isFocused to false, which restores the default leading icon and
                            // hides the clear icon.
                            onDismiss()
                            focusManager.clearFocus()
                        }
                    }
                ),
                tint = leadingIconColor.value,
            )
        }

        // TextField
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .weight(1f),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                TextFieldDefaults.TextFieldDecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = false,
                    placeholder = {
                        CNText(
                            text = placeholderText,
                            style = style.textStyle(),
                            color = colors.placeholderColor(enabled = enabled).value
                        )
                    },
                    colors = colors,
                    contentPadding = PaddingValues(),
                )
            },
        )

        // TrailingIcon
        if (trailingIcon != null) {
            // The tint always uses the enabled color, whatever the enabled parameter says. The
            // click itself still follows enabled below.
            val trailingIconColor = colors.trailingIconColor(
                enabled = true,
                isError = false,
            )
            // This uses the same box size as the leading icon, so both icon slots match in width.
            Box(
                Modifier.size(CNTheme.dimensions.boundingBox.xs),
                contentAlignment = Alignment.Center,
            ) {
                // A delegated property cannot be smart-cast, so the null check above does not
                // carry over and the value is asserted with !!. It is the same state read as in
                // that check.
                Icon(
                    imageVector = trailingIcon!!.icon,
                    contentDescription = trailingIcon!!.iconDescription,
                    modifier = Modifier.safeClickable(
                        enabled = enabled,
                        debounceInterval = DebounceInterval.NONE,
                        onClick = onClear,
                    ),
                    tint = trailingIconColor.value,
                )
            }
        }
    }
}

/**
 * For every CNSearchStyle, this lays out a heading, one editable Standard bar and one bar fixed at
 * "Pizza".
 */
@Composable
private fun CNSearchStandardPreview() {
    // This single state sits outside the loop, so all the editable bars share it. Typing into one
    // style's bar shows the same text in every other style's bar.
    var value: String by remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .background(CNTheme.colors.surfaceTertiary)
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m),
        horizontalAlignment = Alignment.Start,
    ) {
        // values() walks the styles in declaration order, and each heading uses the enum name.
        CNSearchStyle.values().forEach { style: CNSearchStyle ->
            CNText(
                text = "$style Style",
                style = CNTheme.textStyle.headline3,
            )
            // Edits are written back into the shared state, so the clear icon appears once the bar
            // is focused and has text.
            CNSearchBar(value = value,
                onValueChange = { newValue: String ->
                    value = newValue
                },
                placeholderText = "Search cuisine or restaurant",
                style = style,
                searchType = CNSearchType.Standard,
                modifier = Modifier.fillMaxWidth())
            // Edits are ignored here, so the text stays "Pizza". Tapping the clear icon sends ""
            // to a callback that drops it.
            CNSearchBar(value = "Pizza",
                onValueChange = {
                    // Do nothing.
                },
                placeholderText = "Search cuisine or restaurant",
                style = style,
                searchType = CNSearchType.Standard,
                modifier = Modifier.fillMaxWidth())
        }

    }
}

/**
 * This lays out two bars on the primary surface: one editable Address bar and one fixed bar.
 */
@Composable
private fun CNSearchAddressPreview() {
    // This state is local to this composable and is not shared with the standard preview.
    var value: String by remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .background(CNTheme.colors.surfacePrimary)
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m),
        horizontalAlignment = Alignment.Start,
    ) {
        // The Address type makes the map pin the default leading icon, shown until the bar gains
        // focus.
        CNSearchBar(value = value,
            onValueChange = { newValue: String ->
                value = newValue
            },
            placeholderText = "Search city or address",
            style = CNSearchStyle.Paper,
            searchType = CNSearchType.Address,
            modifier = Modifier.fillMaxWidth())
        // The searchType is Standard, so this bar shows the search icon despite its address
        // placeholder. Its text stays "Culver City" because edits are ignored.
        CNSearchBar(value = "Culver City",
            onValueChange = {
                // Do nothing.
            },
            placeholderText = "Search city or address",
            style = CNSearchStyle.White,
            searchType = CNSearchType.Standard,
            modifier = Modifier.fillMaxWidth())
    }
}
