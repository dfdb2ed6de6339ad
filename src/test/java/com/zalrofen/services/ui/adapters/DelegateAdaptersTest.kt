/*
 * Exercises PaginationAdapter and NonPaginatedAdapterRecylerview under Robolectric with one
 * delegate that shows strings in a stock one-line row. It calls onCreateViewHolder and
 * onBindViewHolder directly in place of a RecyclerView's layout pass. The tests count how often
 * the load-more and empty-view listeners fire as rows are bound, attached or paged. They also
 * check how a loading row, an empty row or a header changes item counts and positions.
 */
package com.zalrofen.services.ui.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter
import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter.PaginationParams
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder
import com.zalrofen.services.ui.views.EmptyViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DelegateAdaptersTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val parent = FrameLayout(context)
    /**
     * The stock row's root view is a TextView, which bind casts itemView to.
     */
    private val row = android.R.layout.simple_list_item_1

    private inner class TextDelegate : BaseAdapterDelegate<String>() {
        override fun equalsItemViewType(item: Any) = item is String
        override fun getLayoutId() = row
        /**
         * ViewBinding has one method, so the lambda makes the already inflated row its root.
         */
        override fun getViewBinding(itemView: View) = ViewBinding { itemView }
        override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?) =
            object : BaseViewHolder<String>(getViewBinding(itemView), itemListener) {
                override fun bind(item: String, position: Int) {
                    (itemView as TextView).text = item
                }
            }
    }

    /** Creates and binds every row, as a RecyclerView showing them all would. */
    private fun RecyclerView.Adapter<RecyclerView.ViewHolder>.bindAll() = (0 until itemCount).map { position ->
        onCreateViewHolder(parent, getItemViewType(position)).also { onBindViewHolder(it, position) }
    }

    @Test
    fun theLoadingRowAsksOncePerPageUntilTheLastPage() {
        var loads = 0
        val adapter = PaginationAdapter<String>(null, TextDelegate()).apply {
            setLoadingLayout(row)
            setOnLoadMoreListener { loads++ }
            updateList(listOf("a", "b"))
        }
        // Two items plus the loading row that setLoadingLayout adds at the end.
        assertEquals(3, adapter.itemCount)
        adapter.bindAll()
        // Binding the loading row a second time does not ask again; only one load is requested for
        // the current page.
        adapter.bindAll()
        assertEquals(1, loads)

        adapter.addList(listOf("c"))
        // New items plus new pagination params let the loading row ask for the next page on the
        // next bind.
        adapter.setPaginationParams(PaginationParams(offset = 3))
        adapter.bindAll()
        assertEquals(2, loads)
        // With no header, getItem(2) is the third list item.
        assertEquals("c", adapter.getItem(2))

        adapter.setPaginationParams(PaginationParams(lastPage = true))
        // With lastPage set the loading row is gone: three items give three rows, and binding asks
        // for nothing more.
        assertEquals(3, adapter.itemCount)
        adapter.bindAll()
        assertEquals(2, loads)
    }

    @Test
    fun emptyListsShowTheEmptyRowAndAutoLoadAsksForTheFirstPage() {
        var loads = 0
        var emptyShown = 0
        val adapter = PaginationAdapter<String>(null, TextDelegate()).apply {
            setEmptyLayout(row)
            setOnEmptyViewListener { emptyShown++ }
            setOnLoadMoreListener { loads++ }
        }
        // Attaching an empty auto-loading adapter to a RecyclerView asks for the first page before
        // any row is bound.
        RecyclerView(context).adapter = adapter
        assertEquals(1, loads)

        adapter.setPaginationParams(PaginationParams(lastPage = true))
        // An empty last page shows a single EmptyViewHolder, and binding it calls the empty-view
        // listener once.
        assertTrue(adapter.bindAll().single() is EmptyViewHolder)
        assertEquals(1, emptyShown)

        val manual = PaginationAdapter<String>(null, TextDelegate()).apply {
            setAutoLoad(false)
            setOnLoadMoreListener { loads++ }
        }
        RecyclerView(context).adapter = manual
        // setAutoLoad(false) stops attaching from asking, so the shared counter stays at 1.
        assertEquals(1, loads)
    }

    @Test
    fun aHeaderShiftsListPositionsByOne() {
        val adapter = NonPaginatedAdapterRecylerview<String>(null, TextDelegate()).apply {
            headerView = TextView(context)
            setEmptyLayout(row)
        }
        // With a header and no items, row 0 is the header and row 1 the empty row.
        assertTrue(adapter.bindAll()[1] is EmptyViewHolder)
        adapter.updateList(listOf("a", "b"))
        assertEquals(3, adapter.itemCount)
        // getItem takes the adapter position, so with the header at 0 the first list item is at 1.
        assertEquals("a", adapter.getItem(1))
        assertEquals("b", ((adapter.bindAll()[2].itemView) as TextView).text)
    }
}
