/*
 * Maps each stepper size to its height, corner radius and text style, all read from CNTheme. The
 * getters are composable, so the values come from the theme in effect where they are read.
 */
package com.garrero.library.ui.components.stepper

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.garrero.library.ui.theme.CNTheme

enum class CNStepperSize {
    Small {
        override val height: Dp
            @Composable get() = CNTheme.dimensions.boundingHeight.s
        override val radius: Dp
            @Composable get() = CNTheme.dimensions.radius.m
        override val textStyle: TextStyle
            @Composable get() = CNTheme.textStyle.label2
    },
    Medium {
        override val height: Dp
            @Composable get() = CNTheme.dimensions.boundingHeight.l
        override val radius: Dp
            @Composable get() = CNTheme.dimensions.radius.xl
        override val textStyle: TextStyle
            @Composable get() = CNTheme.textStyle.label1
    };

    /**
     * Each constant must supply all three properties, and they can only be read inside a
     * composable.
     */
    abstract val height: Dp
        @Composable get
    abstract val radius: Dp
        @Composable get
    abstract val textStyle: TextStyle
        @Composable get
}
