/*
 * Notice banner content with its text, a CNBannerNoticeStyle and optional link text.
 */
package com.garrero.library.ui.models

import com.garrero.library.ui.components.banner.CNBannerNoticeStyle

data class CNBannerNoticeModel(
    val text: String,
    val style: CNBannerNoticeStyle,
    val linkText: String? = null
)
