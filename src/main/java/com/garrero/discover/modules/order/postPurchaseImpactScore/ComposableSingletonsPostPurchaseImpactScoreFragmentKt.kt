/*
 * Supplies one Compose lambda, run inside an AnimatedVisibilityScope, that fills the available
 * space with a horizontally centred column showing a headline string resource.
 */
package com.garrero.discover.modules.order.postPurchaseImpactScore

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme
import com.garrero.discover.R

/**
 * As an object, the lambda is created once and the same instance is shared by every caller.
 */
object ComposableSingletonsPostPurchaseImpactScoreFragmentKt {

    /**
     * Animated content telling the user that the order was sent to the kitchen.
     */
    internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // fillMaxHeight reads the theme value as a fraction of the column's height, so the
            // text sits below a proportional gap rather than a fixed one.
            Spacer(Modifier.fillMaxHeight(CNTheme.dimensions.percentageSpacers.XL))
            // TextAlign.Center centres wrapped lines within the text, while the column's alignment
            // centres the text block itself.
            CNText(
                text = stringResource(R.string.post_purchase_order_sent_to_kitchen),
                style = CNTheme.textStyle.headline2,
                color = CNTheme.colors.contentInversePrimary,
                textAlign = TextAlign.Center
            )
        }
    }
}
