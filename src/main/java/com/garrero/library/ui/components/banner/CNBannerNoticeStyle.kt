/*
 * Describes three visual tones for a banner notice, each pairing content and background colors
 * with a matching link text style and default icon. The colors are composable lambdas, so each one
 * is read from CNTheme when invoked during composition rather than being fixed when the enum is
 * created.
 */
package com.garrero.library.ui.components.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garrero.R
import com.garrero.library.ui.components.link.CNLinkTextStyle
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

/**
 * Each entry's icon description is a fixed English string passed into CNIconModel.
 */
enum class CNBannerNoticeStyle(
    val contentColor: @Composable () -> Color,
    val backgroundColor: @Composable () -> Color,
    val linkTextStyle: CNLinkTextStyle,
    val defaultIcon: CNIconModel
) {
    /**
     * Neutral uses primary content on a secondary surface instead of a status color pair like the
     * other two.
     */
    Neutral(
        contentColor = { CNTheme.colors.contentPrimary },
        backgroundColor = { CNTheme.colors.surfaceSecondary },
        linkTextStyle = CNLinkTextStyle.Primary,
        defaultIcon = CNIconModel(
            vectorId = R.drawable.v_icon_badge_info_thin_small,
            iconDescription = "Info Badge"
        )
    ),
    Success(
        contentColor = { CNTheme.colors.contentSuccess },
        backgroundColor = { CNTheme.colors.surfaceSuccess },
        linkTextStyle = CNLinkTextStyle.Success,
        defaultIcon = CNIconModel(
            vectorId = R.drawable.v_icon_badge_check_thin_small,
            iconDescription = "Check Badge"
        )
    ),
    Caution(
        contentColor = { CNTheme.colors.contentCaution },
        backgroundColor = { CNTheme.colors.surfaceCaution },
        linkTextStyle = CNLinkTextStyle.Caution,
        defaultIcon = CNIconModel(
            vectorId = R.drawable.v_icon_caution_thin_small,
            iconDescription = "Caution"
        )
    )
}
