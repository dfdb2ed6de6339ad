/*
 * A palette of button styles. Each style names the color resources for its normal, pressed and
 * disabled states, plus an optional border width and border color. CNButtonIconView picks a style
 * from XML by ordinal, so reordering the entries changes which style an attribute value selects.
 */
package com.garrero.library.ui.views.button

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.garrero.R

/**
 * Border fields default to null, which means no stroke is applied. Every style that has a border
 * sets both fields together.
 */
enum class CNButtonViewStyle(
    @ColorRes val backgroundColor: Int,
    @ColorRes val contentColor: Int,
    @ColorRes val pressedOverlayColor: Int,
    @ColorRes val disabledBackgroundColor: Int,
    @ColorRes val disabledContentColor: Int,
    @DimenRes val borderWidth: Int? = null,
    @ColorRes val borderColor: Int? = null,
) {
    Filled(
        R.color.cn_surface_inverse_primary,
        R.color.cn_content_inverse_primary,
        R.color.cn_pressed_inverse_overlay,
        R.color.cn_surface_tertiary,
        R.color.cn_content_secondary,
    ),
    FilledInverse(
        R.color.cn_surface_primary,
        R.color.cn_content_primary,
        R.color.cn_pressed_overlay,
        R.color.cn_surface_inverse_secondary,
        R.color.cn_content_inverse_secondary,
    ),
    /**
     * Outlined and caution variants use a transparent background, so only the border and content
     * show. Their pressed color is the overlay composited over transparency.
     */
    Outlined(
        R.color.cn_transparent,
        R.color.cn_content_primary,
        R.color.cn_pressed_overlay,
        R.color.cn_surface_tertiary,
        R.color.cn_content_secondary,
        R.dimen.cn_d_stroke_a,
        R.color.cn_border_primary,
    ),
    OutlinedInverse(
        R.color.cn_transparent,
        R.color.cn_content_inverse_primary,
        R.color.cn_pressed_inverse_overlay,
        R.color.cn_surface_inverse_secondary,
        R.color.cn_content_inverse_secondary,
        R.dimen.cn_d_stroke_a,
        R.color.cn_border_inverse_primary,
    ),
    Caution(
        R.color.cn_transparent,
        R.color.cn_content_caution,
        R.color.cn_pressed_overlay,
        R.color.cn_surface_tertiary,
        R.color.cn_content_secondary,
        R.dimen.cn_d_stroke_a,
        R.color.cn_border_caution,
    ),
    CautionInverse(
        R.color.cn_transparent,
        R.color.cn_content_inverse_caution,
        R.color.cn_pressed_inverse_overlay,
        R.color.cn_surface_inverse_secondary,
        R.color.cn_content_inverse_secondary,
        R.dimen.cn_d_stroke_a,
        R.color.cn_border_inverse_caution,
    ),
}
