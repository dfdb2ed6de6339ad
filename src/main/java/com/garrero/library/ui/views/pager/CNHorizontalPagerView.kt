package com.garrero.library.ui.views.pager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import com.garrero.R
import com.garrero.databinding.CnHorizontalPagerViewBinding

/**
 * A horizontal pager with its page indicator below. Pages come from [adapter]; pageMargin sets
 * the gap between pages.
 */
class CNHorizontalPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = CnHorizontalPagerViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
        context.obtainStyledAttributes(attrs, R.styleable.CNHorizontalPagerView).apply {
            val pageMargin = getDimensionPixelSize(R.styleable.CNHorizontalPagerView_pageMargin, 0)
            if (pageMargin > 0) {
                binding.pagerList.setPageTransformer(MarginPageTransformer(pageMargin))
            }
            recycle()
        }
    }

    /**
     * The pages' adapter. Setting it also hooks the indicator up to the pager.
     */
    var adapter: RecyclerView.Adapter<*>?
        get() = binding.pagerList.adapter
        set(value) {
            binding.pagerList.adapter = value
            binding.pagerIndicator.attachTo(binding.pagerList)
        }

    /**
     * Moves to page, animated when smoothScroll is true.
     */
    fun setCurrentPage(page: Int, smoothScroll: Boolean) {
        binding.pagerList.setCurrentItem(page, smoothScroll)
    }
}
