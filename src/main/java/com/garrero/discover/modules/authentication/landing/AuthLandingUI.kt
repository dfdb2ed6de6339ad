/*
 * Builds the sign-in landing screen as a stateless composable: every tap goes straight out through
 * a callback, and the screen keeps no state beyond remembered header, scroll and logo objects.
 * AuthLandingUI puts a close header above a scrollable area that holds the logo and the
 * AuthLandingOptions block. AuthLandingOptions shows the optional Google button, the email button
 * and a terms/privacy sentence whose two phrases can be tapped. Those taps are forwarded to
 * onViewLink. The material opt-in here applies to the whole file.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.garrero.discover.modules.authentication.landing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.garrero.discover.R
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.text.CNClickableText
import com.garrero.library.ui.models.CNClickableTextModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

@Composable
fun AuthLandingUI(
    shouldShowGoogle: Boolean,
    onClose: () -> Unit,
    onContinueWithGoogle: () -> Unit,
    onContinueWithEmail: () -> Unit,
    onViewLink: (destination: String, selection: String) -> Unit,
    modifier: Modifier = Modifier,
) {

    // The outer column fills the given space so the header stays pinned at the top while the inner
    // column below takes what is left.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The title is empty and the header is held collapsed with no rule line, so it serves only
        // as a bar for the close icon, which calls onClose.
        CNHeader(
            title = "",
            headerState = rememberCNHeaderState(CNHeaderPosition.Collapsed),
            showRuleLine = CNHeaderRuleLine.Never,
            firstTrailingIcon = CNIconModel(
                vectorId = R.drawable.v_icon_close_thin_medium,
                iconDescription = "Close Auth Page"
            ),
            onFirstTrailingIconClick = onClose
        )

        // weight(1f) gives this column the height left under the header, and verticalScroll lets
        // the logo and options scroll when that height is too small.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The logo box is pushed down by the theme's large spacer and centered horizontally,
            // while the options below stay start-aligned.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(top = CNTheme.dimensions.spacerHeight.L),
                contentAlignment = Alignment.TopCenter
            ) {
                // remember keeps one icon model across recompositions instead of building a new
                // one on every pass.
                val logoModel = remember {
                    CNIconModel(
                        vectorId = R.drawable.v_logo_standard_vertical,
                        iconDescription = "Brightplate Logo"
                    )
                }
                // Only the height is fixed, to the theme's XXL spacer height, and the width comes
                // from the painter.
                Image(
                    painter = logoModel.getImage(),
                    contentDescription = logoModel.iconDescription,
                    modifier = Modifier
                        .height(CNTheme.dimensions.spacerHeight.XXL)
                )
            }

            // The option buttons and legal text come after the logo inside the same scrolling
            // column, so they scroll together with it.
            AuthLandingOptions(
                shouldShowGoogle = shouldShowGoogle,
                onContinueWithGoogle = onContinueWithGoogle,
                onContinueWithEmail = onContinueWithEmail,
                onViewLink = onViewLink,
            )
        }
    }
}

@Composable
private fun AuthLandingOptions(
    shouldShowGoogle: Boolean,
    onContinueWithGoogle: () -> Unit,
    onContinueWithEmail: () -> Unit,
    onViewLink: (destination: String, selection: String) -> Unit,
    modifier: Modifier = Modifier,
) {

    // spacedBy puts the small spacer between each child, so hiding the Google button leaves no
    // empty gap.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.M,
                vertical = CNTheme.dimensions.spacerHeight.L,
            ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.S),
        horizontalAlignment = Alignment.Start,
    ) {

        // When shouldShowGoogle is false, the email button becomes the first item and
        // onContinueWithGoogle is never reachable.
        if (shouldShowGoogle) {
            CNPillButton(
                label = stringResource(R.string.auth_continue_w_google),
                size = CNPillButtonSize.Large,
                style = CNButtonStyle.Outlined,
                onClick = onContinueWithGoogle,
                modifier = Modifier
                    .fillMaxWidth(),
                leftIconModel = CNIconModel(
                    vectorId = R.drawable.v_icon_social_google_color_small,
                    iconDescription = "Google Logo"
                )
            )
        }

        CNPillButton(
            label = stringResource(R.string.auth_continue_w_email),
            size = CNPillButtonSize.Large,
            style = CNButtonStyle.Outlined,
            onClick = onContinueWithEmail,
            modifier = Modifier
                .fillMaxWidth(),
            leftIconModel = CNIconModel(
                vectorId = R.drawable.v_icon_email_thin_small,
                iconDescription = "Email Logo"
            )
        )

        // Both phrases are resolved first and passed as format arguments into the full statement.
        // The exact same strings are then given to CNClickableText as the spans to make clickable,
        // so the clickable text always matches the text that appears in the sentence.
        val termsOfUsePhrase = stringResource(R.string.auth_phrase_terms)
        val privacyPolicyPhrase = stringResource(R.string.auth_phrase_privacy_policy)
        val fullPhrase = stringResource(
            R.string.auth_terms_and_privacy_statement,
            termsOfUsePhrase,
            privacyPolicyPhrase
        )
        // Each clickable model pairs a phrase with a tag, taken from a localized name, and a link
        // annotation. On a tap, the range's tag is passed as onViewLink's destination and its item
        // is passed as the selection.
        CNClickableText(
            text = fullPhrase,
            clickableTextModels = arrayOf(
                CNClickableTextModel(
                    text = termsOfUsePhrase,
                    tag = stringResource(R.string.terms_of_use),
                    annotation = "https://legal.example/terms-of-service"
                ),
                CNClickableTextModel(
                    text = privacyPolicyPhrase,
                    tag = stringResource(R.string.privacy_policy),
                    annotation = "https://legal.example/privacy-policy"
                )
            ),
            color = CNTheme.colors.contentSecondary,
            style = CNTheme.textStyle.sublabel2,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth(),
            onClick = { range ->
                onViewLink(range.tag, range.item)
            }
        )
    }
}

/**
 * Renders the full screen with the Google option shown and callbacks that do nothing.
 */
@Composable
private fun AuthLandingUIPreview() {
    AuthLandingUI(
        shouldShowGoogle = true,
        onClose = {},
        onContinueWithGoogle = {},
        onContinueWithEmail = {},
        onViewLink = {_,_ -> }
    )
}
