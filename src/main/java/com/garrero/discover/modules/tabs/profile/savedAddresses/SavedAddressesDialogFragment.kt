/*
 * Shows a user's saved delivery addresses in a full-screen dialog anchored to the bottom of the
 * screen. The list is first filled from the fragment arguments, then replaced whenever
 * MemoryStorageViewModel emits the stored user. Tapping a row stores that address as a temporary
 * confirm address and opens the confirmation dialog, while the header row opens location search to
 * add an address; a new address passed back through updateParentDialog is put at the top of the
 * list. Swiping a row records it in removedAddress and asks CustomerViewModel to remove it. A
 * server response of type 13 then drops the row or redraws it, and clears removedAddress.
 */
package com.garrero.discover.modules.tabs.profile.savedAddresses

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrero.discover.R
import com.garrero.discover.databinding.DialogFragmentSavedAddressesBinding
import com.garrero.discover.models.UserType
import com.garrero.discover.modules.locationSearch.ConfirmAddressDialogFragment
import com.garrero.discover.modules.locationSearch.LocationSearchDialogFragment
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.navigation.BaseDialogFragment
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.CustomerViewModel
import com.garrero.discover.viewModels.MemoryStorageViewModel
import com.zalrofen.models.Address
import com.zalrofen.models.ServerResponse
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview
import com.zalrofen.services.ui.itemHelpers.SwipeToDeleteCallback
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.EmptyViewHolder
import com.zalrofen.services.ui.viewBinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint
class SavedAddressesDialogFragment: Hilt_SavedAddressesDialogFragment() {

    companion object {
        private const val USER_ID = "modelKey"
        private const val SAVED_ADDRESSES = "queryKey"


        /**
         * A null savedAddresses is stored as a null value, so retrieveAddresses returns null and
         * the list is filled only from user storage.
         */
        fun getBundle(userId: String, savedAddresses: ArrayList<Address>?): Bundle {
            return bundleOf(
                USER_ID to userId,
                SAVED_ADDRESSES to savedAddresses
            )
        }
    }

    /**
     * Assigned in setupCardList, so updateParentDialog and both observers rely on onViewCreated
     * having run that step first.
     */
    internal lateinit var adapter: NonPaginatedAdapterRecylerview<Address>

    @Inject lateinit var localPreferencesRepository: LocalPreferencesRepository
    @Inject lateinit var memoryStorage: MemoryStorage
    @Inject lateinit var userRepository: UserRepository

    override var screenName: String = "saved_addresses"

    private var disposable = CompositeDisposable()

    private val viewModel: CustomerViewModel by viewModels()
    private val memoryStorageViewModel: MemoryStorageViewModel by viewModels()
    private val binding by viewBinding(DialogFragmentSavedAddressesBinding::bind)

    /**
     * Holds the adapter position of the swiped row, counting the header, together with its
     * address. It stays non-null only while a removal request is waiting for its response.
     */
    private var removedAddress: Pair<Int, Address>? = null

    /**
     * The content view is an empty RelativeLayout that only fills the window. The inflated layout
     * from onCreateView supplies the visible content, and a dim amount of zero leaves whatever is
     * behind undarkened.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val relativeLayout = RelativeLayout(requireContext())
        relativeLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        return Dialog(requireContext(), R.style.DialogTheme).apply {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.setContentView(relativeLayout)

            this.window?.attributes?.gravity = Gravity.BOTTOM
            this.window?.setDimAmount(0.0f)

            this.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

            this.window?.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            this.setCancelable(true)
            // Back is handled on key release by popping the navigation back stack, and the event
            // is consumed. All other keys, including the back press itself, return false and keep
            // the dialog's default handling.
            this.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    navController?.popBackStack()

                    return@OnKeyListener true
                } else {
                    return@OnKeyListener false
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_fragment_saved_addresses, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupInteractions()
        setupCardList()
        setupViewModel()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    /**
     * Only the first argument is used, and only when it is an Address; anything else is ignored.
     * The address goes to list index 0, which is adapter position 1 because the header sits at
     * position 0. For example, with two saved addresses the list grows to three, and rows from
     * position 1 onward are rebound.
     */
    override fun updateParentDialog(vararg data: Any) {
        data.firstOrNull()?.let {
            val address = it as? Address

            address?.let {
                // When the list is empty, a full refresh is used so that the empty placeholder row
                // is swapped for the new item instead of being shifted.
                if (adapter.list.isEmpty()) {
                    adapter.list.add(0, it)
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.list.add(0, it)
                    adapter.notifyItemInserted(1)
                    adapter.notifyItemRangeChanged(1, adapter.itemCount)
                }
            }
        }
    }

    private fun retrieveUserId(): String? {
        return arguments?.getString(USER_ID)
    }

    private fun retrieveAddresses(): ArrayList<Address>? {
        // The as? cast only checks for an ArrayList at runtime, not the element type.
        return arguments?.getSerializable(SAVED_ADDRESSES) as? ArrayList<Address>
    }

    private fun setupViews() {

    }

    private fun setupInteractions() {
        binding.savedAddressesClose.setOnSafeClickListener {
            navController?.popBackStack()
        }
    }

    private fun setupCardList() {
        val itemListener = object : AdapterClickListener {
            // Navigation waits for setTempConfirmAddress to finish, so the confirmation dialog can
            // read the stored address. runOnUiThread keeps the navigate call on the main thread,
            // whichever thread the completion runs on.
            override fun onClick(v: View, position: Int) {
                adapter.getItem(position)?.let {
                    localPreferencesRepository.setTempConfirmAddress(it).subscribe {
                        requireActivity().runOnUiThread {
                            navigate(
                                R.id.confirmAddressDialogFragment,
                                ConfirmAddressDialogFragment.getBundle(true, true)
                            )
                        }
                    }
                }
            }
        }

        binding.savedAddressesRecyclerview.layoutManager = LinearLayoutManager(context)

        // The header is inflated against the RecyclerView so it gets suitable layout params, but
        // it is not attached; the adapter places it as its header view.
        val customHeader =
                layoutInflater.inflate(
                    R.layout.item_add_payment_or_address_header,
                    binding.savedAddressesRecyclerview,
                    false
                )

        (customHeader as? TextView)?.let {
            // The text is only set when the layout's root is itself a TextView.
            it.text = getString(R.string.add_address)
        }

        customHeader.setOnSafeClickListener {
            logEvent(MPGenericSelectEvent(screenName, "add_address"))

            navigate(
                R.id.locationSearchDialogFragment,
                LocationSearchDialogFragment.getBundle(true, true, isAddingAddress = true, shouldSaveAddress = true)
            )
        }

        adapter = NonPaginatedAdapterRecylerview<Address>(
            itemListener,
            SavedAddressAdapterDelegate()
        ).apply { this.headerView = customHeader }

        // The adapter shows this layout in place of rows while the address list is empty.
        adapter.setEmptyLayout(R.layout.empty_saved_address)
        binding.savedAddressesRecyclerview.adapter = adapter

        val dividerItemDecoration = DividerItemDecoration(
            context,
            LinearLayoutManager.VERTICAL
        )

        val myDrawable = resources.getDrawable(R.drawable.s_divider_rectangle, null)
        dividerItemDecoration.setDrawable(myDrawable)
        binding.savedAddressesRecyclerview.addItemDecoration(dividerItemDecoration)

        // The header and the empty placeholder cannot be swiped away
        val swipeHandler = object : SwipeToDeleteCallback(
            requireContext(),
            {
                it.itemView != adapter.headerView && it !is EmptyViewHolder
            }
        ) {
            // The row is not removed here, and it stays swiped until the server answers. The
            // loading modal blocks further input and is dismissed by the type 13 branch in
            // setupViewModel.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val address = adapter.getItem(viewHolder.bindingAdapterPosition)

                address?.let {
                    ModalUtils.showLoadingModal(requireActivity())
                    // The position is stored as the adapter position, including the header, and is
                    // reduced by one only when the item is taken out of adapter.list.
                    setRemovedAddress(Pair(viewHolder.bindingAdapterPosition, it))
                }
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.savedAddressesRecyclerview)

        // The addresses passed in arguments appear at once; the storage observer replaces them
        // later.
        retrieveAddresses()?.let {
            adapter.updateList(it)
        }
    }

    private fun setupViewModel() {
        Observer<UserType> {
            // A user with no delivery data or no address list leaves the current rows unchanged.
            it.user.delivery?.addresses?.let {
                adapter.updateList(it)
            }
        }.also { memoryStorageViewModel.userStorage.observe(viewLifecycleOwner, it) }

        // Started after the observer is registered, so the first stored user reaches it.
        memoryStorageViewModel.initiateMemoryStorageUserObservable()

        Observer<ServerResponse> {
            when(it.type) {
                // This branch is treated as the outcome of the removal started in
                // setRemovedAddress, and it relies on removedAddress to know which row was swiped.
                13 -> {
                    ModalUtils.dismissLoadingModal()

                    if (it.isSuccessful!!) {
                        removedAddress?.let {
                            // List positions are shifted by one because of the header view
                            val position = it.first
                            // For example, a swiped row at adapter position 3 removes list index
                            // 2, then position 3 is reported as removed and later rows are
                            // rebound.
                            adapter.list.removeAt(position - 1)

                            if (adapter.list.isEmpty()) {
                                // If the last address was removed, a full refresh lets the adapter
                                // show the empty layout.
                                adapter.notifyDataSetChanged()
                            } else {
                                adapter.notifyItemRemoved(position)
                                adapter.notifyItemRangeChanged(position, adapter.itemCount)
                            }
                        }
                    } else {
                        Toast.makeText(requireContext(), "Failed to remove the selected delivery address. Please try again later.", Toast.LENGTH_SHORT).show()
                        // Redrawing the row at its stored position brings it back from its swiped
                        // state.
                        removedAddress?.let { adapter.notifyItemChanged(it.first) }
                    }

                    // Passing null only clears the pending pair; no removal request is sent.
                    setRemovedAddress(null)
                }

                11 -> {
                    // A failed response of this type closes the dialog.
                    if (!it.isSuccessful!!) {
                        navController?.popBackStack()
                    }
                }

                else -> {
                    return@Observer
                }
            }
        }.also { viewModel.serverResponse.observe(viewLifecycleOwner, it) }

        // The result comes back through the serverResponse observer registered above.
        viewModel.getProfile()
    }

    /**
     * A non-null pair logs the delete event and requests removal of that address for the user id
     * from the arguments; a null pair only clears the pending state.
     */
    internal fun setRemovedAddress(pair: Pair<Int, Address>?) {
        removedAddress = pair

        removedAddress?.let {
            logEvent(MPGenericSelectEvent(screenName, "delete_address"))
            viewModel.removeDeliveryAddress(retrieveUserId(), it.second.id ?: "")
        }
    }
}
