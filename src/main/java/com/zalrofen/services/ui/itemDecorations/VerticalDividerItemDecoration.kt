package com.zalrofen.services.ui.itemDecorations

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * For vertical lists: a divider [dividerHeight] high under every item but the last, inset at its
 * start and end by the padding values; their top and bottom are added above and below every item.
 * [skipFirstItem] leaves the first row (a title) without a divider. Either [padding] or
 * [paddingValues] names the padding.
 */
class VerticalDividerItemDecoration(
    private val drawable: Drawable,
    private val dividerHeight: Int,
    private val skipFirstItem: Boolean = false,
    padding: PaddingValues? = null,
    paddingValues: PaddingValues? = null
) : RecyclerView.ItemDecoration() {

    data class PaddingValues(
        val start: Int = 0,
        val top: Int = 0,
        val end: Int = 0,
        val bottom: Int = 0
    )

    private val insets = padding ?: paddingValues ?: PaddingValues()

    private fun hasDivider(position: Int, itemCount: Int) =
        position != RecyclerView.NO_POSITION && position != itemCount - 1 && !(skipFirstItem && position == 0)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = insets.top
        outRect.bottom = insets.bottom + if (hasDivider(position, state.itemCount)) dividerHeight else 0
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + insets.start
        val right = parent.width - parent.paddingRight - insets.end
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent.getChildAdapterPosition(child), state.itemCount)) continue
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + insets.bottom
            drawable.setBounds(left, top, right, top + dividerHeight)
            drawable.draw(canvas)
        }
    }
}
