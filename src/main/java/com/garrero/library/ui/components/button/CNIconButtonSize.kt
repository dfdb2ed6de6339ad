package com.garrero.library.ui.components.button

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.garrero.library.ui.theme.CNTheme

/**
 * Applies sizing for [CNIconButton] components
 *
 * @param modifier applies modifiers to the [Button] it is applied to such as padding or offset
 * @param iconSize passes in the icon dimension tokens relative to the [CNIconButton]
 */
public enum class CNIconButtonSize {
    Large {
        // Width and height read the same token, which keeps the button square.
        @Composable
        public override fun modifier(): Modifier =
            Modifier
                .width(CNTheme.dimensions.boundingBox.L)
                .height(CNTheme.dimensions.boundingBox.L)

        // Large keeps the medium icon token, so only the bounding box grows between Medium and
        // Large.
        @Composable
        public override fun iconSize(): Dp =
            CNTheme.dimensions.iconDimension.M
    },
    Medium {
        @Composable
        public override fun modifier(): Modifier =
            Modifier
                .width(CNTheme.dimensions.boundingBox.M)
                .height(CNTheme.dimensions.boundingBox.M)

        @Composable
        public override fun iconSize(): Dp =
            CNTheme.dimensions.iconDimension.M
    },
    Small {
        @Composable
        public override fun modifier(): Modifier =
            Modifier
                .width(CNTheme.dimensions.boundingBox.S)
                .height(CNTheme.dimensions.boundingBox.S)

        @Composable
        public override fun iconSize(): Dp =
            CNTheme.dimensions.iconDimension.S
    };

    /**
     * Each entry supplies its own icon size; Small is the only one using the small icon token.
     */
    @Composable
    public abstract fun iconSize(): Dp

    @Composable
    public abstract fun modifier(): Modifier

}
