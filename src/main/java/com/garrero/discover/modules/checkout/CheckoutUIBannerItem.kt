/*
 * Renders a single CNBannerNotice as a lazy-list item that fills the row width, with small theme
 * spacing around it.
 */
package com.garrero.discover.modules.checkout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garrero.library.ui.components.banner.CNBannerNotice
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.theme.CNTheme

@Composable
fun LazyItemScope.CheckoutBannerItem(
    bannerNoticeModel: CNBannerNoticeModel,
) {
        // The model is passed through unchanged; horizontal and vertical padding come from
        // separate theme scales, spacerWidth.s and spacerHeight.s, so each can be tuned on its
        // own.
        CNBannerNotice(
            model = bannerNoticeModel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.s
                )
        )
    }
