/*
 * Shared keyboard settings that search text fields can reuse.
 */
package com.garrero.library.ui.components.search

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction

object CNSearchDefaults {
    /**
     * Copies the stock options, changing only the IME action key to Search.
     */
    val keyboardOptions = KeyboardOptions.Default.copy(
        imeAction = ImeAction.Search
    )

    val keyboardActions = KeyboardActions.Default
}
