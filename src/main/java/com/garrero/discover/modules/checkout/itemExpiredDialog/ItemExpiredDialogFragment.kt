/*
 * Shows a full-screen, top-anchored dialog listing cart items that can no longer be ordered, using
 * the list and restaurant id packed by getBundle. onCreateDialog builds the window by hand,
 * onCreateView inflates the layout, and onStart waits 300 ms before wiring buttons and filling the
 * list, only while the view is still attached. The first button drops the stored cart for the
 * restaurant and pops back past the checkout screen. The second reports back to the previous
 * back-stack entry and closes.
 */
package com.garrero.discover.modules.checkout.itemExpiredDialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import android.widget.RelativeLayout
import com.garrero.discover.R
import com.garrero.discover.databinding.DialogFragmentItemExpiredBinding
import com.garrero.discover.databinding.ItemItemExpiredHeaderBinding
import com.garrero.discover.services.storage.MemoryStorage
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview
import com.zalrofen.services.ui.itemDecorations.VerticalDividerItemDecoration
import com.zalrofen.services.ui.viewBinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ItemExpiredDialogFragment : Hilt_ItemExpiredDialogFragment<Any>() {

    private val binding by viewBinding { DialogFragmentItemExpiredBinding.bind(it) }

    /**
     * Assigned only in setupList, and only when the arguments hold a list.
     */
    private lateinit var adapter: NonPaginatedAdapterRecylerview<ShoppingCartItem>
    @Inject
    lateinit var memoryStorage: MemoryStorage


    companion object {
        /**
         * The keys must match the ones read in retrieveExpiredList and retrieveRestaurantId. The
         * list is read back with getSerializable, so it has to travel as a Serializable value.
         */
        fun getBundle(expiredList: List<ShoppingCartItem>, restaurantId: String): Bundle {
            return bundleOf(
                "queryKey" to expiredList,
                "modelKey" to restaurantId
            )
        }
    }

    override var screenName: String = "modal_expired_item"


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An empty full-size container gives the window a root to size against before the inflated
        // layout is shown.
        val rl = RelativeLayout(requireContext())
        rl.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(rl)
        // The window is pinned to the top and not dimmed, since it covers the whole screen anyway.
        dialog.window?.attributes?.gravity = Gravity.TOP
        dialog.window?.setDimAmount(0f)
        // The light-bar flags make the status and navigation bar icons dark so they show against
        // the white background set below.
        dialog.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)

        dialog.window?.setBackgroundDrawable(resources.getDrawable(R.color.white, null))
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setCancelable(true);

        // Only the key-up of Back is consumed and turned into a navigation pop, so the dialog
        // leaves through the nav controller. Key-down and other keys return false and fall
        // through.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event?.action == KeyEvent.ACTION_UP)) {
                navController?.popBackStack()
                true
            } else false
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_item_expired, container, false)
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)

        // This runs on every onStart, so setup can repeat. The attachment check skips it if the
        // dialog was closed during the 300 ms wait.
        handler.postDelayed({
            if (view?.isAttachedToWindow == true) {
                setupInteractions()
                setupList()
            }
        }, 300L)
    }

    private fun retrieveExpiredList(): List<ShoppingCartItem>? {
        // The safe cast yields null for a missing or wrongly typed argument, which setupList
        // treats as a reason to close.
        return arguments?.getSerializable("queryKey") as? List<ShoppingCartItem>
    }

    private fun retrieveRestaurantId(): String? {
        return arguments?.getString("modelKey")
    }

    private fun setupInteractions() {
        binding.itemexpiredClose.setOnSafeClickListener { navController?.popBackStack() }
        binding.itemexpiredButton1.setOnSafeClickListener {
            // Re-emits the currently selected restaurant to observers; the !! throws if none is
            // selected.
            memoryStorage.selectedRestaurantObservable.onNext(memoryStorage.selectedRestaurant!!)
            retrieveRestaurantId()?.let {
                var s = memoryStorage.getShoppingCart(it)
                if (s != null) {
                    memoryStorage.removeShoppingCart(s)
                }
            }
            // Inclusive pop removes checkoutFragment as well as this dialog.
            navController?.popBackStack(R.id.checkoutFragment, true)
        }
        binding.itemexpiredButton2.setOnSafeClickListener {
            updatePreviousStackEntry(true, this@ItemExpiredDialogFragment.javaClass.simpleName)
            navController?.popBackStack()
        }
    }

    private fun setupList() {
        val list = retrieveExpiredList()
        if (list != null) {
            adapter = NonPaginatedAdapterRecylerview<ShoppingCartItem>(
                null,
                *arrayOf(
                    ItemExpiredAdapterDelegate()
                )
            )

            binding.itemexpiredList.layoutManager = LinearLayoutManager(context)
            // The count check keeps repeated onStart calls from stacking a second divider
            // decoration.
            if (binding.itemexpiredList.itemDecorationCount == 0) binding.itemexpiredList.addItemDecoration(
                VerticalDividerItemDecoration(
                    resources.getDrawable(R.color.white, null),
                    30
                )
            )

            val headerView = layoutInflater.inflate(R.layout.item_item_expired_header, binding.itemexpiredList, false)
            ItemItemExpiredHeaderBinding.bind(headerView)
                .apply { iehItemsTitle.text = if (list.size == 1) "1 Item" else "${list.size} Items" }
            adapter.setHeaderView(headerView)
            binding.itemexpiredList.adapter = adapter
            adapter.updateList(list)
        } else {
            navController?.popBackStack()
        }
    }

}
