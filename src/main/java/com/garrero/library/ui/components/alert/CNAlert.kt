package com.garrero.library.ui.components.alert

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.components.banner.CNBannerNotice
import com.garrero.library.ui.components.banner.CNBannerNoticeStyle
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.theme.CNTheme

/**
 * An inline error alert: the message in a caution [CNBannerNotice] across the full width.
 *
 * A null message draws nothing and takes no space, so a caller can compose the alert with
 * whatever message it holds, including none.
 *
 * @param message The text of the alert, or null for no alert.
 * @param modifier The modifier applied to the banner.
 */
@Composable
fun CNAlert(
    message: String?,
    modifier: Modifier = Modifier,
) {
    if (message != null) {
        // Keyed on the message, so the model is rebuilt only when the text changes.
        val model = remember(message) {
            CNBannerNoticeModel(message, CNBannerNoticeStyle.Caution)
        }
        CNBannerNotice(
            model,
            modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.s
                )
        )
    }
}

@Preview
@Composable
private fun CNAlertPreview() {
    CNAlert(message = "Please enter a valid phone number.")
}
