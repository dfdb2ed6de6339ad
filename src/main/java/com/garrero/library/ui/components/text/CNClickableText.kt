/*
 * Builds an annotated copy of text that is redone only when the text, the models or the link color
 * change, then hands it to ClickableText, which turns a tap into a character offset that is looked
 * up among the string annotations.
 */
package com.garrero.library.ui.components.text

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.garrero.library.ui.models.CNClickableTextModel
import com.garrero.library.ui.theme.CNTheme

/**
 * Text whose parts named by the models (each model's text, first occurrence in text) are
 * underlined and carry the model's tag and annotation. A tap on such a part reports its range; a
 * tap elsewhere reports nothing.
 */
@Suppress("DEPRECATION")
@Composable
fun CNClickableText(
    text: String,
    clickableTextModels: Array<CNClickableTextModel>,
    modifier: Modifier = Modifier,
    style: TextStyle = CNTheme.textStyle.body2,
    color: Color = CNTheme.colors.contentPrimary,
    linkColor: Color = color,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClick: (clickedText: AnnotatedString.Range<String>) -> Unit = {},
) {
    // Keyed on a list copy of the array, because arrays compare by identity while lists compare
    // element by element.
    val annotated = remember(text, clickableTextModels.toList(), linkColor) {
        buildAnnotatedString {
            append(text)
            clickableTextModels.forEach { model ->
                val start = text.indexOf(model.text)
                // A model whose text does not occur gets no span, so it can never be tapped.
                if (start >= 0) {
                    // For example, text "Read the Terms" with model text "Terms" gives start 9 and
                    // end 14.
                    val end = start + model.text.length
                    addStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline), start, end)
                    addStringAnnotation(model.tag, model.annotation, start, end)
                }
            }
        }
    }
    // The color and any given textAlign override the style's own; when several annotations cover
    // the tapped offset, only the first found reaches onClick.
    ClickableText(
        text = annotated,
        modifier = modifier,
        style = style.merge(TextStyle(color = color, textAlign = textAlign ?: style.textAlign)),
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        onClick = { offset ->
            annotated.getStringAnnotations(offset, offset).firstOrNull()?.let(onClick)
        }
    )
}
