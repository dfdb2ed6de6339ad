/*
 * Holds one composable lambda that turns an optional error message into a full-width caution
 * banner inside an AnimatedContent scope. A null message renders nothing, so the space collapses
 * when there is no error.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings.updatePhone

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.banner.CNBannerNotice
import com.garrero.library.ui.components.banner.CNBannerNoticeStyle
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.theme.CNTheme

object ComposableSingletonsUpdatePhoneUIKt {
    // Shows the error message, if any, as a caution banner
    internal val lambda_1: @Composable AnimatedContentScope.(String?) -> Unit = { message ->
        if (message != null) {
            // Keyed on the message text, so the banner model is rebuilt only when the text changes
            // and is reused across recompositions with the same message.
            val model = remember(message) {
                CNBannerNoticeModel(message, CNBannerNoticeStyle.Caution)
            }
            // Horizontal and vertical padding both come from the theme's small spacer sizes, so
            // spacing follows the theme's dimensions.
            CNBannerNotice(
                model,
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = CNTheme.dimensions.spacerWidth.s,
                        vertical = CNTheme.dimensions.spacerHeight.s
                    )
            )
        }
    }
}
