package com.zalrofen.services.ui.itemHelpers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.services.extensions.convertToDp

/**
 * Swipe left to delete: rows for which [canSwipe] is false don't move. While a row is swiped a red
 * background with "Delete" shows behind it. What a swipe does is the subclass's onSwiped.
 */
abstract class SwipeToDeleteCallback(
    context: Context,
    private val canSwipe: (RecyclerView.ViewHolder) -> Boolean = { true }
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val background = ColorDrawable(Color.parseColor("#D32F2F"))
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = convertToDp(16f, context)
        textAlign = Paint.Align.RIGHT
    }
    private val labelMargin = convertToDp(24f, context)

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (canSwipe(viewHolder)) super.getSwipeDirs(recyclerView, viewHolder) else 0

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        if (dX < 0) {
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            background.draw(c)
            val baseline = itemView.top + itemView.height / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2
            c.drawText(DELETE_LABEL, itemView.right - labelMargin, baseline, labelPaint)
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    private companion object {
        const val DELETE_LABEL = "Delete"
    }
}
