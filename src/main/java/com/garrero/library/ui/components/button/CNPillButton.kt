/*
 * Draws a pill-shaped button by wrapping CNButton and taking the outer modifier, content padding,
 * icon size and label text style from the chosen CNPillButtonSize. Inside the button it lays out,
 * in order, an optional left icon, the centered label and an optional right icon, with spacers
 * only beside icons that are present. Two previews show every style and size combination plus a
 * disabled row, one with the regular styles and one with the inverse styles.
 */
package com.garrero.library.ui.components.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

import com.garrero.R
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNPillButton(
  label: String,
  size: CNPillButtonSize,
  style: CNButtonStyle,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  leftIconModel: CNIconModel? = null,
  rightIconModel: CNIconModel? = null,
  enabled: Boolean = true,
  elevation: CNButtonElevation = CNButtonElevation.None,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
  CNButton(
    style = style,
    onClick = onClick,
    modifier = modifier.then(size.modifier()),
    enabled = enabled,
    elevation = elevation,
    interactionSource = interactionSource,
    contentPadding = size.contentPadding()
  ) {
    // Computed once so the left and right icons always share the same size for a given
    // CNPillButtonSize.
    val iconSize = size.iconSize()
    leftIconModel?.let {
      Icon(
        it.icon,
        it.iconDescription,
        Modifier.size(iconSize),
        tint = it.iconTint
      )
      // This spacer sits inside the null check, so a button without a left icon has no leading gap
      // before the label.
      Spacer(modifier = Modifier.width(CNTheme.dimensions.spacerWidth.XS))
    }
    CNText(
      text = label,
      style = size.textStyle(style).copy(color = Color.Unspecified),
      textAlign = TextAlign.Center
    )
    rightIconModel?.let {
      // Mirrors the left side: the gap comes before the icon and is added only when a right icon
      // exists.
      Spacer(modifier = Modifier.width(CNTheme.dimensions.spacerWidth.XS))
      Icon(
        it.icon,
        it.iconDescription,
        Modifier.size(iconSize),
        tint = it.iconTint
      )
    }
  }
}

@Composable
@CNDevicePreview
private fun CNPillButtonPreview() {
  // Empty descriptions are used for these preview icons.
  val leftIconModel =
    CNIconModel(
      vectorId = R.drawable.v_icon_time_thin_small,
      iconDescription = ""
    )
  val rightIconModel =
    CNIconModel(
      vectorId = R.drawable.v_icon_caret_down_thin_small,
      iconDescription = ""
    )

  // Sizes run from largest to smallest, so each preview row shows a button shrinking from left to
  // right.
  val pillButtonSizes =
    listOf(
      CNPillButtonSize.Large,
      CNPillButtonSize.Medium,
      CNPillButtonSize.Small,
    )
  val buttonStyles =
    listOf(
      CNButtonStyle.Filled,
      CNButtonStyle.Outlined,
      CNButtonStyle.Caution
    )

  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // One row per style with three sizes each, giving a 3 by 3 grid of enabled buttons.
    buttonStyles.forEach { style ->
      Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
      ) {
        pillButtonSizes.forEach { size ->
          CNPillButton(
            label = "Text Label",
            size = size,
            style = style,
            onClick = {},
            leftIconModel = leftIconModel,
            rightIconModel = rightIconModel
          )
        }
      }
    }

    // An extra row shows the disabled state, but only for the first style in the list.
    Row(
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      pillButtonSizes.forEach { size ->
        CNPillButton(
          label = "Text Label",
          size = size,
          style = buttonStyles.first(),
          onClick = {},
          leftIconModel = leftIconModel,
          rightIconModel = rightIconModel,
          enabled = false
        )
      }
    }
  }
}

/**
 * Same layout as the preview above, but with the inverse style variants.
 */
@Composable
@CNDevicePreview
private fun CNPillButtonPreviewInverse() {
  val leftIconModel =
    CNIconModel(
      vectorId = R.drawable.v_icon_time_thin_small,
      iconDescription = ""
    )
  val rightIconModel =
    CNIconModel(
      vectorId = R.drawable.v_icon_caret_down_thin_small,
      iconDescription = ""
    )

  val pillButtonSizes =
    listOf(
      CNPillButtonSize.Large,
      CNPillButtonSize.Medium,
      CNPillButtonSize.Small,
    )
  val buttonStyles =
    listOf(
      CNButtonStyle.FilledInverse,
      CNButtonStyle.OutlinedInverse,
      CNButtonStyle.CautionInverse
    )

  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // Again one row per inverse style across all three sizes, giving nine enabled buttons.
    buttonStyles.forEach { style ->
      Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
      ) {
        pillButtonSizes.forEach { size ->
          CNPillButton(
            label = "Text Label",
            size = size,
            style = style,
            onClick = {},
            leftIconModel = leftIconModel,
            rightIconModel = rightIconModel
          )
        }
      }
    }

    Row(
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      pillButtonSizes.forEach { size ->
        CNPillButton(
          label = "Text Label",
          size = size,
          style = buttonStyles.first(),
          onClick = {},
          leftIconModel = leftIconModel,
          rightIconModel = rightIconModel,
          enabled = false
        )
      }
    }
  }
}
