/*
 * Builds the body of a bottom sheet that explains a rewards offer: a header with only a close
 * action, then a scrolling column with a title, a sticker card, a "how it works" caption, two icon
 * banners, a call-to-action button and a terms line with one tappable phrase. The composable is an
 * extension on CNSheetScope, so it can only be called from inside a sheet's content lambda, as
 * both previews do. Every text except the fixed string resources, and every tap, comes in through
 * parameters, so the caller decides what each callback does. The only branch is isLogin, which
 * picks the button label.
 */
package com.garrero.discover.modules.restaurantMenu.rewardLearnMoreModal

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.discover.R
import com.garrero.library.ui.components.banner.CNListBanner
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.cards.sticker.CNStickerCard
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.header.CNSheetHeader
import com.garrero.library.ui.components.text.CNClickableText
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.modals.CNSheet
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNClickableTextModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListBannerModel
import com.garrero.library.ui.models.CNStickerCardModel
import com.garrero.library.ui.theme.CNTheme

/**
 * The suppressed lint check covers format-argument use in string resources; the one formatted
 * string here is rewards_modal_terms, which receives the terms phrase as its argument.
 */
@SuppressLint("StringFormatInvalid")
@Composable
internal fun CNSheetScope.RewardLearnMoreUI(
    title: String,
    stickerCardModel: CNStickerCardModel,
    learnMoreTitle: String,
    learnMoreDescription: String,
    isLogin: Boolean,
    onSheetHeaderClockClick: () -> Unit,
    onTermsClick: () -> Unit,
    onCTAClick: () -> Unit,
) {
    // Header
    CNSheetHeader(
        title = null,
        onCloseClick = onSheetHeaderClockClick
    )

    // The header sits outside this column, so it stays fixed while only the column's content
    // scrolls; the background is set before the padding, so it also fills the padded area.
    Column(
        modifier = Modifier
            .background(CNTheme.colors.surfacePrimary)
            .verticalScroll(state = rememberScrollState())
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.m,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The remember call has no keys, so this model is built on the first composition and the
        // same instance is reused on later recompositions of this call.
        val collectBanner = remember {
            CNListBannerModel(
                body = learnMoreTitle,
                icon = CNIconModel(R.drawable.icon_reward_modal_collect, ""),
            )
        }
        // Built the same way as the collect banner, with learnMoreDescription as its body and the
        // redeemed icon.
        val redeemedBanner = remember {
            CNListBannerModel(
                body = learnMoreDescription,
                icon = CNIconModel(R.drawable.icon_reward_modal_redeemed, ""),
            )
        }

        // title
        CNText(
            text = title,
            style = CNTheme.textStyle.headline2,
            modifier = Modifier,
            textAlign = TextAlign.Center,
        )

        // Top Card
        CNStickerCard(
            model = stickerCardModel,
            modifier = Modifier.padding(top = CNTheme.dimensions.spacerHeight.m)
        )

        // Intro - How it works
        CNText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = CNTheme.dimensions.spacerHeight.l),
            text = stringResource(id = R.string.rewards_modal_howitworks),
            style = CNTheme.textStyle.caption1,
            textAlign = TextAlign.Center,
        )

        // Divider
        CNDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = CNTheme.dimensions.spacerWidth.s),
            color = CNTheme.colors.borderTertiary,
            thickness = CNTheme.dimensions.stroke.a
        )

        // The two banners are stacked with equal top spacing, collect first and redeemed second,
        // so the learnMoreTitle text always appears above the learnMoreDescription text.
        CNListBanner(
            model = collectBanner,
            modifier = Modifier
                .padding(top = CNTheme.dimensions.spacerHeight.s)
        )
        CNListBanner(
            model = redeemedBanner,
            modifier = Modifier
                .padding(top = CNTheme.dimensions.spacerHeight.s)
        )

        // cta
        CNPillButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = CNTheme.dimensions.spacerHeight.l),
            label = stringResource(id = if (isLogin) R.string.rewards_modal_login_cta else R.string.rewards_modal_cta),
            onClick = onCTAClick,
            size = CNPillButtonSize.Large,
            style = CNButtonStyle.Filled
        )

        // The phrase is resolved once and then used three times: as the format argument of the
        // full sentence, and as the text and tag of the clickable span. This keeps the tappable
        // range matched to the words as they appear in the sentence.
        val terms = stringResource(id = R.string.rewards_modal_phrase_terms)
        // The lambda only calls onTermsClick and ignores the annotation value, so opening the
        // terms is left to the caller.
        CNClickableText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = CNTheme.dimensions.spacerHeight.m),
            textAlign = TextAlign.Center,
            text = stringResource(id = R.string.rewards_modal_terms, terms),
            style = CNTheme.textStyle.sublabel2,
            color = CNTheme.colors.contentSecondary,
            clickableTextModels = arrayOf(
                CNClickableTextModel(
                    text = terms,
                    tag = terms,
                    annotation = "https://legal.example/terms-of-service"
                )
            ),
            onClick = { onTermsClick() }
        )
    }
}

/**
 * Shows the sheet with isLogin set to true, so the button uses the login label; all callbacks are
 * empty.
 */
@Preview
@Composable
fun PromoCodeUIAuthPreview() {
    CNTheme {
        CNSheet(
            onCloseRequest = { }
        ) {
            // The sample strings and the zero-valued sticker model only fill the layout for the
            // preview.
            RewardLearnMoreUI(
                title = "40% off on 3 item(s)",
                stickerCardModel = CNStickerCardModel(0, 0),
                learnMoreTitle = "Earn 1 pt each time you order one of the eligible items listed below.",
                learnMoreDescription = "Redeem and add the 3-pt item to qualify for a discount.",
                isLogin = true,
                onTermsClick = { },
                onCTAClick = { },
                onSheetHeaderClockClick = { },
            )
        }
    }
}

/**
 * Identical to the previous preview except that isLogin is false, so the button uses the
 * rewards_modal_cta label instead; together the two previews cover both labels.
 */
@Preview
@Composable
fun PromoCodeUIUnAuthPreview() {
    CNTheme {
        CNSheet(
            onCloseRequest = { }
        ) {
            RewardLearnMoreUI(
                title = "40% off on 3 item(s)",
                stickerCardModel = CNStickerCardModel(0, 0),
                learnMoreTitle = "Earn 1 pt each time you order one of the eligible items listed below.",
                learnMoreDescription = "Redeem and add the 3-pt item to qualify for a discount.",
                isLogin = false,
                onTermsClick = { },
                onCTAClick = { },
                onSheetHeaderClockClick = { },
            )
        }
    }
}
