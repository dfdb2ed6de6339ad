/*
 * Draws a round "remove" badge: a close icon centred on a circular overlay background, tinted by
 * whether the badge is active. A private preview renders the inactive badge on top of a same-sized
 * basil circle.
 */
package com.garrero.library.ui.components.cards.order.pip

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.R
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNPipRemove(
    isActive: Boolean,
    modifier: Modifier = Modifier
) {

    // The active badge uses the caution tint and the inactive one uses the primary surface colour;
    // SrcAtop keeps the icon's own alpha as its shape and swaps only its colour.
    val colorFilter = if (isActive) {
        ColorFilter.tint(CNTheme.colors.contentInverseCaution, BlendMode.SrcAtop)
    } else {
        ColorFilter.tint(CNTheme.colors.surfacePrimary, BlendMode.SrcAtop)
    }

    // The caller's modifier comes first, so its padding or offset moves the whole badge while the
    // circle always fills the extra-large bounding box.
    Box(
        modifier = modifier
            .background(CNTheme.colors.imageOverlay, CircleShape)
            .size(CNTheme.dimensions.boundingBox.xl),
        content = {
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.v_icon_badge_close_thin_small),
                contentDescription = "Remove Item",
                modifier = Modifier
                    .size(CNTheme.dimensions.boundingBox.xl)
                    .padding(CNTheme.dimensions.stroke.a),
                colorFilter = colorFilter
            )

        }
    )
}

/**
 * Box overlays its children, so the inactive badge is drawn over the basil circle to show the tint
 * against that colour.
 */
@Preview(group = "CNPip", name = "CNPipRemove")
@Composable
private fun CNPipRemove() {
    Box(
        modifier = Modifier
            .background(CNTheme.colors.basil1),
        content = {
            Box(
                modifier = Modifier
                    .background(CNTheme.colors.basil1, CircleShape)
                    .size(CNTheme.dimensions.boundingBox.xl)
            )
            CNPipRemove(
                isActive = false
            )
        }
    )
}
