package com.garrero.library.ui.components.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.garrero.R
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNIconButton
import com.garrero.library.ui.components.button.CNIconButtonSize
import com.garrero.library.ui.models.CNIconModel

/**
 * The heart on a restaurant card. Each click flips it between liked (filled) and not liked
 * (outlined) and passes the new state to [onLikeToggle]. It starts not liked, as the card model
 * carries no like state.
 */
@Composable
internal fun CNRestaurantCardLikeButton(
    onLikeToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    var isLiked by rememberSaveable { mutableStateOf(false) }
    CNIconButton(
        iconModel = if (isLiked) {
            CNIconModel(R.drawable.v_icon_heart_fill_small, "Unlike")
        } else {
            CNIconModel(R.drawable.v_icon_heart_thin_small, "Like")
        },
        size = CNIconButtonSize.Small,
        style = CNButtonStyle.Filled,
        onClick = {
            isLiked = !isLiked
            onLikeToggle(isLiked)
        },
        modifier = modifier
    )
}
