/*
 * Groups four text-input kinds as singleton objects under one sealed class, each extending its own
 * base type, and supplies a shared helper that draws an optional clickable icon. The opt-in at
 * file level covers the experimental Compose UI API for everything declared here.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.garrero.library.ui.components.text.textInput

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

sealed class CNTextInput {
  object Standard : CNTextInputStandard()
  
  object Password : CNTextInputPassword()
  
  object CreditCard : CNTextInputCreditCard()
  
  object Phone : CNTextInputPhone()
  
  @Composable
  fun CNIconModel?.getIconComposable(
    onClick: (() -> Unit)? = null
  ) {
    /**
     * A null model emits nothing at all, so no box space is taken.
     */
    this?.let { model ->
      Box(modifier = Modifier.size(CNTheme.dimensions.boundingBox.xS),
          contentAlignment = Alignment.Center) {
        Icon(
            imageVector = model.icon,
            contentDescription = model.iconDescription,
            tint = model.iconTint,
            modifier = Modifier
                .clickable { onClick?.invoke() }
                .offset(y = (-1).dp)
        )
      }
    }
  }
}
