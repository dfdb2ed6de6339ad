/*
 * Preview-only composable that stacks two phone fields in a white, scrollable column so their
 * formatting can be checked in the IDE.
 */
@file:JvmName("CNTextInputPhoneKt")

package com.garrero.library.ui.components.text.textInput

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.library.ui.theme.CNTheme

@Preview
@Composable
private fun CNTextInputPhonePreview() {
    var text by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.S),
        horizontalAlignment = Alignment.Start,
    ) {
        // A ten-digit value matches the field's limit of 10 and shows the normal formatted case.
        CNTextInput.Phone.getComposable(
            value = "8885554444",
            onValueChange = { text = it },
            label =  "Phone label",
        )

        // A fourteen-digit value is longer than that limit and is passed in directly, which shows
        // how an over-long value is rendered.
        CNTextInput.Phone.getComposable(
            value = "88855544442222",
            onValueChange = { text = it },
            label =  "Phone Label long",
        )
    }
}
