/*
 * Renders a fixed-size "order again" card for a menu item, showing its name, modifier text and
 * price beside an optional photo, a divider, and a bottom row with the date text and a quick-add
 * icon button. The public composable lays out the card and delegates to three private pieces: Info
 * for the text column, Image for the rounded photo, and BottomBar for the date and action slot.
 * Taps anywhere on the content go to onClick, while the quick-add button reports to
 * onQuickAddClick. The model's type parameter is only passed through, and the card never reads
 * model.data.
 */
package com.garrero.library.ui.components.cards.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.garrero.R
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNIconButton
import com.garrero.library.ui.components.button.CNIconButtonSize
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNMenuItemOrderAgainCardModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * Generic over R only so that any model type is accepted; the layout reads only the model's string
 * fields and imageUrl.
 */
@Composable
fun <R> CNMenuItemOrderAgainCard(
    model: CNMenuItemOrderAgainCardModel<R>,
    onClick: () -> Unit,
    onQuickAddClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card width and height are fixed by theme dimensions, so long text is clipped or wrapped
    // inside them rather than growing the card.
    CNCard(
        modifier = modifier
            .width(width = CNTheme.dimensions.cardWidth.b)
            .height(height = CNTheme.dimensions.cardHeight.c)
    ) {
        // safeClickable sits on the padded content column, so the whole inner area forwards taps
        // to onClick, while the nested icon button has its own onQuickAddClick handler.
        Column(
            verticalArrangement = Arrangement.spacedBy(
                space = CNTheme.dimensions.spacerHeight.s
            ),
            modifier = Modifier
                .safeClickable { onClick() }
                .fillMaxSize()
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.s
                )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    space = CNTheme.dimensions.spacerWidth.xs
                ),
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives the text whatever width the image leaves, and the height equals
                // the image's boundingBox.xxxl size, so the text column and photo share the same
                // top and bottom.
                Info(
                    name = model.name,
                    description = model.modifiers,
                    price = model.price,
                    modifier = Modifier
                        .weight(1f)
                        .height(CNTheme.dimensions.boundingBox.xxxl)
                )
                // With a null imageUrl nothing is added, and the weighted Info column takes the
                // full row width.
                model.imageUrl?.let { image ->
                    Image(imageUrl = image)
                }
            }
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = CNTheme.colors.borderPrimary,
                thickness = CNTheme.dimensions.stroke.a
            )
            // weight(1f) hands the bottom bar the height left after the top row and divider, and
            // CenterVertically in BottomBar centres the date and button in that space.
            BottomBar(
                text = model.date,
                action = {
                    CNIconButton(
                        iconModel = CNIconModel(
                            imageVector = ImageVector.vectorResource(id = R.drawable.v_icon_plus_thin_medium),
                            iconDescription = "Quick Add"
                        ),
                        size = CNIconButtonSize.Small,
                        style = CNButtonStyle.Outlined,
                        onClick = onQuickAddClick
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }
    }
}

/**
 * Because Info gets a fixed height, SpaceBetween pins the name to the top and the price to the
 * bottom, with the description in between capped at two lines.
 */
@Composable
private fun Info(
    name: String,
    description: String,
    price: String,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        CNText(
            text = name,
            style = CNTheme.textStyle.title2,
            color = CNTheme.colors.contentPrimary
        )
        CNText(
            text = description,
            style = CNTheme.textStyle.sublabel2,
            color = CNTheme.colors.contentPrimary,
            maxLines = 2
        )
        CNText(
            text = price,
            style = CNTheme.textStyle.sublabel2,
            color = CNTheme.colors.contentPrimary
        )
    }
}

@Composable
private fun Image(
    imageUrl: String,
    modifier: Modifier = Modifier,
) {
    // The Card clips the photo to the small-radius rounded shape with no elevation, at the same
    // square size used for the Info height.
    Card(
        shape = CNTheme.shapes.AllRoundShape(radius = CNTheme.dimensions.radius.xs),
        elevation = CNTheme.dimensions.elevation.none,
        modifier = modifier.size(CNTheme.dimensions.boundingBox.xxxl)
    ) {
        // The placeholder, error and fallback painters all use the same surface colour, so
        // loading, a failed request and null data all show one plain tile. Crop fills the square,
        // trimming whichever side overflows.
        AsyncImage(
            model = ImageRequest.Builder(context = LocalContext.current)
                .data(data = imageUrl)
                .crossfade(enable = true)
                .build(),
            contentDescription = "Menu Item Photo",
            placeholder = ColorPainter(color = CNTheme.colors.surfaceTertiary),
            error = ColorPainter(color = CNTheme.colors.surfaceTertiary),
            fallback = ColorPainter(color = CNTheme.colors.surfaceTertiary),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * The text takes weight(1f), which pushes the action slot to the row's end edge regardless of text
 * length.
 */
@Composable
private fun BottomBar(
    text: String,
    action: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = CNTheme.textStyle.sublabel2,
    textColor: Color = CNTheme.colors.contentSecondary,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CNText(
            text = text,
            style = textStyle,
            modifier = Modifier.weight(1f),
            color = textColor
        )
        action()
    }
}

/**
 * Uses a null imageUrl to show the no-photo layout, and a String in data, so R is inferred as
 * String.
 */
@Composable
private fun CNCardMenuReorderPreview() {
    CNMenuItemOrderAgainCard(
        model = CNMenuItemOrderAgainCardModel(
            name = "Item Name",
            modifiers = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor aliqua",
            price = "$0.00",
            date = "Sunday",
            imageUrl = null,
            data = "foo"
        ),
        onClick = {},
        onQuickAddClick = {}
    )
}
