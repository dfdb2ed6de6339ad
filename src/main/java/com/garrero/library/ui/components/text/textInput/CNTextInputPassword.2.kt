package com.garrero.library.ui.components.text.textInput

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.theme.CNTheme

/**
 * This white preview background matches the Column's own background.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun CNTextInputPasswordPreview() {
    val password = remember { mutableStateOf("") }

    // Spacing between fields comes from the theme's small spacer height, and the column scrolls so
    // all five variants stay reachable in a short preview.
    Column(
        modifier = Modifier
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {
        // Empty input shows the field with only its label.
        CNTextInput.Password(
            input = "",
            onValueChange = { password.value = it },
            label = "Password"
        )

        CNTextInput.Password(
            input = "Password",
            onValueChange = { password.value = it },
            label = "Password label",
        )

        CNTextInput.Password(
            input = "Password",
            onValueChange = { password.value = it },
            label = "Password label",
        )

        CNTextInput.Password(
            input = "Password",
            onValueChange = { password.value = it },
            label = "Password label",
            error = "Your password must contain at least 8 characters"
        )

        // Same as the variant above except for a caller-supplied horizontal padding modifier, so
        // the two can be compared side by side.
        CNTextInput.Password(
            input = "Password",
            onValueChange = { password.value = it },
            label = "Password label",
            error = "Your password must contain at least 8 characters",
            modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s)
        )
    }
}
