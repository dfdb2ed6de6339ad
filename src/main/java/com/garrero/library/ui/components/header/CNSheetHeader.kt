/*
 * Draws the header strip of a sheet: a full-width column with a top-rounded surface background, a
 * row holding an optional title and an optional close icon, and an optional divider under that
 * row. CNSheetHeader is the only composable that renders; the previews below call it with
 * different flag combinations. A tap on the close icon is passed on to the caller's onCloseClick
 * through safeClickable.
 */
package com.garrero.library.ui.components.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.components.link.CNLinkIcon
import com.garrero.library.ui.components.link.CNLinkIconStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNSheetHeader(
    title: String? = null,
    showCloseCTA: Boolean = true,
    showDivider: Boolean = true,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background comes before the caller's modifier in the chain, so any padding the caller
    // adds sits inside the coloured, rounded area rather than outside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CNTheme.colors.surfacePrimary,
                CNTheme.shapes.TopRoundShape(CNTheme.dimensions.radius.m)
            )
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = CNTheme.dimensions.spacerWidth.s,
                    top = CNTheme.dimensions.spacerHeight.m,
                    end = CNTheme.dimensions.spacerWidth.s,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title takes weight 1f, so it fills whatever width the close icon leaves and
            // wraps instead of pushing the icon off the row; its end padding keeps it apart from
            // the icon.
            if (title != null) {
                CNText(
                    text = title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            end = CNTheme.dimensions.spacerWidth.s,
                        ),
                    style = CNTheme.textStyle.headline3,
                    color = CNTheme.colors.contentPrimary,
                )
            } else {
                // With no title, a weighted Spacer takes the same free space, so the close icon
                // still sits at the end edge. If the close icon is also hidden, the row holds only
                // this spacer and its padding.
                Spacer(modifier = Modifier.weight(1f))
            }
            if (showCloseCTA) {
                // The accessibility description is a fixed English string, not a string resource.
                CNLinkIcon(
                    icon = ImageVector.vectorResource(id = R.drawable.v_icon_close_thin_small),
                    iconDescription = "Close",
                    style = CNLinkIconStyle.Default,
                    modifier = Modifier.safeClickable(
                        onClick = { onCloseClick() }
                    )
                )
            }
        }
        if (showDivider) {
            // The divider's top gap reuses this horizontal spacer width, not the vertical spacer
            // height used for the row's top padding.
            val spacerWidth = CNTheme.dimensions.spacerWidth.s
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = spacerWidth,
                        top = spacerWidth,
                        end = spacerWidth,
                    ),
                color = CNTheme.colors.borderTertiary,
                thickness = CNTheme.dimensions.stroke.a
            )
        }
    }

}

/**
 * Each preview sets a different mix of title, showCloseCTA and showDivider; onCloseClick is an
 * empty lambda because previews handle no clicks.
 */
@Preview
@Composable
private fun CNSheetHeaderPreviewComplete() {
    CNSheetHeader(
        title = "Tell us about your experience",
        onCloseClick = {},
    )
}

@Preview
@Composable
private fun CNSheetHeaderPreviewNoTitle() {
    CNSheetHeader(
        title = null,
        onCloseClick = {},
    )
}

@Preview
@Composable
private fun CNSheetHeaderPreviewNoDivider() {
    CNSheetHeader(
        title = "Title",
        showDivider = false,
        onCloseClick = {},
    )
}

@Preview
@Composable
private fun CNSheetHeaderPreviewCompleteNoDismiss() {
    CNSheetHeader(
        title = "Tell us about your experience",
        showCloseCTA = false,
        onCloseClick = {},
    )
}

@Preview
@Composable
private fun CNSheetHeaderPreviewNoTitleNoDivider() {
    CNSheetHeader(
        title = null,
        showDivider = false,
        onCloseClick = {},
    )
}
