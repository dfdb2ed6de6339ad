/*
 * Builds a timer-style button by stacking a circular progress ring and a large icon button in one
 * Box, so the ring around the button fills as progress grows. Progress and the click handler go
 * straight to the child components. The preview shows empty, half and full rings side by side.
 */
package com.garrero.library.ui.components.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.R
import com.garrero.library.ui.components.progressBar.CNProgressBar
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNButtonTimer(
    iconModel: CNIconModel,
    progress: Float,
    onClick: () -> Unit
) {
    // A Box without a size modifier takes the size of its largest child, here the XXL ring. The
    // ring sits at TopStart and fills that area, and the button is centered with align, so it
    // lands in the middle of the ring.
    Box(contentAlignment = Alignment.TopStart) {
        // Progress is passed through unchanged, with no clamping here, so the ring component's own
        // handling of the value applies.
        CNProgressBar.Circular(
            modifier = Modifier.size(CNTheme.dimensions.boundingBox.XXL),
            progress = progress,
            backgroundColor = CNTheme.colors.surfacePrimary,
            progressColor = CNTheme.colors.surfaceInverseSecondary
        )

        // Declared after the ring, so it is drawn on top of it and receives the taps that trigger
        // onClick.
        CNIconButton(
            modifier = Modifier.align(Alignment.Center),
            iconModel = iconModel,
            size = CNIconButtonSize.Large,
            style = CNButtonStyle.FilledInverse,
            onClick = onClick,
        )
    }
}

@Preview
@Composable
private fun CNButtonTimerPreview() {
    // The three calls differ only in progress (0, 0.5 and 1).
    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CNButtonTimer(
            iconModel = CNIconModel(
                imageVector = ImageVector.vectorResource(id = R.drawable.v_icon_arrow_right_thin_small),
                iconDescription = "ButtonTimer arrow"
            ),
            progress = 0f,
            onClick = {}
        )
        CNButtonTimer(
            iconModel = CNIconModel(
                imageVector = ImageVector.vectorResource(id = R.drawable.v_icon_arrow_right_thin_small),
                iconDescription = "ButtonTimer arrow"
            ),
            progress = .5f,
            onClick = {}
        )
        CNButtonTimer(
            iconModel = CNIconModel(
                imageVector = ImageVector.vectorResource(id = R.drawable.v_icon_arrow_right_thin_small),
                iconDescription = "ButtonTimer arrow"
            ),
            progress = 1f,
            onClick = {}
        )
    }
}
