/*
 * Defines the closed set of radio appearances: Standard, an Icon holding one resource id, and a
 * Sticker pairing selected and unselected drawables.
 */
package com.garrero.library.ui.components.radio

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

sealed interface CNRadioButtonStyle {
    @Immutable
    @JvmInline
    value class Icon(val icon: Int) : CNRadioButtonStyle

    @Immutable
    object Standard : CNRadioButtonStyle

    @Immutable
    data class Sticker(
        @DrawableRes val selectedAsset: Int,
        @DrawableRes val unselectedAsset: Int
    ) : CNRadioButtonStyle
}
