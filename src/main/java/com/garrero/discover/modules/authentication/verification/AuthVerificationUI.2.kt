package com.garrero.discover.modules.authentication.verification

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

// Animated content for the verification error: shows a caution banner while an error message is present.
val AuthVerificationUI: @Composable AnimatedContentScope.(String?) -> Unit = AnimatedContentScope@{ errorMessage ->
    if (errorMessage == null) return@AnimatedContentScope

    // Keyed on the message text, so the model is rebuilt only when the message changes;
    // recompositions with the same message reuse the same instance.
    val errorModel = remember(errorMessage) {
        CNBannerNoticeModel(
            errorMessage,
            CNBannerNoticeStyle.Caution
        )
    }

    // Reached only for a non-null message, because null returns before anything is drawn.
    CNBannerNotice(
        model = errorModel,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            )
    )
}
