/*
 * Shows menu banners in a horizontal pager and picks each page's look from the item's runtime
 * type: a promo card or a reward banner. The item count sets both the indicator row and the
 * padding. With several items the indicator shows and only top padding applies; with one or no
 * item there is padding above and below. Clicks from both banner types go to one callback, which
 * receives the tapped item. The preview shows a two-item carousel and a one-item carousel.
 */
package com.garrero.library.ui.components.carousels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.library.ui.components.banner.CNBannerReward
import com.garrero.library.ui.components.cards.promo.CNBannerPromo
import com.garrero.library.ui.components.pager.CNHorizontalPager
import com.garrero.library.ui.models.CNBannerRewardModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNMenuBannerCarouselModel
import com.garrero.library.ui.models.CNMenuCardModel
import com.garrero.library.ui.models.CNMenuPromoCardModel
import com.garrero.library.ui.theme.CNTheme
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState

/**
 * The default pager state is remembered inside this call, so a caller that needs to read or drive
 * the current page must pass its own state.
 */
@Composable
fun <R: Any> CNMenuBannerCarousel(
    model: CNMenuBannerCarouselModel<R>,
    onBannerClick: (data: CNMenuCardModel<R>) -> Unit,
    modifier: Modifier = Modifier,
    state: PagerState = rememberPagerState()
) {

    // With more than one banner the pager shows its indicator below, so only top padding is applied
    val hasMultipleBanners = 1 < model.items.size

    // For example, a list of size 1 makes hasMultipleBanners false, so the banner gets vertical
    // padding and no indicator row is shown.
    val contentPadding = if (hasMultipleBanners) {
        Modifier.padding(top = CNTheme.dimensions.spacerHeight.m)
    } else {
        Modifier.padding(vertical = CNTheme.dimensions.spacerHeight.m)
    }

    // The caller's modifier is applied first, then full width, then the padding. Page count equals
    // items.size, so every page index is valid for items[page].
    CNHorizontalPager(
        count = model.items.size,
        modifier = modifier
            .fillMaxWidth()
            .then(contentPadding),
        pagerState = state,
        showIndicatorRow = hasMultipleBanners,
    ) { page ->
        val menuBanner = model.items[page]
        // An item that matches neither type leaves its page empty.
        when (menuBanner) {
            is CNMenuPromoCardModel -> {
                // The overflow button passes the whole item to onBannerClick, not just its text.
                CNBannerPromo(
                    promoText = menuBanner.promoText,
                    overflowButtonText = menuBanner.overflowButtonText,
                    onOverflowButtonClicked = { onBannerClick(menuBanner) }
                )
            }

            is CNBannerRewardModel -> {
                // The action click hands back the same reward model object that drew this page.
                CNBannerReward(
                    model = menuBanner,
                    onActionClick = { onBannerClick(menuBanner) },
                )
            }
        }
    }
}

@Preview
@Composable
private fun CNMenuBannerCarouselPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Two items, so this carousel shows the indicator and uses top padding only.
        CNMenuBannerCarousel(
            model = CNMenuBannerCarouselModel<String>(
                items = listOf(
                    CNMenuPromoCardModel(
                        promoText = "Promo #1\nwith a very long very long very long\nvery long",
                        overflowButtonText = "View More",
                        "",
                    ),
                    CNBannerRewardModel(
                        message = " Get 15% off after 10 orders. Place your first order to start earning.",
                        learnMoreText = "Learn More",
                        icon = CNIconModel(
                            vectorId = com.garrero.R.drawable.icon_reward_sticker_green,
                            iconDescription = "Reward sticker green",
                        ),
                        data = "",
                    ),
                ),
            ),
            onBannerClick = {}
        )

        // One item, so there is no indicator and the padding is vertical.
        CNMenuBannerCarousel(
            model = CNMenuBannerCarouselModel<String>(
                items = listOf(
                    CNMenuPromoCardModel(
                        promoText = "My single promo",
                        overflowButtonText = "",
                        "",
                    )
                ),
            ),
            onBannerClick = {},
        )
    }

}
