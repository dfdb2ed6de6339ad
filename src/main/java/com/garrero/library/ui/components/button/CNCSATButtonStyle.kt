/*
 * Pairs each thumbs rating option with a drawable for its selected and unselected state. It also
 * supplies the border widths, border colors and background colors read from CNTheme.
 */
package com.garrero.library.ui.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.garrero.R
import com.garrero.library.ui.theme.CNTheme

/**
 * Both properties hold drawable resource ids from R.drawable, not images or colors.
 */
enum class CNCSATButtonStyle(
    val selectedAsset: Int,
    val unselectedAsset: Int
) {
    ThumbsUp(
        selectedAsset = R.drawable.v_sticker_thumbsup_color,
        unselectedAsset = R.drawable.v_sticker_thumbsup_neutral
    ),
    ThumbsDown(
        selectedAsset = R.drawable.v_sticker_thumbsdown_color,
        unselectedAsset = R.drawable.v_sticker_thumbsdown_neutral
    );

    /**
     * These helpers never look at the entry, so both thumbs share the same stroke and colors.
     * Because they read CNTheme, they are marked Composable and must be called during composition.
     */
    @Composable
    internal fun selectedBorderStroke(): Dp = CNTheme.dimensions.stroke.B

    @Composable
    internal fun unselectedBorderStroke(): Dp = CNTheme.dimensions.stroke.A

    @Composable
    internal fun selectedEnabledBorderColor(): Color = CNTheme.colors.borderTertiary

    @Composable
    internal fun defaultBorderColor(): Color = CNTheme.colors.borderPrimary

    @Composable
    internal fun enabledBackgroundColor(): Color = CNTheme.colors.surfacePrimary

    @Composable
    internal fun disabledBackgroundColor(): Color = CNTheme.colors.surfaceSecondary
}
