/*
 * Draws one full-width, clickable list row: an optional leading icon in a sized box, a title and a
 * body stacked in a column that takes the remaining width, an optional trailing icon, and an
 * optional divider underneath. The overload that takes a CNListLinkModel only copies the model's
 * fields into the parameter-based overload, which does all of the layout. The interaction source
 * is shared between the click handling and the pressed-state read, so pressing the row recolors
 * its background. The preview stacks several variants so that icon, text and divider combinations
 * can be compared.
 */
package com.garrero.library.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garrero.R
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * Renders a clickable list row described by [listLinkModel].
 */
@Composable
fun <R> CNListLink(
  listLinkModel: CNListLinkModel<R>,
  leftIconBoundingBoxSize: CNListIconBoxSize = CNListIconBoxSize.XS,
  backgroundColor: Color = CNTheme.colors.surfacePrimary,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {}
) = CNListLink(
  title = listLinkModel.title,
  body = listLinkModel.body,
  style = listLinkModel.style,
  titleMaxLines = listLinkModel.titleMaxLines,
  bodyMaxLines = listLinkModel.bodyMaxLines,
  leftIcon = listLinkModel.leftIcon,
  leftIconBoundingBoxSize = leftIconBoundingBoxSize,
  rightIcon = listLinkModel.rightIcon,
  showRuleLine = listLinkModel.showRuleLine,
  isEnabled = listLinkModel.isEnabled,
  backgroundColor = backgroundColor,
  interactionSource = interactionSource,
  onClick = onClick,
  modifier = modifier
)

/**
 * Despite the deprecation, this overload holds the whole layout and the model-based overload
 * forwards every field to it, so any change to how the row renders belongs here.
 */
@Deprecated(
  message = "No longer using this comp without its model.",
  replaceWith = ReplaceWith("CNListLink that takes listLinkModel")
)
@Composable
fun CNListLink(
  title: String? = null,
  body: String? = null,
  style: CNListLinkStyle = CNListLinkStyle.Default,
  titleMaxLines: Int = 1,
  bodyMaxLines: Int = 2,
  leftIcon: CNIconModel? = null,
  leftIconBoundingBoxSize: CNListIconBoxSize = CNListIconBoxSize.XS,
  rightIcon: CNIconModel? = null,
  showRuleLine: Boolean = false,
  isEnabled: Boolean = true,
  backgroundColor: Color = CNTheme.colors.surfacePrimary,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {}
) {

  // The same interactionSource is passed to safeClickable below, so press interactions on the row
  // update this state and trigger recomposition. A caller who passes in a shared source reads the
  // same pressed state.
  val isPressed by interactionSource.collectIsPressedAsState()
  // fillMaxWidth is chained after the caller's modifier, so the caller's modifiers are applied
  // first.
  val baseModifier = modifier.fillMaxWidth()

  // With indication set to null, this background change is the only press feedback the row gives.
  // compositeOver blends the overlay by its alpha onto backgroundColor, so a fully transparent
  // overlay would leave the color unchanged.
  val background = if (isPressed) {
    CNTheme.colors.pressedOverlay.compositeOver(backgroundColor)
  } else {
    backgroundColor
  }
  // The background comes before clickable and padding, so both the color and the touch target
  // cover the full width, including the horizontal inset. Vertical padding is 0 here because the
  // inner Row supplies it, which keeps the divider flush with the bottom edge.
  val rowModifier = baseModifier
    .background(background)
    .safeClickable(
      interactionSource = interactionSource,
      indication = null,
      enabled = isEnabled,
      onClick = onClick
    )
    .padding(horizontal = CNTheme.dimensions.spacerWidth.s, vertical = 0.dp)

  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = rowModifier,
  ) {
    // The medium vertical padding applies only around the icon and text content, not around the
    // divider that follows this Row.
    Row(
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
      modifier = Modifier.padding(vertical = CNTheme.dimensions.spacerHeight.m)
    ) {
      // A null leftIcon adds no child at all, so no spacedBy gap is inserted and the text starts
      // at the padding edge.
      if (leftIcon != null) {
        Box(
          contentAlignment = Alignment.Center,
          modifier = Modifier
            .size(leftIconBoundingBoxSize.value)
        ) {
          // matchParentSize stretches the icon to fill the box, so the icon scales with
          // leftIconBoundingBoxSize: XS by default, S in one preview.
          Icon(
            imageVector = leftIcon.icon,
            contentDescription = leftIcon.iconDescription,
            modifier = Modifier.matchParentSize(),
            tint = leftIcon.iconTint
          )
        }
      }

      // weight(1f) gives this column all the width the icons leave over, which pushes the right
      // icon to the end edge even when the text is short.
      Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xxs),
        horizontalAlignment = Alignment.Start
      ) {
        // If both title and body are null, the column is empty but still takes up the weighted
        // width.
        if (title != null) {
          CNText(
            text = title,
            style = CNTheme.textStyle.title2,
            maxLines = titleMaxLines
          )
        }
        if (body != null) {
          // Only the body color depends on style; the title always keeps CNText's default color.
          CNText(
            text = body,
            style = CNTheme.textStyle.body2,
            color = style.bodyColor(),
            maxLines = bodyMaxLines
          )
        }
      }

      if (rightIcon != null) {
        // Unlike the left box, this one always has the theme's xs bounding size and cannot be
        // changed by the caller.
        Box(
          contentAlignment = Alignment.Center,
          modifier = Modifier
            .size(CNTheme.dimensions.boundingBox.xs)
        ) {
          // With a plain Modifier the icon keeps its own default size and is centered in the box
          // rather than stretched to fill it.
          Icon(
            imageVector = rightIcon.icon,
            contentDescription = rightIcon.iconDescription,
            modifier = Modifier,
            tint = rightIcon.iconTint,
          )
        }
      }
    }

    // The divider sits inside the outer Column, so it inherits the horizontal inset and spans only
    // the padded content width.
    if (showRuleLine) {
      CNDivider(
        modifier = Modifier.fillMaxWidth(),
        color = CNTheme.colors.borderPrimary,
        thickness = CNTheme.dimensions.stroke.a
      )
    }
  }
}

@Preview
@Composable
fun CNListLinkPreview() {
  Column(
  ) {
    CNListLink(
      title = "Pickup for Thu, Jan 20 @ 1:15 PM",
      leftIcon = CNIconModel(
        vectorId = R.drawable.v_icon_date_thin_medium,
        iconDescription = "Date"
      ),
      rightIcon = CNIconModel(
        vectorId = R.drawable.v_icon_caret_down_thin_small,
        iconDescription = "Caret Down"
      ),
      backgroundColor = CNTheme.colors.surfaceSecondary,
    )

    // This long body checks that the default bodyMaxLines of 2 cuts the text off.
    CNListLink(
      title = "Title",
      body = "Lorem ipsum dore " +
              "LLorem ipsum dore " +
              "Lorem ipsum dore " +
              "Lorem ipsum dore " +
              "Lorem ipsum dore " +
              "Lorem ipsum dore " +
              "Lorem ipsum dore " +
              "Lorem ipsum dore" +
              "Lorem ipsum dore",
      leftIcon = CNIconModel(
        vectorId = R.drawable.v_icon_profile_thin_medium,
        iconDescription = "Profile"
      ),
      showRuleLine = true
    )

    // With no icons, the text column alone fills the row.
    CNListLink(
      title = "Title",
      body = " Lorem ipsum dore",
      showRuleLine = true
    )

    CNListLink(
      title = "Title",
      leftIcon = CNIconModel(
        vectorId = R.drawable.v_icon_profile_thin_medium,
        iconDescription = "Profile"
      ),
      showRuleLine = true,
      onClick = {}
    )

    // The S bounding box enlarges the left icon, because that icon stretches to fill its box.
    CNListLink(
      title = "Title",
      body = "Lorem ipsum dore " +
              "LLorem ipsum dore " +
              "Lorem ipsum dore " +
              "Lorem ipsum dore " +
              "Lorem ipsum dore " +
              "Lorem ipsum dore " +
              "Lorem ipsum dore " +
              "Lorem ipsum dore" +
              "Lorem ipsum dore",
      leftIcon = CNIconModel(
        vectorId = R.drawable.v_icon_promo_fill_large,
        iconDescription = "Profile"
      ),
      leftIconBoundingBoxSize = CNListIconBoxSize.S,
      showRuleLine = true,
      onClick = {}
    )

    CNListLink(
      title = "Title",
      rightIcon = CNIconModel(
        vectorId = R.drawable.v_icon_promo_fill_large,
        iconDescription = "Profile"
      ),
      showRuleLine = true,
      onClick = {}
    )

    CNListLink(
      title = "Title",
      rightIcon = CNIconModel(
        vectorId = R.drawable.v_icon_promo_fill_large,
        iconDescription = "Profile"
      ),
      showRuleLine = true,
      onClick = {}
    )

    CNListLink(
      title = "Title",
      leftIcon = null,
      rightIcon = CNIconModel(
        vectorId = R.drawable.v_icon_promo_fill_large,
        iconDescription = "Profile"
      ),
      showRuleLine = true,
      onClick = {}
    )

    // Uses the model-based overload. data is the model's generic payload, so "" makes R a String.
    // With no title, only the body shows, colored by the Success style.
    CNListLink(
      listLinkModel = CNListLinkModel(
        body = "Body Success",
        style = CNListLinkStyle.Success,
        leftIcon = CNIconModel(
          vectorId = R.drawable.v_icon_promo_thin_medium,
          iconDescription = "Profile",
        ),
        rightIcon = CNIconModel(
          vectorId = R.drawable.v_icon_caret_right_thin_medium,
          iconDescription = "Profile",
        ),
        showRuleLine = true,
        data = "",
      ),
      onClick = {}
    )
  }
}
