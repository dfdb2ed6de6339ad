package com.garrero.library.ui.components.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.garrero.library.ui.theme.CNTheme

/**
 * Applies sizing for [CNPriceButton] components
 *
 * @param modifier applies modifiers to the [Button] it is applied to such as padding or offset
 * @param textStyle passes in the typecase tokens relative to the [CNPriceButton]
 * @param contentPadding passes in the dimension tokens relative to the [CNPriceButton]
 */
public enum class CNPriceButtonSize {
    /**
     * Only Large and Medium exist; there is no Small price size.
     */
    Large {
        @Composable
        public override fun modifier(): Modifier =
            Modifier.height(CNTheme.dimensions.boundingHeight.L)

        // Unlike the pill sizes, price buttons also pad vertically, with the same XS token at both
        // sizes.
        @Composable
        public override fun contentPadding(): PaddingValues =
            PaddingValues(
                horizontal = CNTheme.dimensions.spacerWidth.M,
                vertical = CNTheme.dimensions.spacerHeight.XS
            )
    },
    Medium {
        @Composable
        public override fun modifier(): Modifier =
            Modifier.height(CNTheme.dimensions.boundingHeight.M)

        @Composable
        public override fun contentPadding(): PaddingValues =
            PaddingValues(
                horizontal = CNTheme.dimensions.spacerWidth.S,
                vertical = CNTheme.dimensions.spacerHeight.XS
            )
    };

    /**
     * This is not open, so every price size shares the same text token.
     */
    @Composable
    public fun textStyle(): TextStyle = CNTheme.textStyle.label1

    @Composable
    public abstract fun contentPadding(): PaddingValues

    @Composable
    public abstract fun modifier(): Modifier
}
