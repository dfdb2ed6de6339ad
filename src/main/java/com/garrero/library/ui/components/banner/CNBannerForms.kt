package com.garrero.library.ui.components.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.models.CNBannerModel
import com.garrero.library.ui.models.CNBannerNoticeModel

// The banners as the app's screens call them.

/** [CNBanner] given the banner and what its action does. */
@Composable
fun CNBanner(
    banner: CNBannerModel,
    bannerClickListener: () -> Unit,
    modifier: Modifier = Modifier,
) = CNBanner(model = banner, modifier = modifier, onActionClick = bannerClickListener)

/** [CNBannerNotice] given the notice as [data], with its style's icon. */
@Composable
fun CNBannerNotice(
    data: CNBannerNoticeModel,
    modifier: Modifier = Modifier,
) = CNBannerNotice(model = data, modifier = modifier)
