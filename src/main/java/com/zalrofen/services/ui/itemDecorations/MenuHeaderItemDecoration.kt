/*
 * Spaces and draws dividers between menu rows, and reports the category header for the top visible
 * row. getItemOffsets reserves the drawable's height under each row and bottomPadding under the
 * last row, and it reserves nothing for excluded rows. onDraw paints dividers into those gaps and
 * then passes the resolved header to onCategoryChanged on every draw. Header lookups are cached
 * per position and never cleared.
 */
package com.zalrofen.services.ui.itemDecorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.services.extensions.convertToDp

open class MenuHeaderItemDecoration(
    private var context: Context,
    private val shouldAvoidDecorator: (Int) -> Boolean,
    private val hasDisclaimer: () -> Boolean,
    private val isHeader: (Int) -> Boolean,
    private val onCategoryChanged: (Int?) -> Unit,
    private val drawable: Drawable? = null,
    private val bottomPadding: Int = convertToDp(64f, context).toInt(), // Last item bottom padding
    private val horizontalItemPadding: Int = 0,
    private val isLastPoll: Boolean = true
) : RecyclerView.ItemDecoration() {
    private var headerPositionMap: MutableMap<Int, Int> = mutableMapOf()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val childPos = parent.getChildAdapterPosition(view)
        val isLastItem = childPos == state.itemCount - 1

        if (shouldAvoidDecorator(childPos)) {
            outRect.setEmpty()
        } else {
            // The last row gets bottomPadding only when isLastPoll is set and there is more than
            // one item; otherwise it gets the divider gap.
            if (isLastItem && isLastPoll && state.itemCount > 1) {
                outRect.bottom = bottomPadding
                outRect.top = 0
            } else {
                outRect.top = 0
                outRect.bottom = drawable?.intrinsicHeight ?: 0
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val parentStart = parent.paddingStart + horizontalItemPadding
        val parentEnd = parent.width - parent.paddingEnd - horizontalItemPadding
        val itemCount = parent.adapter?.itemCount ?: 0

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPos = parent.getChildAdapterPosition(child)
            val childParams = child.layoutParams as RecyclerView.LayoutParams
            val dividerTop = child.bottom + childParams.bottomMargin
            val dividerBottom = dividerTop + (drawable?.intrinsicHeight ?: 0)

            // The last adapter position never gets a divider, even when its reserved gap is the
            // divider height.
            if (!shouldAvoidDecorator(childPos) && childPos != itemCount - 1) {
                drawable?.apply {
                    setBounds(parentStart, dividerTop, parentEnd, dividerBottom)
                    draw(canvas)
                }
            }
        }

        // Find header position
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        // With a disclaimer, a top child at 0 maps to origin 1, so the disclaimer row is skipped;
        // a top child at 5 stays 5.
        val originPos = if (topChildPosition == 0 && hasDisclaimer()) {
            topChildPosition + 1
        } else {
            topChildPosition
        }

        if (originPos != RecyclerView.NO_POSITION) {
            getHeaderPositionIfChanged(originPos).let {
                onCategoryChanged(it)
            }
        }
    }

    private fun getHeaderPositionIfChanged(childPos: Int): Int {
        // For a header position, the cache holds the header before it, and the isHeader check
        // corrects this. With headers at 0 and 4, position 6 returns 4, and position 4 caches 0
        // but returns 4.
        val headerPos = headerPositionMap.getOrPut(childPos) {
            getPreviousHeader(childPos)
        }

        return if (isHeader(childPos)) childPos else headerPos
    }

    /**
     * Searches backwards from currentHeaderPos - 1 and falls back to 0, so rows above the first
     * header report 0.
     */
    private fun getPreviousHeader(currentHeaderPos: Int) =
        (currentHeaderPos - 1).downTo(0)
            .firstOrNull { isHeader(it) } ?: 0
}
