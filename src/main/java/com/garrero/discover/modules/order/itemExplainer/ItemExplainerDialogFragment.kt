/*
 * Shows a small, fixed-size, draggable bottom sheet with a title header, a body message and one OK
 * button. getBundle stores the title under "modelKey" and the message under "queryKey", and the
 * lazy title and message properties read those same keys back, so both sides must match. The
 * header's close action and the OK button both pop the nav back stack, and do nothing when
 * navController is null.
 */
package com.garrero.discover.modules.order.itemExplainer

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import com.garrero.discover.R
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.services.extensions.snakeCase
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ItemExplainerDialogFragment : Hilt_ItemExplainerDialogFragment() {


    /**
     * Read on first access and then cached; if the arguments bundle or the key is absent, it falls
     * back to an empty string.
     */
    private val title: String by lazy {
        arguments?.getString("modelKey") ?: ""
    }

    private val message: String by lazy {
        arguments?.getString("queryKey") ?: ""
    }

    override val bottomSheetSize = CNBottomSheetModalSize.SmallFixed

    override val isDraggable = true

    /**
     * Prefixes the snakeCase form of the title with "modal_", so it follows whatever title the
     * arguments supplied.
     */
    override val screenName: String
        get() = "modal_${title.snakeCase()}"

    @Composable
    override fun CNSheetScope.setBodyContent() {

        sheetHeader(title = title, onCloseClick = { navController?.popBackStack() }, modifier = Modifier)

        Box(
            modifier = Modifier
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.m
                )
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            CNText(message, style = CNTheme.textStyle.body2)
        }

        dockButtonSingle(
            null,
            null,
            stringResource(id = R.string.ok),
            true,
            null,
            null,
            { navController?.popBackStack() },
            Modifier
        )
    }

    companion object {
        fun getBundle(
            title: String,
            message: String
        ): Bundle = bundleOf(
            "modelKey" to title,
            "queryKey" to message
        )
    }
}
