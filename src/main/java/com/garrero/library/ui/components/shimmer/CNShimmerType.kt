package com.garrero.library.ui.components.shimmer

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.garrero.library.ui.theme.CNTheme

enum class CNShimmerType {
    Light {
        @Composable
        override fun shimmerColor() = CNTheme.colors.surfacePrimary
        @Composable
        override fun backgroundColor() = CNTheme.colors.surfaceSecondary
    },
    Dark {
        @Composable
        override fun shimmerColor() = CNTheme.colors.surfaceAccentPrimary
        @Composable
        override fun backgroundColor() = CNTheme.colors.surfaceTertiary
    };

    @Composable
    abstract fun shimmerColor() : Color //the color of the moving shimmer gradient
    @Composable
    abstract fun backgroundColor() : Color //the fill color drawn beneath the shimmer gradient
}
