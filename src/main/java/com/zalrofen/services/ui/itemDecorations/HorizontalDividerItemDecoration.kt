package com.zalrofen.services.ui.itemDecorations

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * For horizontal lists: a gap after every item but the last, with the divider drawn in it, and
 * [padding] before the first item, between items and after the last. The gap after an item is
 * [itemDecorationSpacing] (or its other name [rightMargin]) plus [padding]. Either [divider] or
 * [drawable] names the drawable.
 */
class HorizontalDividerItemDecoration(
    divider: Drawable? = null,
    private val itemDecorationSpacing: Int = 0,
    private val padding: Int = 0,
    drawable: Drawable? = null,
    private val rightMargin: Int = 0
) : RecyclerView.ItemDecoration() {

    private val dividerDrawable: Drawable? = divider ?: drawable

    private val spacing get() = itemDecorationSpacing + rightMargin

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val isLast = position == state.itemCount - 1
        outRect.left = if (position == 0) padding else 0
        outRect.right = if (isLast) padding else spacing + padding
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = dividerDrawable ?: return
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) continue
            val left = child.right + (child.layoutParams as RecyclerView.LayoutParams).rightMargin
            divider.setBounds(left, top, left + spacing + padding, bottom)
            divider.draw(canvas)
        }
    }
}
