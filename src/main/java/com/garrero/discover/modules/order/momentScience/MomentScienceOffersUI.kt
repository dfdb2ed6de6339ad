/*
 * Renders an offer sheet as a composable extension on CNSheetScope. A header row with an order
 * caption and a close icon always comes first, followed by either a touch-blocking loader or a
 * scrollable column with a title, body, accept and decline buttons, an optional terms link, a
 * divider and privacy-policy text. All content and flags arrive as parameters, and every tap is
 * reported through the supplied callbacks, so the caller owns loading, accepting and dismissal.
 * Two previews render the loading and loaded states by wrapping a Column scope in
 * CNSheetScopeInstance.
 */
package com.garrero.discover.modules.order.momentScience

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.discover.R
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.divider.CNDividerOrientation
import com.garrero.library.ui.components.link.CNLinkIcon
import com.garrero.library.ui.components.link.CNLinkIconStyle
import com.garrero.library.ui.components.link.CNLinkText
import com.garrero.library.ui.components.link.CNLinkTextStyle
import com.garrero.library.ui.components.loader.CNLoaderOverlay
import com.garrero.library.ui.components.loader.CNLoaderSize
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.modals.CNSheetScopeInstance
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * The main ui component which shows the moment science offers.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CNSheetScope.MomentScienceOffersUI(
    isLoading: Boolean,
    orderId: String,
    title: String,
    body: String,
    yesCTAtext: String,
    noCTAtext: String,
    hasTermsAndConditions: Boolean,
    onYesCTAClick: () -> Unit,
    onNoCTAClick: () -> Unit,
    onModalClose: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
) {
    // The header is composed outside the isLoading branch, so it stays visible in both states, and
    // the close icon remains tappable while the loader blocks touches below it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CNTheme.colors.contentInverseActive)
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caption is the formatted string resource with orderId as its argument. weight(1f)
        // gives the text all width left after the close icon is measured, which pushes the icon to
        // the row's end. The end padding keeps the two apart.
        CNText(
            stringResource(
                R.string.moment_science_modal_title, orderId
            ),
            style = CNTheme.textStyle.caption1,
            modifier = Modifier
                .weight(1f)
                .padding(end = CNTheme.dimensions.spacerWidth.s),
            color = CNTheme.colors.contentPrimary,
            textAlign = TextAlign.Start
        )
        // The close tap goes through safeClickable and only invokes onModalClose; this composable
        // does not hide the sheet itself. The contentDescription gives accessibility services a
        // label for the icon-only control.
        CNLinkIcon(
            ImageVector.vectorResource(R.drawable.v_icon_close_thin_small),
            contentDescription = "Close",
            style = CNLinkIconStyle.Default,
            modifier = Modifier.safeClickable(
                onClick = { onModalClose() }
            )
        )
    }

    // Exactly one branch is composed. While loading, the title, body, buttons and links do not
    // exist in the tree at all, so none of their callbacks can fire.
    if (isLoading) {
        // The Box takes the full width but gets its height only from the loader and its padding.
        // The touch filter therefore blocks input only within that loader area, not in the header.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    CNTheme.colors.surfacePrimary
                )
                // Swallow all touches while the loader is shown
                .pointerInteropFilter() { true },
            contentAlignment = Alignment.TopStart
        ) {
            // The xxl vertical padding on the loader is what gives the loading area its height,
            // since the Box sets none.
            CNLoaderOverlay(
                size = CNLoaderSize.Large,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = CNTheme.dimensions.spacerHeight.xxl)
            )
        }
    } else {
        // Modifier order matters here. The background comes before verticalScroll, so it fills the
        // visible viewport. The padding comes after it, so the padding is applied inside the
        // scrolled content and scrolls along with it.
        Column(
            modifier = Modifier
                .background(CNTheme.colors.surfacePrimary)
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.s
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Sections are separated by m spacers, while the two buttons are separated by a
            // smaller s spacer, so they read as one group.
            Spacer(modifier = Modifier.height(CNTheme.dimensions.spacerHeight.m))
            CNText(
                title,
                style = CNTheme.textStyle.headline3,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(CNTheme.dimensions.spacerHeight.m))
            CNText(
                body,
                style = CNTheme.textStyle.body2,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(CNTheme.dimensions.spacerHeight.m))
            // The accept action uses the Filled style and the decline action uses Outlined. Both
            // callbacks are passed straight through without wrapping.
            CNPillButton(
                title = yesCTAtext,
                size = CNPillButtonSize.Medium,
                style = CNButtonStyle.Filled,
                onClick = onYesCTAClick,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(CNTheme.dimensions.spacerHeight.s))
            CNPillButton(
                title = noCTAtext,
                size = CNPillButtonSize.Medium,
                style = CNButtonStyle.Outlined,
                onClick = onNoCTAClick,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(CNTheme.dimensions.spacerHeight.m))
            // When hasTermsAndConditions is false, the link and its trailing spacer are both
            // skipped. The divider then sits exactly one m spacer below the decline button, with
            // no doubled gap.
            if (hasTermsAndConditions) {
                CNLinkText(
                    stringResource(R.string.moment_science_modal_terms),
                    CNTheme.textStyle.sublabel2,
                    CNLinkTextStyle.Primary,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    onClick = onTermsAndConditionsClick
                )
                Spacer(modifier = Modifier.height(CNTheme.dimensions.spacerHeight.m))
            }
            // The divider separates the offer actions from the privacy-policy line, using the
            // theme's thinnest stroke step.
            CNDivider(
                modifier = Modifier.fillMaxWidth(),
                color = CNTheme.colors.borderPrimary,
                thickness = CNTheme.dimensions.stroke.a,
                direction = CNDividerOrientation.Horizontal,
            )
            Spacer(modifier = Modifier.height(CNTheme.dimensions.spacerHeight.s))
            // The privacy-policy line is shown in every loaded state, regardless of the terms
            // flag. It is plain CNText made tappable with safeClickable rather than a CNLinkText
            // like the terms link above.
            CNText(
                stringResource(R.string.moment_science_modal_privacypolicy),
                style = CNTheme.textStyle.sublabel2,
                modifier = Modifier
                    .fillMaxWidth()
                    .safeClickable(
                        onClick = { onPrivacyPolicyClick() }
                    ),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Previews the loading branch, in which only the header and the loader area are drawn. The other
 * arguments are ignored for display.
 */
@Preview
@Composable
fun MomentScienceLoadingPreview() {
    CNTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(CNTheme.dimensions.spacerHeight.m)
                .background(CNTheme.colors.surfacePrimary)
        ) {
            // The Column lambda's receiver is wrapped in CNSheetScopeInstance to provide the
            // CNSheetScope receiver this extension function requires outside a real sheet.
            CNSheetScopeInstance(this).MomentScienceOffersUI(
                isLoading = true,
                orderId = "RandomOrderId",
                title = "Lunch time is the perfect time to be happy!",
                body = "Bring your smiles to the table with our discounted lunch specials, where everyone’s a winner!",
                hasTermsAndConditions = true,
                yesCTAtext = "Sure!",
                noCTAtext = "No Thanks",
                onNoCTAClick = {},
                onYesCTAClick = {},
                onPrivacyPolicyClick = {},
                onTermsAndConditionsClick = {},
                onModalClose = {}
            )
        }
    }
}

/**
 * Previews the loaded branch with hasTermsAndConditions set to true, so the optional terms link
 * and its spacer appear.
 */
@Preview
@Composable
fun MomentScienceDefaultPreview() {
    CNTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(CNTheme.dimensions.spacerHeight.m)
                .background(CNTheme.colors.surfacePrimary)
        ) {
            // Uses the same sample arguments as the loading preview, so only isLoading differs
            // between the two previews.
            CNSheetScopeInstance(this).MomentScienceOffersUI(
                isLoading = false,
                orderId = "RandomOrderId",
                title = "Lunch time is the perfect time to be happy!",
                body = "Bring your smiles to the table with our discounted lunch specials, where everyone’s a winner!",
                hasTermsAndConditions = true,
                yesCTAtext = "Sure!",
                noCTAtext = "No Thanks",
                onNoCTAClick = {},
                onYesCTAClick = {},
                onPrivacyPolicyClick = {},
                onTermsAndConditionsClick = {},
                onModalClose = {}
            )
        }
    }
}
