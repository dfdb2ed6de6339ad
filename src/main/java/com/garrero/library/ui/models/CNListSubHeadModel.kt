/*
 * Holds a sub-heading's content and renders it as a bounded list item through CNListSubHead.
 */
package com.garrero.library.ui.models

import androidx.compose.runtime.Composable
import com.garrero.library.ui.components.list.BoundedListItem
import com.garrero.library.ui.components.list.CNListSubHead
import kotlin.collections.emptyList

data class CNListSubHeadModel(
    val title: String,
    val body: String? = null,
    val bodyClickableTextModels: List<CNClickableTextModel> = emptyList(),
    val tag: CNTagModel? = null,
    val hasRuleLine: Boolean = true,
) : BoundedListItem() {

    /**
     * The key is the title, so two sub-heads with the same title share a key.
     */
    override val key: String = title

    @Composable
    override fun ProvideComposable(listIndex: Int) {
        CNListSubHead(model = this)
    }
}
