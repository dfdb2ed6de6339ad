/*
 * Builds one composable lambda that stacks a series of CNText and CNClickableText samples in a
 * start-aligned column on the theme's primary surface colour, each exercising a different
 * combination of style, alignment, line limits or spans. Every colour, text style and width reads
 * from CNTheme, so the lambda has to be invoked inside a composition where that theme is provided.
 */
package com.garrero.library.ui.components.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

import com.garrero.library.ui.models.CNClickableTextModel
import com.garrero.library.ui.modifiers.widthInChars
import com.garrero.library.ui.theme.CNTheme

object ComposableSingletonsCNTextKt {
  // Sample content showing the CNText variants
  internal val lambda_1: @Composable () -> Unit = {
        Column(
            modifier = Modifier.background(CNTheme.colors.surfacePrimary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
          // Baseline case with body1 and no alignment or line settings.
          CNText(
              text = "GarreRo",
              style = CNTheme.textStyle.body1
          )
          // The embedded newline makes two lines, which a maxLines of 2 still fits, and centring
          // applies to each line.
          CNText(
              text = "GarreRo\nNewLine",
              style = CNTheme.textStyle.label1,
              textAlign = TextAlign.Center,
              maxLines = 2
          )
          // Same style, alignment and line limit as the previous entry but on single-line text, so
          // the two can be compared directly.
          CNText(
              text = "GarreRo",
              style = CNTheme.textStyle.label1,
              textAlign = TextAlign.Center,
              maxLines = 2
          )
          // The spans still read "GarreRo": only "C" is recoloured, while "N" is both recoloured
          // and bold.
          CNText(
              text = buildAnnotatedString {
                // withStyle applies the SpanStyle only to text appended inside its block, so the
                // plain appends in between keep the caption1 style.
                withStyle(style =
                SpanStyle(color =CNTheme.colors.contentGarrero)) {
                  append("C")
                }
                append("how")
                withStyle(style =
                SpanStyle(color =CNTheme.colors.contentGarrero, fontWeight =
                    FontWeight.Bold)) {
                  append("N")
                }
                append("ow")
              },
              style = CNTheme.textStyle.caption1
          )
          // The single model's first value is a substring of the text, while its other two values
          // are left empty.
          CNClickableText(
              text = "CLICKABLE",
              clickableTextModels = arrayOf(
                  CNClickableTextModel(
                      "ABL",
                      "",
                      ""
                  )
              ),
              color = CNTheme.colors.contentSecondary,
              style = CNTheme.textStyle.body1
          )
          // A minimum of three lines is set on text that fits on one line.
          CNText(
              text = "With set lines",
              style = CNTheme.textStyle.label1,
              minLines = 3
          )
          // Min and max counts are both 2 for a three-character text, and the modifier measures
          // them in the same label1 style the text uses.
          CNText(
              text = "MMM",
              style = CNTheme.textStyle.label1,
              modifier = Modifier.widthInChars(
                  textStyle = CNTheme.textStyle.label1,
                  minChars = 2,
                  maxChars = 2
              )
          )
        }
      }
}
