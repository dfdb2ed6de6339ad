/*
 * Draws a section sub-heading from one CNListSubHeadModel. An outer full-width column holds a
 * padded inner column with the title row and the optional body, and the divider sits below it. The
 * body is drawn as clickable text only when the model lists clickable ranges, and onBodyTextClick
 * gets the range that was tapped. With no body, no tag and no rule line, only the padded title
 * remains.
 */
package com.garrero.library.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.tag.CNTag
import com.garrero.library.ui.components.text.CNClickableText
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.theme.CNTheme

/**
 * The sub-heading of a list section: the title with an optional tag at its end, an optional body
 * whose parts named by bodyClickableTextModels are clickable, and a rule line below unless the
 * model turns it off.
 */
@Composable
fun CNListSubHead(
    model: CNListSubHeadModel,
    modifier: Modifier = Modifier,
    onBodyTextClick: (clickedText: AnnotatedString.Range<String>) -> Unit = {},
) {
    // The background and full width sit on this unpadded column, so the divider at the bottom
    // spans the whole row while the text is inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(CNTheme.colors.surfacePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // spacedBy puts the xxs gap only between children, so with a null body no gap is added
        // under the title row.
        Column(
            modifier = Modifier.padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            ),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xxs)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets a long title shrink to leave room for the tag,
                // while a short title keeps its own width, so the tag follows it directly.
                CNText(
                    text = model.title,
                    style = CNTheme.textStyle.title1,
                    color = CNTheme.colors.contentPrimary,
                    modifier = Modifier.weight(1f, fill = false)
                )
                // A null tag draws nothing, and the title row then holds only the title.
                model.tag?.let { CNTag(model = it) }
            }
            model.body?.let { body ->
                if (model.bodyClickableTextModels.isNotEmpty()) {
                    // The body is clickable text only here, so onBodyTextClick is never called
                    // when the model's list is empty.
                    CNClickableText(
                        text = body,
                        clickableTextModels = model.bodyClickableTextModels.toTypedArray(),
                        style = CNTheme.textStyle.body2,
                        color = CNTheme.colors.contentSecondary,
                        onClick = onBodyTextClick
                    )
                } else {
                    // Same style and color as the clickable form, so a body looks alike with or
                    // without clickable parts.
                    CNText(
                        text = body,
                        style = CNTheme.textStyle.body2,
                        color = CNTheme.colors.contentSecondary
                    )
                }
            }
        }
        // When hasRuleLine is false, the column ends at the padded content.
        if (model.hasRuleLine) {
            CNDivider()
        }
    }
}
