/*
 * Maps each pill button size to dimension resources for height, corner radius, icon spacer width,
 * side padding and icon size, and picks a text appearance for each button style. CNPillButtonView
 * looks entries up by ordinal from an XML integer, so declaration order is part of the contract: 0
 * is Small, 1 Medium, 2 Large.
 */
package com.garrero.library.ui.views.button

import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import com.garrero.R
import com.garrero.library.ui.views.button.CNButtonViewStyle.Caution
import com.garrero.library.ui.views.button.CNButtonViewStyle.CautionInverse
import com.garrero.library.ui.views.button.CNButtonViewStyle.Filled
import com.garrero.library.ui.views.button.CNButtonViewStyle.FilledInverse
import com.garrero.library.ui.views.button.CNButtonViewStyle.Outlined
import com.garrero.library.ui.views.button.CNButtonViewStyle.OutlinedInverse

enum class CNPillButtonViewSize(
    @DimenRes
    val buttonHeight: Int,
    @DimenRes
    val buttonRadius: Int,
    @DimenRes
    val spacerWidth: Int,
    @DimenRes
    val contentPadding: Int,
    @DimenRes
    val iconSize: Int
) {
    /**
     * Smallest height and radius. It is the only size using the "_2" text styles, so its label is
     * set in the smaller type.
     */
    Small(
        buttonHeight = R.dimen.cn_d_bounding_height_s,
        buttonRadius = R.dimen.cn_d_radius_m,
        spacerWidth = R.dimen.cn_d_spacer_width_xs,
        contentPadding = R.dimen.cn_d_spacer_width_s,
        iconSize = R.dimen.cn_d_icon_s
    ) {
        @StyleRes
        override fun textStyle(style: CNButtonViewStyle): Int =
            when (style) {
                Filled, FilledInverse -> R.style.CN_Label_2
                Outlined, OutlinedInverse, Caution, CautionInverse -> R.style.CN_Sublabel_2
            }
    },
    /**
     * Shares text styles with Large and differs from it only in height, radius and side padding.
     */
    Medium(
        buttonHeight = R.dimen.cn_d_bounding_height_m,
        buttonRadius = R.dimen.cn_d_radius_l,
        spacerWidth = R.dimen.cn_d_spacer_width_xs,
        contentPadding = R.dimen.cn_d_spacer_width_s,
        iconSize = R.dimen.cn_d_icon_s
    ) {
        @StyleRes
        override fun textStyle(style: CNButtonViewStyle): Int =
            when (style) {
                Filled, FilledInverse -> R.style.CN_Label_1
                Outlined, OutlinedInverse, Caution, CautionInverse -> R.style.CN_Sublabel_1
            }
    },
    /**
     * Large uses the wider spacer_width_m as side padding, while icon size and icon spacer stay
     * the same across all sizes.
     */
    Large(
        buttonHeight = R.dimen.cn_d_bounding_height_l,
        buttonRadius = R.dimen.cn_d_radius_xl,
        spacerWidth = R.dimen.cn_d_spacer_width_xs,
        contentPadding = R.dimen.cn_d_spacer_width_m,
        iconSize = R.dimen.cn_d_icon_s
    ) {
        @StyleRes
        override fun textStyle(style: CNButtonViewStyle): Int =
            when (style) {
                Filled, FilledInverse -> R.style.CN_Label_1
                Outlined, OutlinedInverse, Caution, CautionInverse -> R.style.CN_Sublabel_1
            }
    };

    /**
     * Returns the size-specific text style for the button style provided.
     */
    @StyleRes
    abstract fun textStyle(style: CNButtonViewStyle): Int
}
