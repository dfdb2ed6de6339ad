package com.garrero.library.ui.components.cards.intro

import com.garrero.R
import com.garrero.library.ui.components.tag.CNTagLabelStyle
import com.garrero.library.ui.components.tag.CNTagStyle
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNTagModel

/**
 * Two sample tags for the card previews: an outlined one with an icon and a plain promo one.
 */
internal fun generateMockTagList(): List<CNTagModel> = listOf(
    CNTagModel(
        label = "Label",
        style = CNTagStyle.Outlined,
        labelStyle = CNTagLabelStyle.Caption,
        icon = CNIconModel(vectorId = R.drawable.v_icon_heart_thin_small, iconDescription = "Like")
    ),
    CNTagModel(
        label = "Promo",
        style = CNTagStyle.Promo,
        labelStyle = CNTagLabelStyle.Sublabel
    )
)
