/*
 * Renders an outlined Material text field with an optional label, placeholder, clear button,
 * autofill hookup, length cap, and a bottom row of helper text and a character counter. Two
 * getComposable overloads do the same work, one for TextFieldValue and a deprecated one for plain
 * String. The caller owns the text: the field never stores it and only reports edits, so the
 * caller must pass the new value back in. Length is enforced twice, by dropping overlong edits as
 * they are typed and by asking the caller to trim an overlong incoming value after composition. A
 * focus flag held locally drives the label size and the default clear icon, and two private
 * previews exercise the component.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.garrero.library.ui.components.text.textInput

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import kotlinx.coroutines.delay

/**
 * Open subclass of CNTextInput whose two getComposable overloads build the same layout: a
 * full-width Column holding the text field and, when needed, a helper/counter row beneath it.
 */
open class CNTextInputStandard : CNTextInput() {

    /**
     * Preferred overload. It works on TextFieldValue so the caller also controls selection and
     * composition. Every edit, autofill result, clear tap or trim request goes through
     * onValueChange, and nothing is shown changed until the caller recomposes with the new value.
     */
    @Composable
    fun getComposable(
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        label: String? = null,
        placeHolder: String? = null,
        helperText: String = "",
        leadingIcon: @Composable (() -> Unit)? = null,
        trailingIcon: @Composable (() -> Unit)? = null,
        enabled: Boolean = true,
        readOnly: Boolean = false,
        isError: Boolean = false,
        shape: Shape? = null,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        autofillTypes: List<AutofillType>? = null,
        singleLine: Boolean = false,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        maxLength: Int? = null,
        hasWordCount: Boolean = false,
        modifier: Modifier = Modifier
    ) {

        // Keep the value within the maximum length
        SideEffect {
            // SideEffect runs after each committed composition, so an incoming value longer than
            // maxLength is not edited in place but reported back trimmed. With maxLength 2 and
            // "Test", the caller gets "Te", and copy keeps the value's other fields. If the caller
            // ignores it, the request repeats on every recomposition.
            if (maxLength != null && value.text.length > maxLength) {
                onValueChange(value.copy(text = value.text.take(maxLength)))
            }
        }

        // Text Input
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The autofill node below outlives recompositions, so its fill callback reads through
            // this state to reach the newest onValueChange rather than the one captured when the
            // node was built.
            val currentOnValueChange by rememberUpdatedState(onValueChange)
            // The node is rebuilt only when autofillTypes changes, and null is treated as an empty
            // list. A fill calls onValueChange directly and skips the typing length check, so an
            // overlong fill is cut back only by the SideEffect above.
            val autofillNode = remember(autofillTypes) {
                // Filled text is wrapped in a fresh TextFieldValue with the default selection, so
                // any previous selection is replaced.
                AutofillNode(
                    autofillTypes = autofillTypes ?: emptyList(),
                    onFill = { currentOnValueChange(TextFieldValue(it)) }
                )
            }
            // LocalAutofill can be null, which is why the focus handler below guards it with
            // ?.run. The tree is used whether or not autofill is present.
            val autofill = LocalAutofill.current
            val autofillTree = LocalAutofillTree.current
            // The node must be in the tree before a focus change can request autofill for it, and
            // leaves it with the field.
            DisposableEffect(autofillNode) {
                autofillTree += autofillNode
                // When autofillTypes changes, this disposal removes the old node by id before the
                // new node's effect adds its replacement, so the tree holds one node for this
                // field.
                onDispose { autofillTree.children.remove(autofillNode.id) }
            }
            // Written only by the focus modifier and read by the label style and the default
            // trailing icon, so both react to focus without the caller tracking it.
            var isFocused by remember { mutableStateOf(false) }

            // Transform the value based on visual visualTransformation
            val transformedText = remember(value, visualTransformation) {
                // The label test runs on the displayed text, not the raw value. A transformation
                // that adds characters to empty input would therefore shrink the label even though
                // value is empty.
                visualTransformation.filter(AnnotatedString(value.text))
            }
            val newValue = transformedText.text.text

            // Base Styling
            val textStyle = CNTheme.textStyle.body2.copy(
                color = Color.Unspecified
            )
            // A caller's trailingIcon replaces the clear button entirely. The default shows only
            // while the field is focused and holds text, and tapping it sends an empty text
            // through onValueChange.
            val trailingIconContent: @Composable () -> Unit = trailingIcon ?: {
                if (isFocused && value.text.isNotEmpty()) {
                    ClearTextIcon(onClick = { onValueChange(value.copy(text = "")) })
                }
            }
            // Without a shape from the caller, all corners are rounded by the theme's XS radius.
            val baseShape = shape ?: CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.XS)

            // A minLines above maxLines becomes null and then 1 at the call site, so minLines 3
            // with maxLines 1 reaches the field as 1 line minimum, 1 maximum.
            val resolvedMinLines = if (minLines > maxLines) null else minLines

            // Tint
            val tintColors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = CNTheme.colors.contentPrimary,
                disabledTextColor = CNTheme.colors.contentSecondary,
                focusedBorderColor = CNTheme.colors.borderTertiary,
                unfocusedBorderColor = CNTheme.colors.borderPrimary,
                disabledBorderColor = CNTheme.colors.borderPrimary,
                focusedLabelColor = CNTheme.colors.contentPrimary,
                unfocusedLabelColor = CNTheme.colors.contentPrimary,
                disabledLabelColor = CNTheme.colors.contentTertiary,
                errorBorderColor = CNTheme.colors.contentCaution,
                errorLabelColor = CNTheme.colors.contentCaution,
                errorCursorColor = CNTheme.colors.contentCaution,
                cursorColor = CNTheme.colors.contentPrimary,
                placeholderColor = CNTheme.colors.contentSecondary
            )

            // Base Styling for input type for autofill implementation
            var modifierWithAutofill = Modifier
                .fillMaxWidth()
                .onFocusChanged { isFocused = it.isFocused }
                .then(
                    Modifier
                        .onGloballyPositioned { autofillNode.boundingBox = it.boundsInWindow() }
                        .onFocusChanged { focusState ->
                            autofill?.run {
                                // Requesting on focus gain and cancelling on loss ties the
                                // autofill prompt to this field only. The bounding box kept
                                // current by onGloballyPositioned, in window coordinates, tells
                                // the autofill service where the field is.
                                if (focusState.isFocused) {
                                    requestAutofillForNode(autofillNode)
                                } else {
                                    cancelAutofillForNode(autofillNode)
                                }
                            }
                        }
                )

            // Typing edits that would exceed maxLength are dropped whole rather than truncated.
            // With maxLength 5 and "abcde", typing "f" gives a 6-character edit that is never
            // forwarded, so the field keeps showing "abcde". Pasting "xyz" into "abc" is dropped
            // the same way.
            OutlinedTextField(
                value = value,
                onValueChange = {
                    if (maxLength == null || it.text.length <= maxLength) {
                        // Only edits within the limit reach the caller. With maxLength null every
                        // edit passes.
                        onValueChange(it)
                    }
                },
                modifier = modifierWithAutofill,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                label = {
                    if (label != null) {
                        // The label uses caption2 while focused or while the displayed text is
                        // non-empty, and body2 otherwise, so its size follows both focus and
                        // content.
                        CNText(
                            text = label,
                            textStyle = if (isFocused || newValue.isNotEmpty()) {
                                CNTheme.textStyle.caption2
                            } else {
                                CNTheme.textStyle.body2
                            }
                        )
                    }
                },
                placeholder = {
                    if (placeHolder != null) {
                        // The placeholder always uses body2 and is shown only when placeHolder is
                        // non-null.
                        CNText(
                            text = placeHolder,
                            textStyle = CNTheme.textStyle.body2
                        )
                    }
                },
                leadingIcon = leadingIcon,
                trailingIcon = trailingIconContent,
                isError = isError,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                minLines = resolvedMinLines ?: 1,
                shape = baseShape,
                colors = tintColors
            )

            // Helper Text and Word Count
            val shouldShowBottomRow = helperText.isNotEmpty() ||
                    (hasWordCount && maxLength != null)

            // The row appears for non-empty helper text, or for the counter when hasWordCount is
            // paired with a maxLength. hasWordCount with a null maxLength adds nothing.
            if (shouldShowBottomRow) {
                // Side padding insets the helper and counter from the field's outline, and top
                // padding separates them from the field.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = CNTheme.dimensions.spacerWidth.S,
                            top = CNTheme.dimensions.spacerHeight.XS,
                            end = CNTheme.dimensions.spacerWidth.S
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Helper Text
                    val helperTextStyle = CNTheme.textStyle.sublabel2
                    // The helper text is always placed when the row exists, even if empty, and its
                    // weight takes all spare width. That pushes the unweighted counter to the
                    // right edge.
                    CNText(
                        text = helperText,
                        textStyle = helperTextStyle,
                        modifier = Modifier.weight(1f),
                        color = when {
                            // The disabled check comes first, so a field that is both disabled and
                            // in error shows its helper in contentTertiary, not the caution color.
                            !enabled -> CNTheme.colors.contentTertiary
                            isError -> CNTheme.colors.contentCaution
                            else -> CNTheme.colors.contentSecondary
                        }
                    )

                    // Word Count
                    if (hasWordCount && maxLength != null) {
                        // Counts characters of the raw value, not words and not the transformed
                        // text. "Bar" with maxLength 25 reads "3/25".
                        val wordCountText = "${value.text.length}/$maxLength"
                        val wordCountTextStyle = CNTheme.textStyle.caption2

                        // The counter stays on one line and never takes the caution color. Only
                        // the enabled flag changes its tint.
                        CNText(
                            text = wordCountText,
                            textStyle = wordCountTextStyle,
                            color = if (!enabled) {
                                CNTheme.colors.contentTertiary
                            } else {
                                CNTheme.colors.contentSecondary
                            },
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }

    /**
     * String overload with the same parameters, layout and rules. The caller receives plain
     * strings, so selection is left to the String variant of OutlinedTextField, and autofill,
     * clear and trim all hand over bare strings.
     */
    @Deprecated(message = "Use the TextFieldValue variation if possible.")
    @Composable
    fun getComposable(
        value: String,
        onValueChange: (String) -> Unit,
        label: String? = null,
        placeHolder: String? = null,
        helperText: String = "",
        leadingIcon: @Composable (() -> Unit)? = null,
        trailingIcon: @Composable (() -> Unit)? = null,
        enabled: Boolean = true,
        readOnly: Boolean = false,
        isError: Boolean = false,
        shape: Shape? = null,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        autofillTypes: List<AutofillType>? = null,
        singleLine: Boolean = false,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        maxLength: Int? = null,
        hasWordCount: Boolean = false,
        modifier: Modifier = Modifier
    ) {

        // Keep the value within the maximum length
        SideEffect {
            // Same post-composition trim as the TextFieldValue overload: with maxLength 3 and
            // "abcd", the caller is asked to switch to "abc".
            if (maxLength != null && value.length > maxLength) {
                onValueChange(value.take(maxLength))
            }
        }

        // Text Input
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keeps the autofill fill callback pointed at the newest onValueChange across
            // recompositions.
            val currentOnValueChange by rememberUpdatedState(onValueChange)
            val autofillNode = remember(autofillTypes) {
                // Filled text is passed to the caller unchanged. The length cap is applied
                // afterwards only by the SideEffect trim.
                AutofillNode(
                    autofillTypes = autofillTypes ?: emptyList(),
                    onFill = { currentOnValueChange(it) }
                )
            }
            val autofill = LocalAutofill.current
            val autofillTree = LocalAutofillTree.current
            // Registers the node while this field is composed and removes it by id on disposal or
            // when autofillTypes changes.
            DisposableEffect(autofillNode) {
                autofillTree += autofillNode
                onDispose { autofillTree.children.remove(autofillNode.id) }
            }
            // Local focus flag shared by the label style and the default clear icon.
            var isFocused by remember { mutableStateOf(false) }

            // Transform the value based on visual visualTransformation
            val transformedText = remember(value, visualTransformation) {
                // Only the displayed form of the text decides whether the label shrinks.
                visualTransformation.filter(AnnotatedString(value))
            }
            val newValue = transformedText.text.text

            // Base Styling
            val textStyle = CNTheme.textStyle.body2.copy(
                color = Color.Unspecified
            )
            // The clear button is the default only. It appears when focused with non-empty text
            // and reports an empty string.
            val trailingIconContent: @Composable () -> Unit = trailingIcon ?: {
                if (isFocused && value.isNotEmpty()) {
                    ClearTextIcon(onClick = { onValueChange("") })
                }
            }
            val baseShape = shape ?: CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.XS)

            // Keeps minLines from exceeding maxLines, so the field receives 1 in that case.
            val resolvedMinLines = if (minLines > maxLines) null else minLines

            // Tint
            val tintColors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = CNTheme.colors.contentPrimary,
                disabledTextColor = CNTheme.colors.contentSecondary,
                focusedBorderColor = CNTheme.colors.borderTertiary,
                unfocusedBorderColor = CNTheme.colors.borderPrimary,
                disabledBorderColor = CNTheme.colors.borderPrimary,
                focusedLabelColor = CNTheme.colors.contentPrimary,
                unfocusedLabelColor = CNTheme.colors.contentPrimary,
                disabledLabelColor = CNTheme.colors.contentTertiary,
                errorBorderColor = CNTheme.colors.contentCaution,
                errorLabelColor = CNTheme.colors.contentCaution,
                errorCursorColor = CNTheme.colors.contentCaution,
                cursorColor = CNTheme.colors.contentPrimary,
                placeholderColor = CNTheme.colors.contentSecondary
            )

            // Base Styling for input type for autofill implementation
            var modifierWithAutofill = Modifier
                .fillMaxWidth()
                .onFocusChanged { isFocused = it.isFocused }
                .then(
                    Modifier
                        .onGloballyPositioned { autofillNode.boundingBox = it.boundsInWindow() }
                        .onFocusChanged { focusState ->
                            autofill?.run {
                                // Autofill is requested when focus is gained and cancelled when it
                                // is lost, using the window bounds stored by onGloballyPositioned.
                                if (focusState.isFocused) {
                                    requestAutofillForNode(autofillNode)
                                } else {
                                    cancelAutofillForNode(autofillNode)
                                }
                            }
                        }
                )

            // Edits longer than maxLength are discarded whole, so a paste that would overflow
            // leaves the text unchanged.
            OutlinedTextField(
                value = value,
                onValueChange = {
                    if (maxLength == null || it.length <= maxLength) {
                        // Forwards only edits within the limit, or every edit when maxLength is
                        // null.
                        onValueChange(it)
                    }
                },
                modifier = modifierWithAutofill,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                label = {
                    if (label != null) {
                        // caption2 while focused or holding displayed text, body2 when empty and
                        // unfocused.
                        CNText(
                            text = label,
                            textStyle = if (isFocused || newValue.isNotEmpty()) {
                                CNTheme.textStyle.caption2
                            } else {
                                CNTheme.textStyle.body2
                            }
                        )
                    }
                },
                placeholder = {
                    if (placeHolder != null) {
                        // Placeholder is shown only when given, always in body2.
                        CNText(
                            text = placeHolder,
                            textStyle = CNTheme.textStyle.body2
                        )
                    }
                },
                leadingIcon = leadingIcon,
                trailingIcon = trailingIconContent,
                isError = isError,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                minLines = resolvedMinLines ?: 1,
                shape = baseShape,
                colors = tintColors
            )

            // Helper Text and Word Count
            val shouldShowBottomRow = helperText.isNotEmpty() ||
                    (hasWordCount && maxLength != null)

            // Shown for non-empty helper text or an active counter. Both conditions need maxLength
            // for the counter part.
            if (shouldShowBottomRow) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = CNTheme.dimensions.spacerWidth.S,
                            top = CNTheme.dimensions.spacerHeight.XS,
                            end = CNTheme.dimensions.spacerWidth.S
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Helper Text
                    val helperTextStyle = CNTheme.textStyle.sublabel2
                    // The weighted helper fills the spare width even when empty, keeping the
                    // counter at the end.
                    CNText(
                        text = helperText,
                        textStyle = helperTextStyle,
                        modifier = Modifier.weight(1f),
                        color = when {
                            // Disabled wins over error when choosing the helper color.
                            !enabled -> CNTheme.colors.contentTertiary
                            isError -> CNTheme.colors.contentCaution
                            else -> CNTheme.colors.contentSecondary
                        }
                    )

                    // Word Count
                    if (hasWordCount && maxLength != null) {
                        // Raw character count over the limit. "hello" with maxLength 10 reads
                        // "5/10".
                        val wordCountText = "${value.length}/$maxLength"
                        val wordCountTextStyle = CNTheme.textStyle.caption2

                        CNText(
                            text = wordCountText,
                            textStyle = wordCountTextStyle,
                            color = if (!enabled) {
                                // Only the enabled flag decides the counter's tint.
                                CNTheme.colors.contentTertiary
                            } else {
                                CNTheme.colors.contentSecondary
                            },
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

/**
 * Interactive preview that starts empty and disabled, then fills and enables the field, with a
 * button to clear it.
 */
@Composable
private fun CNTextInputStandardPreview() {
    // The TextFieldValue held here is the only copy of the text. The field reports edits, and this
    // state feeds them back.
    var text by remember { mutableStateOf(TextFieldValue()) }
    var enabled by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    // Keyed on Unit, so it runs once on entering composition. After 2000 ms it sets "Bar" and
    // enables the field, so the counter then reads "3/25".
    LaunchedEffect(Unit) {
        delay(2000)
        text = TextFieldValue("Bar")
        enabled = true
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {
        // The Done key clears focus, which hides the clear icon and lets the label grow back only
        // if the text is empty.
        CNTextInput.Standard.getComposable(
            value = text,
            onValueChange = { text = it },
            label = "Foo",
            helperText = "This is a helper text",
            enabled = enabled,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            ),
            hasWordCount = true,
            maxLength = 25
        )

        // The button label embeds the current TextFieldValue's string form, and clicking resets
        // the field to an empty value.
        CNPillButton(
            label = "Clear Text $text",
            size = CNPillButtonSize.Medium,
            style = CNButtonStyle.Outlined,
            onClick = { text = TextFieldValue() }
        )
    }
}

/**
 * Static gallery of field configurations: fixed values with label, helper, placeholder, multiline
 * text and counter combinations.
 */
@Composable
private fun CNBaseTextInputStandardPreview() {
    // Every field writes here, but no field reads it back, so each one keeps showing its literal
    // value.
    var text = remember { mutableStateOf(TextFieldValue()) }

    // White background and vertical scrolling let the whole gallery fit in one preview.
    Column(
        modifier = Modifier
            .background(Color.White)
            .verticalScroll(state = rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {
        // Normal
        CNTextInput.Standard.getComposable(
            value = TextFieldValue("Test"),
            label = "Label",
            onValueChange = { text.value = it },
            maxLength = 2
        )

        // With Helper Text
        CNTextInput.Standard.getComposable(
            value = TextFieldValue("Test"),
            label = "Label",
            helperText = "This is a helper text",
            onValueChange = { text.value = it }
        )

        // With Placeholder
        CNTextInput.Standard.getComposable(
            value = TextFieldValue(),
            label = "Label",
            placeHolder = "This is a very very very very very very very very long placeholder text",
            onValueChange = { text.value = it }
        )

        // With Placeholder and maxLines set
        CNTextInput.Standard.getComposable(
            value = TextFieldValue(),
            label = "Label",
            placeHolder = "This is a very very very very very very very very long placeholder text",
            onValueChange = { text.value = it },
            maxLines = 1
        )

        // With Long Text
        CNTextInput.Standard.getComposable(
            value = TextFieldValue("This is a\nMultiline example"),
            label = "Multiline",
            helperText = "This is a helper text",
            onValueChange = { text.value = it }
        )

        // With Word Count
        CNTextInput.Standard.getComposable(
            value = TextFieldValue("This is a word count example"),
            label = "WordCount",
            helperText = "This is a helper text",
            onValueChange = { text.value = it },
            maxLength = 10,
            hasWordCount = true
        )

        // With Word Count and Helper Text
        CNTextInput.Standard.getComposable(
            value = TextFieldValue("This is a word count"),
            label = "WordCount",
            helperText = "This is a very very very very very long helper text",
            onValueChange = { text.value = it },
            maxLength = 25,
            hasWordCount = true
        )
    }
}
