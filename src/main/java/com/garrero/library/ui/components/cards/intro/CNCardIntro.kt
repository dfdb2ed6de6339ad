/*
 * Renders an intro card as a themed surface box. Inside it is a padded column that can hold a row
 * of tags, then a title, then a body, each shown only when given. The single-tag overload wraps
 * its tag in a list and hands off to the list overload, so both overloads share one layout. The
 * style argument only changes the title's text style; the body always uses body2, and both texts
 * use contentPrimary.
 */
package com.garrero.library.ui.components.cards.intro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.library.ui.components.tag.CNTag
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNTagModel
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNCardIntro(
    modifier: Modifier = Modifier,
    tag: CNTagModel? = null,
    title: String? = null,
    body: String? = null,
    style: CNCardIntroStyle,
) {
    // A null tag becomes an empty list, which the list overload treats as having no tag row at
    // all.
    val tags = tag?.let { listOf(tag) } ?: emptyList()

    CNCardIntro(
        modifier = modifier,
        tags = tags,
        title = title,
        body = body,
        style = style,
    )
}

@Composable
fun CNCardIntro(
    modifier: Modifier = Modifier,
    tags: List<CNTagModel>,
    title: String? = null,
    body: String? = null,
    style: CNCardIntroStyle,
) {
    // The caller's modifier comes before the background, so padding passed in (as in the previews)
    // sits outside the coloured area.
    Box(
        modifier = modifier
            .background(CNTheme.colors.surfacePrimary)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.m,
                ),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs),
            horizontalAlignment = Alignment.Start,
        ) {
            // If an empty Row were left in the column, spacedBy would still add an xs gap above
            // the title.
            if (tags.isNotEmpty()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each tag's bottom padding adds to the column's xs spacing, so the gap below
                    // the tag row is twice the gap between title and body.
                    tags.forEach { tag ->
                        CNTag(
                            model = tag,
                            modifier = Modifier.padding(bottom = CNTheme.dimensions.spacerHeight.xs),
                        )
                    }
                }
            }

            // A null title or body leaves that text out, and no spacing is added for it.
            title?.let {
                CNText(
                    text = it,
                    style = style.cartIntroTitleStyle,
                    color = CNTheme.colors.contentPrimary,
                )
            }

            body?.let {
                CNText(
                    text = it,
                    style = CNTheme.textStyle.body2,
                    color = CNTheme.colors.contentPrimary,
                )
            }
        }
    }
}

/**
 * Both previews pass the same content and differ only in style, so they show just the title-style
 * difference.
 */
@Preview
@Composable
private fun CNCardIntroTallPreview() {
    CNTheme(
        content = {
            CNCardIntro(
                modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s),
                tags = generateMockTagList(),
                title = "Test Title",
                body = "Test body text",
                style = CNCardIntroStyle.Tall,
            )
        }
    )
}

@Preview
@Composable
private fun CNCardIntroCondensedPreview() {
    CNTheme(
        content = {
            CNCardIntro(
                modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s),
                tags = generateMockTagList(),
                title = "Test Title",
                body = "Test body text",
                style = CNCardIntroStyle.Condensed,
            )
        }
    )
}
