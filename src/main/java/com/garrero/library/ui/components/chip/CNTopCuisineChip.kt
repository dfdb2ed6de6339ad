package com.garrero.library.ui.components.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * A cuisine to pick from the top cuisines: its picture in a circle with the name below. Until the
 * picture loads, and without one, the circle shows the secondary surface color.
 *
 * @param title The cuisine's name.
 * @param imageUrl The address of the cuisine's picture, or null for none.
 * @param onClick Called when the chip is clicked.
 * @param modifier The modifier applied to the chip.
 */
@Composable
fun CNTopCuisineChip(
    title: String,
    imageUrl: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .width(CNTheme.dimensions.boundingBox.xxxxl)
            .safeClickable(onClick = onClick)
            .padding(vertical = CNTheme.dimensions.spacerHeight.xs),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xxs)
    ) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .crossfade(true)
                .build(),
            contentDescription = title,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(CNTheme.dimensions.boundingBox.xxxl)
                .clip(CircleShape)
                .background(CNTheme.colors.surfaceSecondary)
        )
        Text(
            text = title,
            style = CNTheme.textStyle.sublabel2,
            color = CNTheme.colors.contentPrimary,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Preview
@Composable
private fun CNTopCuisineChipPreview() {
    CNTopCuisineChip(title = "Chinese", imageUrl = null, onClick = {})
}
