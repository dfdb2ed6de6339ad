package com.garrero.library.ui.components.text.textInput

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue

import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.theme.CNTheme

import kotlinx.coroutines.delay

@Composable
private fun CNTextInputStandardPreview() {
    var text by remember { mutableStateOf(TextFieldValue()) }
    // Starts false so the field first renders disabled until the effect below turns it on.
    var enabled by remember { mutableStateOf(false) }
    // Read during composition so the Done action can clear focus from the field.
    val focusManager = LocalFocusManager.current

    // Keyed on Unit, so it runs once when this enters composition. After 2000 ms it fills the
    // field and enables it, showing the change from an empty, disabled field to an editable one.
    LaunchedEffect(Unit) {
        delay(2000)
        text = TextFieldValue("Bar")
        enabled = true
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {
        // "Bar" is 3 characters against a maxLength of 25.
        CNTextInput.Standard(
            text = text,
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
            isWordCounting = true,
            maxLength = 25
        )

        // Clicking replaces the value with an empty TextFieldValue. The enabled flag is left as
        // the effect set it.
        CNPillButton(
            text = "Clear Text $text",
            size = CNPillButtonSize.Medium,
            style = CNButtonStyle.Outlined,
            onClick = { text = TextFieldValue() }
        )
    }
}

@Composable
private fun CNBaseTextInputStandardPreview() {
    // One state shared by every field below and written by each onValueChange.
    var text = remember { mutableStateOf(TextFieldValue()) }

    // Some samples go past their limit and others stay under it. "Test" is 4 characters against
    // maxLength 2, and the word-count sample is 28 characters against 10. The last sample is 20
    // characters against 25. The vertical scroll lets every sample be reached when the column is
    // taller than the screen.
    Column(
        modifier = Modifier
            .background(Color.White)
            .verticalScroll(state = rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {
        // Normal
        CNTextInput.Standard(
            text = TextFieldValue("Test"),
            label = "Label",
            onValueChange = { text.value = it },
            spellCheckEnabled = true,
            maxLength = 2
        )

        // With Helper Text
        CNTextInput.Standard(
            text = TextFieldValue("Test"),
            label = "Label",
            helperText = "This is a helper text",
            onValueChange = { text.value = it }
        )

        // With Placeholder
        CNTextInput.Standard(
            text = TextFieldValue(),
            label = "Label",
            placeholder = "This is a very very very very very very very very long placeholder text",
            onValueChange = { text.value = it }
        )

        // With Placeholder and maxLines set
        CNTextInput.Standard(
            text = TextFieldValue(),
            label = "Label",
            placeholder = "This is a very very very very very very very very long placeholder text",
            onValueChange = { text.value = it },
            maxLines = 1
        )

        // With Long Text
        CNTextInput.Standard(
            text = TextFieldValue("This is a\nMultiline example"),
            label = "Multiline",
            helperText = "This is a helper text",
            onValueChange = { text.value = it }
        )

        // With Word Count
        CNTextInput.Standard(
            text = TextFieldValue("This is a word count example"),
            label = "WordCount",
            helperText = "This is a helper text",
            onValueChange = { text.value = it },
            maxLength = 10,
            isWordCounting = true
        )

        // With Word Count and Helper Text
        CNTextInput.Standard(
            text = TextFieldValue("This is a word count"),
            label = "WordCount",
            helperText = "This is a very very very very very long helper text",
            onValueChange = { text.value = it },
            maxLength = 25,
            isWordCounting = true
        )
    }
}
