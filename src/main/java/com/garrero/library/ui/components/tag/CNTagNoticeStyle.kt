/*
 * Maps each notice tag style to the text colour, text style, icon, accessibility label and icon
 * tint it draws with, all taken from CNTheme and drawable resources. Each constant pairs one tone
 * (neutral, success or caution) with one of two sublabel text styles. Within a constant, the text
 * colour and icon tint are always the same theme colour. Callers pick a constant, then call
 * tagNoticeValue() and background() from composable code, because both read CNTheme.
 */
package com.garrero.library.ui.components.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.garrero.R
import com.garrero.library.ui.theme.CNTheme

enum class CNTagNoticeStyle {
    /**
     * Each Sublabel1/Sublabel2 pair differs only in textStyle; icon, description and colours are
     * shared within a tone.
     */
    NeutralSublabel1  {
        @Composable
        override fun tagNoticeValue() = CNTagNoticeValues(
            textColor = CNTheme.colors.contentPrimary,
            textStyle = CNTheme.textStyle.sublabel1,
            icon = ImageVector.vectorResource(R.drawable.v_icon_badge_info_thin_small),
            iconDescription = "Info",
            iconTint = CNTheme.colors.contentPrimary
        )
    },
    NeutralSublabel2  {
        @Composable
        override fun tagNoticeValue() = CNTagNoticeValues(
            textColor = CNTheme.colors.contentPrimary,
            textStyle = CNTheme.textStyle.sublabel2,
            icon = ImageVector.vectorResource(R.drawable.v_icon_badge_info_thin_small),
            iconDescription = "Info",
            iconTint = CNTheme.colors.contentPrimary
        )
    },
    SuccessSublabel1 {
        @Composable
        override fun tagNoticeValue() = CNTagNoticeValues(
            textColor = CNTheme.colors.contentSuccess,
            textStyle = CNTheme.textStyle.sublabel1,
            icon = ImageVector.vectorResource(R.drawable.v_icon_badge_check_thin_small),
            iconDescription = "Success",
            iconTint = CNTheme.colors.contentSuccess
        )
    },
    SuccessSublabel2 {
        @Composable
        override fun tagNoticeValue() = CNTagNoticeValues(
            textColor = CNTheme.colors.contentSuccess,
            textStyle = CNTheme.textStyle.sublabel2,
            icon = ImageVector.vectorResource(R.drawable.v_icon_badge_check_thin_small),
            iconDescription = "Success",
            iconTint = CNTheme.colors.contentSuccess
        )
    },
    CautionSublabel1 {
        @Composable
        override fun tagNoticeValue() = CNTagNoticeValues(
            textColor = CNTheme.colors.contentCaution,
            textStyle = CNTheme.textStyle.sublabel1,
            icon = ImageVector.vectorResource(R.drawable.v_icon_caution_thin_small),
            iconDescription = "Caution",
            iconTint = CNTheme.colors.contentCaution
        )
    },
    CautionSublabel2 {
        @Composable
        override fun tagNoticeValue() = CNTagNoticeValues(
            textColor = CNTheme.colors.contentCaution,
            textStyle = CNTheme.textStyle.sublabel2,
            icon = ImageVector.vectorResource(R.drawable.v_icon_caution_thin_small),
            iconDescription = "Caution",
            iconTint = CNTheme.colors.contentCaution
        )
    };

    @Composable
    internal abstract fun tagNoticeValue(): CNTagNoticeValues

    /**
     * This is shared by all constants rather than set per tone, so every notice tag gets a
     * transparent background whatever its style.
     */
    @Composable
    internal fun background() = CNTheme.colors.transparent
}
