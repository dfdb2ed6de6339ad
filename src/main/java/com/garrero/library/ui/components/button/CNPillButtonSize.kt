/*
 * Maps each pill button size to the theme tokens a caller needs to lay it out: a height modifier,
 * horizontal content padding and a text style chosen by button style. Every value is read from
 * CNTheme inside a @Composable function, so it must be called during composition and follows the
 * current theme. Outlined and Caution styles, with their inverse forms, get sublabel typography,
 * while Filled styles get label typography.
 */
package com.garrero.library.ui.components.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.garrero.library.ui.theme.CNTheme

/**
 * Applies sizing for [CNPillButton] components
 *
 * @param modifier applies modifiers to the [Button] it is applied to such as padding or offset
 * @param contentPadding passes in the dimension tokens relative to the [CNPillButton]
 * @param textStyle passes in the typecase tokens relative to the [CNPillButton]
 */
public enum class CNPillButtonSize {
    /**
     * Large is the only size that uses the medium horizontal spacer for its padding.
     */
    Large {
        @Composable
        public override fun modifier(): Modifier =
            Modifier.height(CNTheme.dimensions.boundingHeight.L)

        @Composable
        public override fun contentPadding(): PaddingValues =
            PaddingValues(horizontal = CNTheme.dimensions.spacerWidth.M)

        // This when has no else branch, so it must name every CNButtonStyle the compiler requires;
        // a new style needs a branch here and in the other two sizes.
        @Composable
        public override fun textStyle(style: CNButtonStyle): TextStyle =
            when (style) {
                CNButtonStyle.Outlined, CNButtonStyle.OutlinedInverse,
                CNButtonStyle.Caution, CNButtonStyle.CautionInverse ->
                    CNTheme.textStyle.sublabel1

                CNButtonStyle.Filled, CNButtonStyle.FilledInverse ->
                    CNTheme.textStyle.label1
            }
    },
    Medium {
        @Composable
        public override fun modifier(): Modifier =
            Modifier.height(CNTheme.dimensions.boundingHeight.M)

        @Composable
        public override fun contentPadding(): PaddingValues =
            PaddingValues(horizontal = CNTheme.dimensions.spacerWidth.S)

        @Composable
        public override fun textStyle(style: CNButtonStyle): TextStyle =
            when (style) {
                CNButtonStyle.Outlined, CNButtonStyle.OutlinedInverse,
                CNButtonStyle.Caution, CNButtonStyle.CautionInverse ->
                    CNTheme.textStyle.sublabel1

                CNButtonStyle.Filled, CNButtonStyle.FilledInverse ->
                    CNTheme.textStyle.label1
            }
    },
    /**
     * Small keeps Medium's padding but drops to sublabel2 and label2, so only height and type
     * scale change.
     */
    Small {
        @Composable
        public override fun modifier(): Modifier =
            Modifier.height(CNTheme.dimensions.boundingHeight.S)

        @Composable
        public override fun contentPadding(): PaddingValues =
            PaddingValues(horizontal = CNTheme.dimensions.spacerWidth.S)

        @Composable
        public override fun textStyle(style: CNButtonStyle): TextStyle =
            when (style) {
                CNButtonStyle.Outlined, CNButtonStyle.OutlinedInverse,
                CNButtonStyle.Caution, CNButtonStyle.CautionInverse ->
                    CNTheme.textStyle.sublabel2

                CNButtonStyle.Filled, CNButtonStyle.FilledInverse ->
                    CNTheme.textStyle.label2
            }
    };

    /**
     * Not overridden, so Large, Medium and Small all return the same small icon dimension.
     */
    @Composable
    public fun iconSize(): Dp = CNTheme.dimensions.iconDimension.S

    @Composable
    public abstract fun contentPadding(): PaddingValues

    /**
     * Sets only height; width is left to the caller's modifiers and the button content.
     */
    @Composable
    public abstract fun modifier(): Modifier

    @Composable
    public abstract fun textStyle(style: CNButtonStyle): TextStyle

}
