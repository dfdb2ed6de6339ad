/*
 * Defines the theme's typography: eighteen named text styles, a font family built from eight font
 * resources, and a shared parent style. Each entry sets only weight, size, letter spacing, line
 * height and sometimes italic, then is merged with the parent to produce CNTextStyleDefault. The
 * parent adds color, font family, baseline shift, locale and start alignment. A preview composable
 * renders every style from CNTheme.textStyle, in order, on alternating backgrounds.
 */
package com.garrero.library.ui.theme.textStyles

import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme
import com.garrero.library.ui.theme.colors.CNColorBrand

/**
 * A data class, so a copy can replace single styles and instances compare field by field; every
 * field is required and has no default.
 */
data class CNTextStyle(
    val headline1: TextStyle,
    val headline2: TextStyle,
    val headline3: TextStyle,
    val title1: TextStyle,
    val title2: TextStyle,
    val title3: TextStyle,
    val label1: TextStyle,
    val label2: TextStyle,
    val sublabel1: TextStyle,
    val sublabel2: TextStyle,
    val body1: TextStyle,
    val body1Italic: TextStyle,
    val body1Semi: TextStyle,
    val body2: TextStyle,
    val body2Italic: TextStyle,
    val body2Semi: TextStyle,
    val caption1: TextStyle,
    val caption2: TextStyle
)

/**
 * Four weights, each with an upright and an italic resource. Compose matches a style's weight and
 * style against these entries, so body1Italic (Normal, Italic) loads the regular italic file.
 */
private val MatterFont = FontFamily(
    Font(com.garrero.R.font.matter_garrero_bold, weight = FontWeight.Bold),
    Font(
        com.garrero.R.font.matter_garrero_bolditalic,
        weight = FontWeight.Bold,
        style = FontStyle.Italic
    ),
    Font(com.garrero.R.font.matter_garrero_medium, weight = FontWeight.Medium),
    Font(
        com.garrero.R.font.matter_garrero_mediumitalic,
        weight = FontWeight.Medium,
        style = FontStyle.Italic
    ),
    Font(com.garrero.R.font.matter_garrero_regular, weight = FontWeight.Normal),
    Font(
        com.garrero.R.font.matter_garrero_regularitalic,
        weight = FontWeight.Normal,
        style = FontStyle.Italic
    ),
    Font(com.garrero.R.font.matter_garrero_semibold, weight = FontWeight.SemiBold),
    Font(
        com.garrero.R.font.matter_garrero_semibolditalic,
        weight = FontWeight.SemiBold,
        style = FontStyle.Italic
    ),
)

/**
 * Passed as the argument to every entry's merge, so its specified fields override the entry's and
 * its unspecified ones leave the entry's values in place. fontWeight is null, meaning unspecified,
 * so each entry keeps its own weight; a weight set here would override all eighteen.
 * BaselineShift(0.109f) raises text by that fraction of the font size, about 1.74sp at 16sp.
 * LocaleList.current is read once, when this top-level value is initialized.
 */
private val ParentStyle = TextStyle(
    color = CNColorBrand.Ink3,
    fontFamily = MatterFont,
    fontWeight = null,
    baselineShift = BaselineShift(0.109f),
    localeList = LocaleList.current,
    textAlign = TextAlign.Start,
)

/**
 * Each entry takes its size, spacing and line height from its own TextStyle, and its color,
 * family, shift, locale and alignment from ParentStyle. For example, headline1 ends up Medium,
 * 32sp, -0.4sp spacing and 36sp line height, in MatterFont with Ink3 color. As a top-level val,
 * all eighteen merges run only once.
 */
val CNTextStyleDefault = CNTextStyle(
    headline1 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 32.sp,
        letterSpacing = (-0.4).sp,
        lineHeight = 36.sp,
    ).merge(ParentStyle),

    headline2 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 24.sp,
        letterSpacing = (-0.2).sp,
        lineHeight = 28.sp,
    ).merge(ParentStyle),

    headline3 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 20.sp,
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
    ).merge(ParentStyle),

    title1 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        letterSpacing = 0.2.sp,
        lineHeight = 20.sp,
    ).merge(ParentStyle),

    title2 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        letterSpacing = 0.2.sp,
        lineHeight = 16.sp,
    ).merge(ParentStyle),

    title3 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 12.sp,
        letterSpacing = 0.2.sp,
        lineHeight = 16.sp,
    ).merge(ParentStyle),

    label1 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
        lineHeight = 16.sp,
    ).merge(ParentStyle),

    label2 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        letterSpacing = 0.sp,
        lineHeight = 16.sp,
    ).merge(ParentStyle),

    sublabel1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
        lineHeight = 16.sp,
    ).merge(ParentStyle),

    sublabel2 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        letterSpacing = 0.sp,
        lineHeight = 16.sp,
    ).merge(ParentStyle),

    body1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
    ).merge(ParentStyle),

    body1Italic = TextStyle(
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontSize = 16.sp,
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
    ).merge(ParentStyle),

    body1Semi = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        letterSpacing = 0.2.sp,
        lineHeight = 24.sp,
    ).merge(ParentStyle),

    body2 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
        lineHeight = 20.sp,
    ).merge(ParentStyle),

    body2Italic = TextStyle(
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
        lineHeight = 20.sp,
    ).merge(ParentStyle),

    body2Semi = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        letterSpacing = 0.2.sp,
        lineHeight = 20.sp,
    ).merge(ParentStyle),

    caption1 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        letterSpacing = 1.2.sp,
        lineHeight = 16.sp,
    ).merge(ParentStyle),

    caption2 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 10.sp,
        letterSpacing = 0.8.sp,
        lineHeight = 16.sp,
    ).merge(ParentStyle),
)

/**
 * A design-time preview that draws each style using its own name as sample text. It reads the
 * styles through CNTheme.textStyle, so it shows whatever that supplies.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewTextStyles() {
    // mapOf keeps insertion order, so rows appear in the listed order. Names must stay unique,
    // because a duplicate key would replace the earlier entry and drop a row.
    val textStyles = mapOf(
        Pair("Headline1", CNTheme.textStyle.headline1),
        Pair("Headline2", CNTheme.textStyle.headline2),
        Pair("Headline3", CNTheme.textStyle.headline3),
        Pair("Title1", CNTheme.textStyle.title1),
        Pair("Title2", CNTheme.textStyle.title2),
        Pair("Title3", CNTheme.textStyle.title3),
        Pair("Label1", CNTheme.textStyle.label1),
        Pair("Label2", CNTheme.textStyle.label2),
        Pair("Sublabel1", CNTheme.textStyle.sublabel1),
        Pair("Sublabel2", CNTheme.textStyle.sublabel2),
        Pair("Body1", CNTheme.textStyle.body1),
        Pair("Body1Italic", CNTheme.textStyle.body1Italic),
        Pair("Body1Semi", CNTheme.textStyle.body1Semi),
        Pair("Body2", CNTheme.textStyle.body2),
        Pair("Body2Italic", CNTheme.textStyle.body2Italic),
        Pair("Body2Semi", CNTheme.textStyle.body2Semi),
        Pair("Caption1", CNTheme.textStyle.caption1),
        Pair("Caption2", CNTheme.textStyle.caption2),
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Even indices get the primary accent surface and odd indices the secondary one, so
        // Headline1 (0) is primary and Headline2 (1) is secondary, and neighbouring rows stay
        // distinguishable.
        textStyles.entries.forEachIndexed { index, (name, style) ->
            val backgroundColor: Color =
                if (index % 2 == 0) CNTheme.colors.surfaceAccentPrimary
                else CNTheme.colors.surfaceAccentSecondary

            // Box draws its children in order, so the divider, added first, sits behind the text.
            Box(
                modifier = Modifier.background(color = backgroundColor),
                contentAlignment = Alignment.TopStart,
            ) {
                // Draws a white line across the box's vertical center, showing where the text sits
                // relative to the middle of its row.
                Divider(
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .fillMaxWidth(),
                    color = Color.White,
                    thickness = CNTheme.dimensions.stroke.a,
                )

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Renders the sample name in the style stored under that name.
                    CNText(
                        text = name,
                        textStyle = style,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
