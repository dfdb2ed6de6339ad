/*
 * Wraps a Dp as a typed badge size with no allocation. XS and S read the theme's bounding box on
 * every access, so they are only usable during composition.
 */
package com.garrero.library.ui.components.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.garrero.library.ui.theme.CNTheme

@JvmInline
value class CNListIconBoxSize(val value: Dp) {
    companion object {
        @get:Composable
        val XS: CNListIconBoxSize get() = CNListIconBoxSize(CNTheme.dimensions.boundingBox.xs)

        @get:Composable
        val S: CNListIconBoxSize get() = CNListIconBoxSize(CNTheme.dimensions.boundingBox.s)
    }
}
