package com.garrero.discover.modules.tabs.home.list

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * The root of the home feed (fragment_home_list): a MotionLayout whose transition state the
 * fragment saves and restores, and sends back to its start when the list is reset.
 */
class HomeMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr)
