/*
 * Holds an info row's display settings as a list item; when the bounded list calls
 * ProvideComposable, it passes every field unchanged to CNListInfo.
 */
package com.garrero.library.ui.models

import androidx.compose.runtime.Composable
import com.garrero.library.ui.components.list.BoundedListItem
import com.garrero.library.ui.components.list.CNListInfo

data class CNListInfoModel(
    val title: String? = null,
    val body: String? = null,
    val titleMaxLines: Int = 1,
    val bodyMaxLines: Int = 2,
    val leftIcon: CNIconModel? = null,
    val showRuleLine: Boolean = false,
) : BoundedListItem() {
    /**
     * The key is one fixed constant for every instance, so it never tells rows with different
     * content apart.
     */
    override val key: String
        get() = ""

    @Composable
    override fun ProvideComposable(listIndex: Int) {
        CNListInfo(
            title = title,
            body = body,
            titleMaxLines = titleMaxLines,
            bodyMaxLines = bodyMaxLines,
            leftIcon = leftIcon,
            showRuleLine = showRuleLine,
        )
    }
}
