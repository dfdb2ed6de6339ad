/*
 * Draws the top of a menu item's detail list: a square cover image when a URL exists, otherwise a
 * tall blank gap, followed by an intro card with the title and description. The class only holds
 * these three values. Its `Content` extension must run inside a `LazyItemScope`, such as an item
 * block of a lazy list.
 */
package com.garrero.discover.modules.restaurantMenu.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.garrero.library.ui.components.cards.intro.CNCardIntro
import com.garrero.library.ui.components.cards.intro.CNCardIntroStyle
import com.garrero.library.ui.theme.CNTheme

internal class MenuItemHeader(
    private val imageUrl: String?,
    private val title: String,
    private val description: String
) {
    @Composable
    fun LazyItemScope.Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only a null `imageUrl` skips `let` and reaches `run`, because `AsyncImage` returns
            // Unit. A non-null but empty URL still takes the image branch.
            imageUrl?.let {
                // Width fills the column and `aspectRatio(1f)` makes the height equal to the
                // width, with `Crop` filling that square. The same tertiary surface colour shows
                // while loading, on failure and when the request data is null.
                AsyncImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .crossfade(true)
                        .build(),
                    placeholder = ColorPainter(
                        color = CNTheme.colors.surfaceTertiary
                    ),
                    error = ColorPainter(
                        color = CNTheme.colors.surfaceTertiary
                    ),
                    fallback = ColorPainter(
                        color = CNTheme.colors.surfaceTertiary
                    ),
                    contentDescription = "Menu Item Cover Photo",
                    contentScale = ContentScale.Crop
                )
            } ?: run {
                // The XL spacer keeps the card from touching the top edge when there is no image.
                Spacer(modifier = Modifier.height(CNTheme.dimensions.spacerHeight.XL))
            }
            CNCardIntro(
                title = title,
                body = description.ifEmpty { null },
                style = CNCardIntroStyle.Tall
            )
        }
    }
}
