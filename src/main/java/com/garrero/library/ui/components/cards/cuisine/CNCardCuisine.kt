/*
 * Draws a fixed-height, rounded, clickable card for one cuisine type, with its image at the top
 * and its label pinned to the bottom, and a preview that shows every cuisine type in a grid. The
 * image is loaded asynchronously through Coil from the type's vector id, and the label also serves
 * as the image's content description.
 */
package com.garrero.library.ui.components.cards.cuisine

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CuisineType
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNCardCuisine(
    cuisineType: CuisineType,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and the theme height is chained after it, so callers
    // control width and placement while the card keeps its standard height.
    CNCard(
        shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.xs),
        backgroundColor = CNTheme.colors.surfaceSecondary,
        modifier = modifier.height(CNTheme.dimensions.cardHeight.a)
    ) {
        val context: Context = LocalContext.current
        val label: String = cuisineType.label
        Column(
            modifier = Modifier
                .fillMaxSize()
                .safeClickable(
                    onClick = onClick
                )
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.s
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The request is built with the current context and uses the type's vector id as its
            // data; Coil resolves and loads it when the image is drawn.
            val model: ImageRequest = ImageRequest.Builder(context = context)
                .data(cuisineType.vectorId)
                .build()
            AsyncImage(
                model = model,
                contentDescription = label,
                modifier = Modifier
                    .size(CNTheme.dimensions.boundingBox.s),
                contentScale = ContentScale.None
            )

            // A weighted spacer takes all leftover height in the column, pushing the label to the
            // bottom of the card.
            Spacer(modifier = Modifier.weight(1f))

            CNText(
                text = cuisineType.label,
                style = CNTheme.textStyle.label1,
                color = CNTheme.colors.contentPrimary,
                maxLines = 2
            )
        }
    }
}

@Preview
@Composable
fun CNCardCuisinePreview() {
    val cuisineTypes: Array<CuisineType> = CuisineType.values()
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.background(CNTheme.colors.surfacePrimary),
        contentPadding = PaddingValues(
            horizontal = CNTheme.dimensions.spacerWidth.s,
            vertical = CNTheme.dimensions.spacerHeight.s
        ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s)
    ) {
        // One card per enum value, looked up by index; for example, five types give three rows,
        // and the last row holds a single card.
        items(count = cuisineTypes.size) { index ->
            CNCardCuisine(
                cuisineType = cuisineTypes[index],
                onClick = {},
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}
