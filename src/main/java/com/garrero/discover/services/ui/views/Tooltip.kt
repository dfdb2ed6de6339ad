/*
 * Shows a message in a PopupWindow, either as a dropdown under an anchor view or at a position
 * within a parent. Tapping the tooltip's root dismisses it.
 */
package com.garrero.discover.services.ui.views

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import com.garrero.discover.R
import com.garrero.discover.databinding.ViewTooltipBinding

class Tooltip(context: Context, message: String) {

    private val binding = ViewTooltipBinding.inflate(
        LayoutInflater.from(context)
    ).apply {
        tooltipText.text = message

        // The listener reads popup, which is declared below, only when clicked, and by then
        // construction has finished and popup is set.
        tooltipRoot.setOnClickListener {
            popup.dismiss()
        }
    }

    private val popup: PopupWindow = PopupWindow(
        binding.root,
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
    ).apply {
        isOutsideTouchable = true
        animationStyle = R.style.tooltip_animation
    }

    val isShowing get() = popup.isShowing

    fun dismiss() {
        popup.dismiss()
    }

    fun showAtAnchor(anchor: View, xOffset: Int = 0, yOffset: Int = 0) {
        popup.showAsDropDown(anchor, xOffset, yOffset)
    }

    /**
     * Takes x and y before gravity so gravity can default, then reorders them to match
     * PopupWindow.showAtLocation(parent, gravity, x, y).
     */
    fun showAtLocation(parent: View, x: Int, y: Int, gravity: Int = Gravity.NO_GRAVITY) {
        popup.showAtLocation(parent, gravity, x, y)
    }

    companion object {
        const val distance = 1609.34
    }
}
