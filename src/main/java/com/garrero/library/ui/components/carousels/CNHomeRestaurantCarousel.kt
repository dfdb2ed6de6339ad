/*
 * Renders a home-screen section made of a tappable header row above a set of restaurant cards
 * without photos, drawn from a CNHomeCarouselModel.RestaurantModel. Taps on the header go out
 * through onViewAllClick, and taps on a card go out through onCarouselItemClick with that card's
 * position and model. With exactly one restaurant the card fills the width in a Box; in every
 * other case the cards sit in a horizontally scrolling LazyRow. Two previews feed sample data
 * through CNTheme, one for each layout.
 */
package com.garrero.library.ui.components.carousels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.R
import com.garrero.library.ui.components.cards.restaurant.carousel.CNHomeRestaurantCarouselCardWithoutPhoto
import com.garrero.library.ui.components.link.CNLinkIcon
import com.garrero.library.ui.components.link.CNLinkIconStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNHomeCarouselModel
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * Reads only the model's title and carouselList here. The header and the cards take their sizes
 * and spacing from CNTheme.dimensions, so the composable must run inside a CNTheme.
 */
@Composable
fun <T, R : Any> CNHomeRestaurantCarousel(
    homeCNHomeCarouselModel: CNHomeCarouselModel.RestaurantModel<T, R>,
    onViewAllClick: () -> Unit,
    onCarouselItemClick: (Int, CNRestaurantCardModel<R>) -> Unit,
) {
    // The outer column paints the surface background and adds the medium vertical spacing above
    // the header and below the cards.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CNTheme.colors.surfacePrimary)
            .padding(
                vertical = CNTheme.dimensions.spacerHeight.m,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The click handler sits on the whole row, so a tap on the title, the spacer or the arrow
        // all call onViewAllClick.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CNTheme.dimensions.spacerWidth.s)
                .safeClickable { onViewAllClick() },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title whatever width the spacer and arrow leave, so a long
            // title is held back instead of pushing the arrow out of the row.
            CNText(
                text = homeCNHomeCarouselModel.title,
                textStyle = CNTheme.textStyle.headline3,
                modifier = Modifier.weight(1f),
            )

            Spacer(
                modifier = Modifier.width(CNTheme.dimensions.spacerWidth.s),
            )

            // The arrow gets no click handler of its own here; taps on it reach the row's handler.
            CNLinkIcon(
                icon = ImageVector.vectorResource(id = R.drawable.v_icon_arrow_right_thin_small),
                iconDescription = "Arrow Right",
                style = CNLinkIconStyle.Default,
            )
        }

        // A single restaurant is shown full width instead of in a scrolling row
        if (homeCNHomeCarouselModel.carouselList.size == 1) {
            // The single card gets small spacing on all sides and no scrolling.
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = CNTheme.dimensions.spacerWidth.s,
                        vertical = CNTheme.dimensions.spacerHeight.s,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // first() cannot throw in this branch because the size check requires one element,
                // and the index passed back is therefore always 0.
                val homeCardModel = homeCNHomeCarouselModel.carouselList.first() as CNRestaurantCardModel<R>
                CNHomeRestaurantCarouselCardWithoutPhoto(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(CNTheme.dimensions.cardHeight.b),
                    homeCardModel = homeCardModel,
                    onCardClick = {
                        onCarouselItemClick(0, homeCardModel)
                    },
                )
            }
        } else {

            // An empty carouselList also reaches this branch and shows the header above an empty
            // row. The content padding insets the first and last cards, while scrolled cards can
            // still pass under the row's edges.
            LazyRow(
                modifier = Modifier
                    .padding(vertical = CNTheme.dimensions.spacerHeight.s)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = CNTheme.dimensions.spacerWidth.s),
                horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
            ) {

                val items = homeCNHomeCarouselModel.carouselList
                // The index is the item's position in carouselList, so tapping the second card
                // reports 1 together with that card's model.
                itemsIndexed(items) { index, restaurant ->
                    CNHomeRestaurantCarouselCardWithoutPhoto(
                        modifier = Modifier
                            .widthIn(
                                min = CNTheme.dimensions.cardWidth.b,
                            )
                            .height(CNTheme.dimensions.cardHeight.b),
                        homeCardModel = restaurant,
                        onCardClick = { onCarouselItemClick(index, restaurant) },
                    )
                }
            }
        }
    }
}

/**
 * Preview of the full-width layout, with a one-item list and a long name.
 */
@Composable
@Preview(showBackground = true, name = "CNHomeRestaurantCarousel - Single")
private fun CNHomeRestaurantCarouselSingle() {
    val carouselList = listOf(
        CNRestaurantCardModel(
            rowId = "",
            name = "Really Really Long Restaurant Name Example",
            cuisine = "Cuisine",
            distance = "0.0 mi",
            currentStatus = "Order ahead · Opens today at 11:00am",
        ),
    )

    // The preview fills data with 0 and sets hasPhotos to false; this composable reads neither
    // value.
    val carouselModel =
        CNHomeCarouselModel.RestaurantModel(
            title = "New On Platepoint",
            hasPhotos = false,
            carouselList = carouselList,
            data = 0,
        )

    CNTheme {
        // The callbacks are no-ops because the preview only checks layout.
        CNHomeRestaurantCarousel(carouselModel, {}) { _, _ -> }
    }
}

/**
 * Preview of the scrolling layout: two items reach the LazyRow branch, and the long first name
 * sits beside a short one.
 */
@Composable
@Preview(showBackground = true, name = "CNHomeRestaurantCarousel - Multi")
private fun CNHomeRestaurantCarouselMulti() {
    val carouselList = listOf(
        CNRestaurantCardModel(
            rowId = "",
            name = "Really Really Long Restaurant Name Example",
            cuisine = "Cuisine",
            distance = "0.0 mi",
            currentStatus = "Order ahead · Opens today at 11:00am",
        ),
        CNRestaurantCardModel(
            rowId = "",
            name = "Restaurant Name",
            cuisine = "Cuisine",
            distance = "0.0 mi",
            currentStatus = "Order ahead · Opens today at 11:00am",
        ),
    )

    val carouselModel =
        CNHomeCarouselModel.RestaurantModel(
            title = "New On Platepoint",
            hasPhotos = false,
            carouselList = carouselList,
            data = 0,
        )

    CNTheme {
        // The empty lambdas let the preview draw without acting on taps.
        CNHomeRestaurantCarousel(carouselModel, {}) { _, _ -> }
    }
}
