/*
 * Renders a marketing bottom sheet from a CNMarketingModalModel: a card with rounded top corners
 * that holds a header, an icon chosen by modal type, an optional label, title, divider and body,
 * and up to two pill buttons. The caller supplies the model and three click callbacks. The close
 * callback goes to the header, and the primary and secondary callbacks go to their buttons. The
 * model's type drives two private helpers: one maps it to an icon model and the other decides
 * whether the divider appears. A null model, or a type with no icon mapping, renders nothing.
 */
package com.garrero.library.ui.components.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.R
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.header.CNSheetHeader
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNMarketingModalModel
import com.garrero.library.ui.models.CNMarketingModalType
import com.garrero.library.ui.theme.CNTheme

/**
 * Each of label, title, body and the two buttons is shown only when its model field is non-null,
 * and each is checked on its own. A model that sets only a supported type therefore still shows
 * the header and the icon.
 */
@Composable
fun CNMarketingBottomSheet(
    model: CNMarketingModalModel?,
    onCloseClick: () -> Unit,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
) {
    // Returning early from a composable simply emits no UI for this call, so callers can pass a
    // null model to hide the sheet.
    if (model == null) return

    // getIconModel returns null for any type outside its five listed cases. The elvis return then
    // drops the whole sheet, not just the icon. This must come after the null check because it
    // reads model.type.
    val iconModel = getIconModel(type = model.type) ?: return
    // Computed once per composition from the type. For example, HOME_UNAUTHENTICATED and
    // HOME_AUTHENTICATED_WITHOUT_ORDER give false, while HOME_AUTHENTICATED_WITH_ORDER,
    // MENU_UNAUTHENTICATED and MENU_PROMO fall to the else branch and give true.
    val showRuleLine = shouldShowRuleLine(marketingModalType = model.type)

    // Main container
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = CNTheme.shapes.TopRoundShape(CNTheme.dimensions.radius.m),
        backgroundColor = CNTheme.colors.surfacePrimary,
    ) {
        // The column aligns children to the start, so text children center themselves with
        // align(CenterHorizontally), while the divider and buttons fill the width. The bottom
        // padding adds space below whichever child ends up last.
        Column(
            modifier = Modifier
                .padding(bottom = CNTheme.dimensions.spacerHeight.l)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Sheet Header
            CNSheetHeader(
                null,
                showCloseCTA = false,
                onCloseClick = onCloseClick
            )

            // Marketing Modal Icon
            Icon(
                imageVector = iconModel.getIcon(),
                contentDescription = iconModel.iconDescription,
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(
                        start = CNTheme.dimensions.spacerWidth.s,
                        top = CNTheme.dimensions.spacerHeight.xs,
                        end = CNTheme.dimensions.spacerWidth.s
                    )
                    .size(CNTheme.dimensions.boundingBox.m),
                tint = iconModel.iconTint
            )

            // The label is capped at one line, while the title and body have no line limit and
            // wrap.
            if (model.label != null) {
                // Marketing Modal Label
                CNText(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .padding(
                            start = CNTheme.dimensions.spacerWidth.s,
                            top = CNTheme.dimensions.spacerHeight.xs,
                            end = CNTheme.dimensions.spacerWidth.s
                        ),
                    text = model.label,
                    style = CNTheme.textStyle.label1,
                    color = CNTheme.colors.contentPrimary,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }

            // The title uses the headline style with the same xs top gap as the label, so the
            // icon, label and title sit close together as one group.
            if (model.title != null) {
                // Marketing Modal Title
                CNText(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .padding(
                            start = CNTheme.dimensions.spacerWidth.s,
                            top = CNTheme.dimensions.spacerHeight.xs,
                            end = CNTheme.dimensions.spacerWidth.s
                        ),
                    text = model.title,
                    style = CNTheme.textStyle.headline1,
                    color = CNTheme.colors.contentPrimary,
                    textAlign = TextAlign.Center
                )
            }

            // The divider sits between the title and the body and uses the larger m top gap. When
            // it is hidden, the body's own m top gap still separates it from the title.
            if (showRuleLine) {
                // Rule Line
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = CNTheme.dimensions.spacerWidth.s,
                            top = CNTheme.dimensions.spacerHeight.m,
                            end = CNTheme.dimensions.spacerWidth.s
                        ),
                    color = CNTheme.colors.borderTertiary,
                    thickness = CNTheme.dimensions.stroke.a
                )
            }

            // Only the body text gets a vertical scroll modifier, with a scroll state remembered
            // in this composition. The column and the buttons have no scroll modifier.
            if (model.body != null) {
                // Marketing Modal Body
                CNText(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .padding(
                            start = CNTheme.dimensions.spacerWidth.s,
                            top = CNTheme.dimensions.spacerHeight.m,
                            end = CNTheme.dimensions.spacerWidth.s
                        )
                        .verticalScroll(state = rememberScrollState()),
                    text = model.body,
                    style = CNTheme.textStyle.body2,
                    color = CNTheme.colors.contentPrimary,
                    textAlign = TextAlign.Center
                )
            }

            // The primary button is filled and gets the m top gap. The secondary button below is
            // outlined and gets only xs, so the two buttons read as a pair.
            if (model.primaryButtonText != null) {
                // Primary Button CTA
                CNPillButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = CNTheme.dimensions.spacerWidth.s,
                            top = CNTheme.dimensions.spacerHeight.m,
                            end = CNTheme.dimensions.spacerWidth.s
                        ),
                    style = CNButtonStyle.Filled,
                    size = CNPillButtonSize.Large,
                    label = model.primaryButtonText,
                    onClick = onPrimaryButtonClick,
                )
            }

            if (model.secondaryButtonText != null) {
                // Secondary Button CTA
                CNPillButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = CNTheme.dimensions.spacerWidth.s,
                            top = CNTheme.dimensions.spacerHeight.xs,
                            end = CNTheme.dimensions.spacerWidth.s
                        ),
                    style = CNButtonStyle.Outlined,
                    size = CNPillButtonSize.Large,
                    label = model.secondaryButtonText,
                    onClick = onSecondaryButtonClick,
                )
            }
        }
    }
}

@Composable
private fun getIconModel(@CNMarketingModalType type: Int): CNIconModel? {
    return when (type) {
        CNMarketingModalType.HOME_UNAUTHENTICATED -> {
            CNIconModel(
                vectorId = R.drawable.v_sticker_impactheart,
                iconDescription = "Marketing Modal Heart Icon"
            )
        }
        CNMarketingModalType.HOME_AUTHENTICATED_WITHOUT_ORDER -> {
            CNIconModel(
                vectorId = R.drawable.v_sticker_impactheart,
                iconDescription = "Marketing Modal Heart Icon"
            )
        }
        CNMarketingModalType.HOME_AUTHENTICATED_WITH_ORDER -> {
            CNIconModel(
                vectorId = R.drawable.v_sticker_impactheart,
                iconDescription = "Marketing Modal Heart Icon"
            )
        }
        CNMarketingModalType.MENU_UNAUTHENTICATED -> {
            CNIconModel(
                vectorId = R.drawable.v_icon_promo_fill_large,
                iconDescription = "Marketing Modal Login Prompt Tag Icon",
                iconTint = CNTheme.colors.basil2
            )
        }
        CNMarketingModalType.MENU_PROMO -> {
            CNIconModel(
                vectorId = R.drawable.v_icon_promo_fill_medium,
                iconDescription = "Marketing Modal Tag Icon",
                iconTint = CNTheme.colors.basil2
            )
        }
        else -> null
    }
}

/**
 * Not composable, since it reads no theme values. Only the two listed home types hide the divider,
 * so any type added later shows it by default.
 */
private fun shouldShowRuleLine(@CNMarketingModalType marketingModalType: Int): Boolean {
    return when (marketingModalType) {
        CNMarketingModalType.HOME_UNAUTHENTICATED -> false
        CNMarketingModalType.HOME_AUTHENTICATED_WITHOUT_ORDER -> false
        else -> true
    }
}

/**
 * Wrapped in CNTheme so the theme values used by the sheet resolve in the preview. With MENU_PROMO
 * and every text field set, the preview shows the tinted tag icon, the divider and all optional
 * sections, while the callbacks do nothing.
 */
@Preview
@Composable
fun CNMarketingBottomSheetPreview() {
    CNTheme {
        CNMarketingBottomSheet(
            model = CNMarketingModalModel(
                type = CNMarketingModalType.MENU_PROMO,
                label = "Wallet Pro Access",
                title = "Join Wallet Pro and redeem this freebie!",
                body = "Log in or create a free account to get a bonus freebie.",
                primaryButtonText = "Log In",
                secondaryButtonText = "Create an Account"
            ),
            onCloseClick = { },
            onPrimaryButtonClick = { },
            onSecondaryButtonClick = { }
        )
    }
}
