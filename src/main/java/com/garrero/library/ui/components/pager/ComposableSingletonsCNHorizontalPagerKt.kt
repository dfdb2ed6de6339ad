/*
 * Holds two page-content lambdas that take a PagerScope and a page index and render sample content
 * for that page. The scope is ignored and only the index is used, so pages differ only by the
 * number shown in their text. Each lambda is created once as a field of this object, and the same
 * instance is handed to every caller.
 */
package com.garrero.library.ui.components.pager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign

import com.garrero.library.ui.components.cards.brand.CNBrandModuleCard
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNBrandModuleCardModel
import com.garrero.library.ui.theme.CNTheme
import com.google.accompanist.pager.PagerScope

object ComposableSingletonsCNHorizontalPagerKt {
    /**
     * The page index fills both strings, so page 2 shows "Header 2" and "Message 2". The card's
     * click handler does nothing.
     */
    internal val lambda1: @Composable (PagerScope, Int) -> Unit = { _: PagerScope, i: Int ->
        CNBrandModuleCard(
            cardModel = CNBrandModuleCardModel(
                header = "Header $i",
                message = AnnotatedString("Message $i")
            ),
            onClick = {},
        )
    }

    /**
     * Fills the available height and centres its children on both axes, so the two short texts sit
     * in the middle of the page.
     */
    internal val lambda2: @Composable (PagerScope, Int) -> Unit = { _: PagerScope, i: Int ->
        Column(
            modifier = Modifier
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CNText(
                text = "This is $i Page Title",
                style = CNTheme.textStyle.body1,
                color = CNTheme.colors.contentPrimary,
                textAlign = TextAlign.Center
            )

            // The italic body style and accent colour set the content line apart from the title
            // above it.
            CNText(
                text = "This is $i Page Content. Something to maker it longer, longer, longer",
                style = CNTheme.textStyle.body2Italic,
                color = CNTheme.colors.contentAccent,
                textAlign = TextAlign.Center
            )
        }
    }
}
