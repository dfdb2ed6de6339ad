package com.garrero.library.ui.components.menu

import androidx.compose.runtime.Composable
import com.garrero.library.ui.components.banner.CNBannerReward
import com.garrero.library.ui.components.cards.promo.CNBannerPromo
import com.garrero.library.ui.models.CNBannerRewardModel
import com.garrero.library.ui.models.CNMenuCardModel
import com.garrero.library.ui.models.CNMenuPromoCardModel

/**
 * One banner of a menu, drawn on its own as in a [CNMenuBannerCarousel]
 * [com.garrero.library.ui.components.carousels.CNMenuBannerCarousel] page: a promo card or a reward
 * banner. Any other kind of card draws nothing.
 *
 * @param model The banner.
 * @param onItemClick Called when the banner's action is clicked.
 */
@Composable
fun CNMenuCardItem(
    model: CNMenuCardModel<*>,
    onItemClick: () -> Unit,
) {
    when (model) {
        is CNMenuPromoCardModel<*> -> CNBannerPromo(model.promoText, model.overflowButtonText) {
            onItemClick()
        }

        is CNBannerRewardModel<*> -> CNBannerReward(model) {
            onItemClick()
        }

        else -> Unit
    }
}
