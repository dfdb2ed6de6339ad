/*
 * Holds a link row's content plus a payload of type R, and renders the row through CNListLink when
 * the bounded list calls ProvideComposable.
 */
package com.garrero.library.ui.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.list.BoundedListItem
import com.garrero.library.ui.components.list.CNListLink
import com.garrero.library.ui.components.list.CNListLinkStyle

/**
 * The data payload is never read while rendering. As a data-class property it still takes part in
 * equals, hashCode and copy, and so does the onClick lambda.
 */
data class CNListLinkModel<R>(
    val title: String? = null,
    val body: String? = null,
    val style: CNListLinkStyle = CNListLinkStyle.Default,
    val titleMaxLines: Int = 1,
    val bodyMaxLines: Int = 2,
    val leftIcon: CNIconModel? = null,
    val rightIcon: CNIconModel? = null,
    val showRuleLine: Boolean = false,
    val isEnabled: Boolean = true,
    @Deprecated(message = "Use OnClick on the UI Comp level and not the data class model.")
    val onClick: () -> Unit = {},
    val data: R,
) : BoundedListItem() {
    override val key: String
        get() = ""

    @Composable
    override fun ProvideComposable(listIndex: Int) {
        // Only the empty Modifier is passed, so this model offers no way to style the row; clicks
        // go to the deprecated onClick field.
        CNListLink(
            title = title,
            body = body,
            style = style,
            titleMaxLines = titleMaxLines,
            bodyMaxLines = bodyMaxLines,
            leftIcon = leftIcon,
            rightIcon = rightIcon,
            showRuleLine = showRuleLine,
            isEnabled = isEnabled,
            modifier = Modifier,
            onClick = onClick,
        )
    }
}
