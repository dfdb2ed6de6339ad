/*
 * Root FrameLayout that handles window insets itself. On the first pass it stores the status-bar
 * height in shared storage under "statusH". On every pass it pads left, right and bottom by the
 * system-bar insets while keeping its current top padding, and it returns the insets without
 * calling super.
 */
package com.garrero.discover.services.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import com.zalrofen.services.storage.SpStorage

class RootView : FrameLayout {
    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
    }

    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        insets?.apply {
            val rootInsets = WindowInsetsCompat.toWindowInsetsCompat(this, this@RootView)

            // Ensures that status-bar height has been persisted.
            if (SpStorage.getIntKey(context, "statusH") == 0) {
                val barInsets = rootInsets.getInsets(WindowInsetsCompat.Type.statusBars())
                SpStorage.saveIntKey(context, "statusH", barInsets.top)
            }

            // Applies system-bar insets as padding, keeping the top padding.
            rootInsets.getInsets(WindowInsetsCompat.Type.systemBars()).apply {
                setPadding(left, paddingTop, right, bottom)
            }

            return this
        }

        // Only null insets reach the default handling.
        return super.onApplyWindowInsets(insets)
    }
}
