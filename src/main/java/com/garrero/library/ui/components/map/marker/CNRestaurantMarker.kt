/*
 * Picks one of six restaurant marker drawables from the model's isOpen, hasPromo and isSelected
 * flags, then rasterizes it into a map BitmapDescriptor at the dp size for the selection state.
 * Each rendered descriptor is cached per resource id in markerCache, so only the first request for
 * a given drawable reads the density and allocates a bitmap.
 */
package com.garrero.library.ui.components.map.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.garrero.R
import com.garrero.library.ui.models.CNRestaurantMarkerModel
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

class CNRestaurantMarker {

    val markerCache = hashMapOf<Int, BitmapDescriptor>()

    val defaultSize = 36.dp to 36.dp
    val selectedSize = 44.dp to 50.dp

    // Returns a raw BitmapDescriptor for use in displaying restaurant markers on various maps
    @Composable
    fun getMarker(
        context: Context,
        model: CNRestaurantMarkerModel,
    ): BitmapDescriptor? {
        var markerRes: Int
        // Closed markers ignore hasPromo, so a closed, selected restaurant with a promo still gets
        // the closed selected artwork; among open ones, promo is checked before the plain open
        // cases.
        if (!model.isOpen && !model.isSelected) {
            markerRes = R.drawable.marker_restaurant_closed_default
        } else if (!model.isOpen && model.isSelected) {
            markerRes = R.drawable.marker_restaurant_closed_selected
        } else if (model.isOpen && model.hasPromo && model.isSelected) {
            markerRes = R.drawable.marker_restaurant_promo_selected
        } else if (model.isOpen && model.hasPromo && !model.isSelected) {
            markerRes = R.drawable.marker_restaurant_promo_default
        } else if (model.isOpen && model.isSelected) {
            markerRes = R.drawable.marker_restaurant_open_selected
        } else { // Is Open, unselected, no promo
            markerRes = R.drawable.marker_restaurant_open_default
        }

        var markerDescriptor = markerCache[markerRes]
        if (markerDescriptor == null) {
            val drawable = ContextCompat.getDrawable(context, markerRes) ?: return null
            // Size follows selection only, so the closed, promo and open selected markers all
            // share 44 by 50 dp.
            val size = if (model.isSelected) selectedSize else defaultSize
            val density = LocalDensity.current
            val width = with(density) { size.first.roundToPx() }
            val height = with(density) { size.second.roundToPx() }
            // Bounds match the bitmap so the drawable fills it exactly; selected at density 3.0
            // gives 132 by 150 px.
            drawable.setBounds(0, 0, width, height)
            val bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )
            drawable.draw(Canvas(bitmap))

            markerDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
            // Stored under its resource id before returning, so a second call with the same flags
            // skips drawing.
            markerCache[markerRes] = markerDescriptor!!
        }

        return markerDescriptor
    }
}
