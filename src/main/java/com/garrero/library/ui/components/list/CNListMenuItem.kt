/*
 * Draws one clickable row of a menu list from a CNListMenuItemModel. The title, an optional body
 * and an optional price are stacked at the start of the row, and a rounded image card sits at the
 * end. One shimmer modifier, built from the model's shimmer flags, is attached to all four
 * elements, so they show or hide the placeholder effect together. The image is requested at the
 * card's size in pixels, and an optional rule line is drawn across the bottom of the row.
 */
package com.garrero.library.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.garrero.library.ui.components.shimmer.shimmer
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.extensions.getCustomImageUrl
import com.garrero.library.ui.models.CNListMenuItemModel
import com.garrero.library.ui.theme.CNTheme
import kotlin.math.roundToInt

/**
 * Emits the row; R is the type parameter of the model and is not read here, and onClick fires for
 * a tap anywhere in the row, padding included.
 */
@Composable
fun <R> CNListMenuItem(
    model: CNListMenuItemModel<R>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Padding comes after background and clickable, so the surface color and the touch target both
    // cover the horizontal inset as well as the content.
    Box(
        modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(CNTheme.colors.surfacePrimary)
            .padding(horizontal = CNTheme.dimensions.spacerWidth.s)
    ) {
        // Reused as the end margin of each text block, keeping a fixed gap between the text column
        // and the image card.
        val spacerWidth = CNTheme.dimensions.spacerWidth.s

        ConstraintLayout(
            Modifier
                .fillMaxWidth()
                .padding(vertical = CNTheme.dimensions.spacerHeight.m)
        ) {
            val (title, description, price, image) = createRefs()
            // A packed chain keeps title, body and price together as one block instead of
            // spreading them over the row's height.
            createVerticalChain(title, description, price, chainStyle = ChainStyle.Packed)

            // Built once and appended with then() to every child, so a single model flag switches
            // the shimmer on or off for all parts.
            val shimmer = Modifier.shimmer(
                model.showShimmer,
                model.shimmerType,
                CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.XS)
            )

            // Fixed size applied to both width and height of the image card, so the image is
            // always square.
            val imageDimension = Dimension.value(CNTheme.dimensions.boundingBox.XXXXL)

            CNText(
                text = model.title,
                style = CNTheme.textStyle.title2,
                modifier = Modifier
                    .constrainAs(title) {
                        // The title starts at the image's top edge rather than the parent's,
                        // lining up the text block with the picture.
                        top.linkTo(image.top)
                        start.linkTo(parent.start)
                        end.linkTo(image.start, margin = spacerWidth)
                        // fillToConstraints lets the text take all space between the parent start
                        // and the image margin, so maxLines wraps inside that width.
                        width = Dimension.fillToConstraints
                    }
                    .then(shimmer),
                maxLines = model.titleMaxLines
            )
            // An empty body is skipped the same way as null, so no blank padded line is laid out.
            model.body?.takeIf { it.isNotEmpty() }?.let {
                CNText(
                    text = it,
                    style = CNTheme.textStyle.body2,
                    modifier = Modifier
                        .padding(top = CNTheme.dimensions.spacerHeight.XS)
                        .constrainAs(description) {
                            top.linkTo(title.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(image.start, margin = spacerWidth)
                            width = Dimension.fillToConstraints
                        }
                        .then(shimmer),
                    maxLines = model.bodyMaxLines
                )
            }

            // Same rule as the body: a null or empty price draws nothing.
            model.price?.takeIf { it.isNotEmpty() }?.let {
                CNText(
                    text = it,
                    style = CNTheme.textStyle.body2,
                    modifier = Modifier
                        .padding(top = CNTheme.dimensions.spacerHeight.XS)
                        .constrainAs(price) {
                            top.linkTo(description.bottom)
                            // Linking the bottom to the image's bottom, together with the top
                            // link, gives the chain both ends to pack between.
                            bottom.linkTo(image.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(image.start, margin = spacerWidth)
                            width = Dimension.fillToConstraints
                        }
                        .then(shimmer),
                    maxLines = model.priceMaxLines
                )
            }

            // Converts the dp bounding box to whole pixels for the image request; for example, 80
            // dp at density 2.0 becomes 160, requested as 160 by 160.
            val pixelDimension = with(LocalDensity.current) {
                CNTheme.dimensions.boundingBox.XXXXL.toPx().roundToInt()
            }
            // Stays null when the model has no URL, which later hides the card.
            val imageUrl = model.imageUrl?.let {
                it.getCustomImageUrl(pixelDimension, pixelDimension, 40)
            }
            Card(
                elevation = CNTheme.dimensions.elevation.none,
                shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.m),
                modifier = Modifier
                    .constrainAs(image) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                        height = imageDimension
                        width = imageDimension
                        // Gone collapses the card, so the text blocks, linked to its start,
                        // stretch toward the end of the row.
                        visibility = if (imageUrl != null) Visibility.Visible else Visibility.Gone
                    }
                    .then(shimmer)
            ) {
                // ImageRequest.Builder needs an Android Context, which is taken from the
                // composition.
                val context = LocalContext.current
                // Placeholder, error and fallback all use the same tertiary color, so loading, a
                // failed load and a null URL look the same.
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(imageUrl)
                        .crossfade(true)
                        .build(),
                    alignment = Alignment.Center,
                    contentDescription = "Menu Item Photo",
                    contentScale = ContentScale.Crop,
                    placeholder = ColorPainter(CNTheme.colors.surfaceTertiary),
                    error = ColorPainter(CNTheme.colors.surfaceTertiary),
                    fallback = ColorPainter(CNTheme.colors.surfaceTertiary)
                )
            }
        }

        // Aligned to the bottom of the Box, over the padded content, and inset by the Box's
        // horizontal padding.
        if (model.showRuleLine) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                thickness = CNTheme.dimensions.stroke.a
            )
        }
    }
}

/**
 * Preview with body, price and image.
 */
@Preview(showBackground = true)
@Composable
fun CNListMenuItemPreview1() {
    CNListMenuItem(
        model = CNListMenuItemModel(
            title = "Item Name",
            body = "Lorem ipsum dore LLorem ipsum dore Lorem ipsum dore Lorem ipsum dore " +
                    "Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore" +
                    "Lorem ipsum dore",
            price = "$0.00",
            imageUrl = "https://placeholder.com",
            data = ""
        ),
        onClick = {}
    )
}

/**
 * Preview without an image, showing the text filling the row.
 */
@Preview(showBackground = true)
@Composable
fun CNListMenuItemPreview2() {
    CNListMenuItem(
        model = CNListMenuItemModel(
            title = "Item Name",
            body = "Lorem ipsum dore LLorem ipsum dore Lorem ipsum dore Lorem ipsum dore " +
                    "Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore" +
                    "Lorem ipsum dore",
            price = "$0.00",
            imageUrl = null,
            data = ""
        ),
        onClick = {}
    )
}

/**
 * Preview with no body, so the price follows the title directly.
 */
@Preview(showBackground = true)
@Composable
fun CNListMenuItemPreview3() {
    CNListMenuItem(
        model = CNListMenuItemModel(
            title = "Item Name",
            body = null,
            price = "$0.00",
            imageUrl = "https://placeholder.com",
            data = ""
        ),
        onClick = {}
    )
}

/**
 * Preview with neither body nor image.
 */
@Preview(showBackground = true)
@Composable
fun CNListMenuItemPreview4() {
    CNListMenuItem(
        model = CNListMenuItemModel(
            title = "Item Name",
            body = null,
            price = "$0.00",
            imageUrl = null,
            data = ""
        ),
        onClick = {}
    )
}

/**
 * Preview of the loading state.
 */
@Preview(showBackground = true)
@Composable
fun CNListMenuItemWithShimmer() {
    val model = CNListMenuItemModel(
        title = "Item Name",
        body = "Lorem ipsum dore LLorem ipsum dore Lorem ipsum dore Lorem ipsum dore " +
                "Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore" +
                "Lorem ipsum dore",
        price = "$0.00",
        imageUrl = "foo",
        data = ""
    )
    // showShimmer is mutable on the model and is set before the model is passed in, so the first
    // composition already shows the shimmer.
    model.showShimmer = true
    CNListMenuItem(model = model, onClick = {})
}
