/*
 * Draws a centered row of rounded rectangles, one per page, and highlights selectedPage. attachTo
 * ties the view to a ViewPager2: a page-change callback sets selectedPage and an adapter observer
 * resets pageCount. Each setter then asks for a redraw, and pageCount also asks for a new measure.
 * Sizes and colors are read once from styled attributes, with dp defaults scaled by the screen
 * density.
 */
package com.garrero.library.ui.views.pager

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garrero.R

/**
 * A row of page indicators, one per page of the attached [ViewPager2], the current page's drawn
 * in selectedIndicatorColor. Sizes and colors come from the CNHorizontalPagerIndicatorView
 * attributes.
 */
class CNHorizontalPagerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Pixels per dp; at density 2.0 the 8dp defaults below become 16px.
     */
    private val density = resources.displayMetrics.density
    private var indicatorColor = Color.LTGRAY
    private var selectedIndicatorColor = Color.DKGRAY
    private var indicatorWidth = 8 * density
    private var indicatorHeight = 8 * density
    private var indicatorRadius = 4 * density
    private var indicatorSpacing = 8 * density

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    /**
     * Kept so that a later attachTo can unregister the previous callback and observer.
     */
    private var attachedPager: ViewPager2? = null
    private var attachedAdapter: RecyclerView.Adapter<*>? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * The measured width depends on the page count, so a change needs requestLayout as well as
     * invalidate.
     */
    var pageCount: Int = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /**
     * Only the colors depend on the selection, so a redraw is enough. A value outside 0 until
     * pageCount highlights no indicator.
     */
    var selectedPage: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CNHorizontalPagerIndicatorView).apply {
            indicatorColor = getColor(R.styleable.CNHorizontalPagerIndicatorView_indicatorColor, indicatorColor)
            selectedIndicatorColor = getColor(
                R.styleable.CNHorizontalPagerIndicatorView_selectedIndicatorColor, selectedIndicatorColor
            )
            indicatorWidth = getDimension(R.styleable.CNHorizontalPagerIndicatorView_indicatorWidth, indicatorWidth)
            indicatorHeight = getDimension(R.styleable.CNHorizontalPagerIndicatorView_indicatorHeight, indicatorHeight)
            indicatorRadius = getDimension(R.styleable.CNHorizontalPagerIndicatorView_indicatorRadius, indicatorRadius)
            indicatorSpacing = getDimension(R.styleable.CNHorizontalPagerIndicatorView_indicatorSpacing, indicatorSpacing)
            // Typed arrays must be recycled once read.
            recycle()
        }
    }

    /**
     * Follows the pager: the page count tracks its adapter and the selection its current page.
     */
    fun attachTo(pager: ViewPager2) {
        // Takes the current state first, so the row is right before any callback fires; a pager
        // with no adapter shows no indicators.
        pageCount = pager.adapter?.itemCount ?: 0
        selectedPage = pager.currentItem
        // Drops the listeners of an earlier attachTo, so an old pager or adapter no longer drives
        // this view.
        pageChangeCallback?.let { attachedPager?.unregisterOnPageChangeCallback(it) }
        adapterDataObserver?.let { attachedAdapter?.unregisterAdapterDataObserver(it) }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectedPage = position
            }
        }
        pager.registerOnPageChangeCallback(callback)
        attachedPager = pager
        pageChangeCallback = callback
        val observer = object : RecyclerView.AdapterDataObserver() {
            // Every change recounts from the adapter instead of adding or subtracting itemCount.
            override fun onChanged() {
                pageCount = pager.adapter?.itemCount ?: 0
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
        }
        attachedAdapter = pager.adapter
        attachedAdapter?.registerAdapterDataObserver(observer)
        adapterDataObserver = observer
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, 3 pages at density 2.0 give 3 × 16 + 2 × 16 = 80px, plus padding; zero
        // pages give 0, which avoids a negative spacing term.
        val width = if (pageCount == 0) 0f else pageCount * indicatorWidth + (pageCount - 1) * indicatorSpacing
        setMeasuredDimension(
            resolveSize((width + paddingLeft + paddingRight).toInt(), widthMeasureSpec),
            resolveSize((indicatorHeight + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val totalWidth = if (pageCount == 0) 0f else pageCount * indicatorWidth + (pageCount - 1) * indicatorSpacing
        // The row is centered in the view's full width and height.
        var left = (width - totalWidth) / 2f
        val top = (height - indicatorHeight) / 2f
        for (page in 0 until pageCount) {
            paint.color = if (page == selectedPage) selectedIndicatorColor else indicatorColor
            rect.set(left, top, left + indicatorWidth, top + indicatorHeight)
            canvas.drawRoundRect(rect, indicatorRadius, indicatorRadius, paint)
            left += indicatorWidth + indicatorSpacing
        }
    }
}
