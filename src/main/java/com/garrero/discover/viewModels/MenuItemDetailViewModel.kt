/*
 * Backs the menu item detail screen: it loads the restaurant, cart and item, turns the item's
 * mutable menu models into immutable Compose models, applies option clicks and quantity changes to
 * them, and finally writes the selections back to the menu model and the cart. Loading starts in
 * init and follows one of three paths, picked by which saved-state id is present, and each path
 * ends in buildMenuItemDetails. Nested modifier screens form a stack. Clicks edit its top level,
 * or menuItemDetails when the stack is empty, and handleContinue folds finished levels into their
 * parents. onUpdateClicked saves only when every required category is filled.
 */
package com.garrero.discover.viewModels

import androidx.compose.runtime.toMutableStateList

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel
import com.zalrofen.models.MenuItemUIModifier
import com.zalrofen.models.MenuItemUIModifierCategory
import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.garrero.discover.models.CNMenuItemDetailsModel
import com.garrero.discover.models.CNNestedModifierDetailsModel
import com.garrero.discover.modules.checkout.CheckoutFragment
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.extensions.isItemInCart
import com.garrero.discover.services.extensions.mergeSimilarItemsIntoOne
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.usecase.shoppingCart.GetOrCreateShoppingCartUseCase
import com.zalrofen.models.CNError
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.services.extensions.getBaseItem
import com.zalrofen.services.extensions.getCustomImageUrl
import com.zalrofen.services.extensions.indexOfFirstOrNull
import com.zalrofen.services.extensions.toOrderAgainShoppingCartItem
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.utils.doAsync
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Replaces the nested category at categoryIndex with what categoryProvider returns, then
 * recomputes isChecked. A single-quantity option counts as checked when any nested category has a
 * selection, so nested categories with 0 and 1 selected options give true. Throws if categoryIndex
 * is out of range.
 */
private fun CNModifierOptionModel.updateCategory(
    categoryIndex: Int,
    categoryProvider: (CNModifierCategoryModel) -> CNModifierCategoryModel,
): CNModifierOptionModel {
    val nestedModifierCategory = categoryProvider(nestedModifierCategories[categoryIndex])
    val newNestedModifierCategories = nestedModifierCategories.mapIndexed { index, category ->
        if (index == categoryIndex) nestedModifierCategory else category
    }.toMutableList()
    val isChecked =
        newNestedModifierCategories.any { category -> category.selectedOptions.isNotEmpty() }
    return when (this) {
        is CNModifierOptionModel.SingleQuantity -> copy(
            nestedModifierCategories = newNestedModifierCategories,
            isChecked = isChecked,
        )
        is CNModifierOptionModel.MultiQuantity -> copy()
    }
}

/**
 * Returns a new category with the option at modifierIndex replaced by newModifierProvider's
 * result. When the provider returns an equal option, it returns this same instance. When the new
 * option is a checked SingleQuantity, every other RADIOBUTTON option is unchecked, while checkbox
 * and multi-quantity options keep their state. The list is rebuilt as a snapshot state list and is
 * never mutated in place.
 */
private fun CNModifierCategoryModel.updateOption(
    modifierIndex: Int,
    newModifierProvider: (CNModifierOptionModel) -> CNModifierOptionModel,
): CNModifierCategoryModel {
    val modifier = modifiersList[modifierIndex]
    val newModifier = newModifierProvider(modifier)
    if (modifier == newModifier) return this
    val newModifiersList = modifiersList.mapIndexed { index, option ->
        if (index == modifierIndex) {
            newModifier
        } else when (option) {
            is CNModifierOptionModel.SingleQuantity -> when (option.type) {
                // Checking a radio button unchecks the other radio buttons of the category
                MenuItemUIModifier.SingleQuantity.ModifierType.RADIOBUTTON -> {
                    // A result that is unchecked or not single-quantity leaves the other radio
                    // buttons as they are.
                    if (newModifier !is CNModifierOptionModel.SingleQuantity || !newModifier.isChecked) {
                        option
                    } else {
                        option.uncheck()
                    }
                }
                MenuItemUIModifier.SingleQuantity.ModifierType.CHECKBOX -> option
            }
            is CNModifierOptionModel.MultiQuantity -> option
        }
    }.toMutableStateList()
    return copy(modifiersList = newModifiersList)
}

/**
 * Returns the given size option marked as checked; updateOption then places it at the clicked
 * index.
 */
private fun CNModifierOptionModel.selectSizeOption(
    option: CNModifierOptionModel.SingleQuantity,
    index: Int,
): CNModifierOptionModel {
    return option.copy(isChecked = true)
}

/**
 * The result is built from the clicked option rather than from the list element that updateOption
 * passes in.
 */
private fun selectRadioOption(
    option: CNModifierOptionModel.SingleQuantity,
    it: CNModifierOptionModel,
): CNModifierOptionModel {
    return option.copy(isChecked = true)
}

/**
 * Like selectRadioOption, but sibling options are left alone because updateOption only unchecks
 * radio buttons.
 */
private fun selectCheckboxOption(
    option: CNModifierOptionModel.SingleQuantity,
    it: CNModifierOptionModel,
): CNModifierOptionModel {
    return option.copy(isChecked = true)
}

/**
 * Returns the clicked checkbox option unchecked, whatever the current list element is.
 */
private fun deselectCheckboxOption(
    option: CNModifierOptionModel.SingleQuantity,
    it: CNModifierOptionModel,
): CNModifierOptionModel {
    return option.uncheck()
}

/**
 * Ignores the incoming option and returns this option with one more selected, e.g. 2 becomes 3.
 */
private fun CNModifierOptionModel.MultiQuantity.increaseModQuantity(
    it: CNModifierOptionModel
): CNModifierOptionModel {
    return copy(selectedQuantity = selectedQuantity + 1)
}

/**
 * Ignores the incoming option and returns this option with one fewer selected, e.g. 2 becomes 1.
 */
private fun CNModifierOptionModel.MultiQuantity.decreaseModQuantity(
    it: CNModifierOptionModel
): CNModifierOptionModel {
    return copy(selectedQuantity = selectedQuantity - 1)
}

/**
 * Yields the category edited on a nested screen, replacing whatever updateCategory passes in.
 */
private fun updateNestedCategory(
    newCategory: CNModifierCategoryModel,
    it: CNModifierCategoryModel,
): CNModifierCategoryModel {
    return newCategory
}

/**
 * Ignores the current category and always yields the given category.
 */
private fun nestedStackCategory(
    newCategory: CNModifierCategoryModel,
    it: CNModifierCategoryModel,
): CNModifierCategoryModel {
    return newCategory
}

/**
 * Yields the option edited on the nested screen, so handleContinue can put it back into the parent
 * category at its optionIndex.
 */
private fun newNestedCategory(
    nestedModifier: CNNestedModifierDetailsModel,
    it: CNModifierOptionModel,
): CNModifierOptionModel {
    return nestedModifier.option
}

/**
 * Finds the item with menuItemId in any category of the current menu and returns a deep copy of
 * it. Returns null when the result holds no menu. When the menu holds no such item, first throws,
 * and retrieveMenuItem's error callback receives the exception.
 */
private fun menuItemById(
    currentMenuResult: CNResultBase<RestaurantMenu, RestaurantMenu>,
    menuItemId: String,
): MenuItemUI? {
    val itemLookup = currentMenuResult.valueOrNull()?.let { currentMenu ->
        currentMenu
            .menuCategories
            .flatMap { it.menuItemUIs }
            .first { it.id == menuItemId }
    } ?: return null

    // Deep copy through serialization so the returned item is detached from the menu.
    return ByteArrayOutputStream().let { byteArrayOutputStream ->
        ObjectOutputStream(byteArrayOutputStream).use {
            it.writeObject(itemLookup)
        }
        val bytes = byteArrayOutputStream.toByteArray()
        ObjectInputStream(ByteArrayInputStream(bytes)).use {
            (it.readObject() as MenuItemUI).apply {
                // Each call assigns a new random internalUuid, so opening the same item twice
                // gives copies whose internalUuid values differ.
                internalUuid = UUID.randomUUID().toString()
            }
        }
    }
}

/**
 * Looks only in the first category of the order-again menu. It converts that category's items to
 * cart items, dropping those that convert to null, and picks the one whose clientId matches.
 * Returns a deep copy made through serialization, or null when there is no menu, no category or no
 * match.
 */
private fun orderAgainCartItem(
    orderAgainMenuResult: CNResultBase<RestaurantMenu, RestaurantMenu>,
    orderAgainCartItemClientId: String,
): ShoppingCartItem? {
    return orderAgainMenuResult.valueOrNull()?.let { restaurantMenu ->
        restaurantMenu.menuCategories
            .firstOrNull()
            ?.menuItemUIs
            ?.mapNotNull { itemUI -> itemUI.toOrderAgainShoppingCartItem(restaurantMenu) }
            ?.find { shoppingCartItem ->
                shoppingCartItem.clientId == orderAgainCartItemClientId
            }
    }?.let { shoppingCartItem ->
        // Deep copy through serialization
        val byteStream = ByteArrayOutputStream()
        ObjectOutputStream(byteStream).use { it.writeObject(shoppingCartItem) }
        ObjectInputStream(ByteArrayInputStream(byteStream.toByteArray())).use {
            it.readObject() as ShoppingCartItem
        }
    }
}

/**
 * Builds the Compose category model from a menu category. It passes id, name, min and max quantity
 * positionally, plus one option model per menu modifier in the same order.
 * updateWithCNModifierCategoryModel relies on that order to write selections back.
 */
private fun MenuItemUIModifierCategory.toCNModifierCategoryModel() =
    CNModifierCategoryModel(
        id,
        name,
        minQuantity,
        maxQuantity,
        buildModifiersList(modifierList),
    )

/**
 * The result is a snapshot state list, so changes to the option list the screen reads are
 * observable.
 */
private fun buildModifiersList(modifiers: List<MenuItemUIModifier>) =
    modifiers.map { modifier -> CNModifierOptionModel.create(modifier) }.toMutableStateList()

/**
 * Writes the selections from the Compose model back onto this mutable menu category, pairing
 * options by index. The category model must have at least as many options as modifierList, in the
 * order buildModifiersList made them. Otherwise the lookup throws IndexOutOfBoundsException.
 */
private fun MenuItemUIModifierCategory.updateWithCNModifierCategoryModel(
    category: CNModifierCategoryModel
) {
    modifierList.forEachIndexed { index, modifier ->
        modifier.updateWithCNModifierOptionModel(
            category.modifiersList[index]
        )
    }
}

/**
 * Copies the checked flag or the selected quantity only when both sides are the same kind. It then
 * recurses into the nested categories by index, so one call writes back a whole nested tree.
 */
private fun MenuItemUIModifier.updateWithCNModifierOptionModel(option: CNModifierOptionModel) {
    if (this is MenuItemUIModifier.SingleQuantity) {
        if (option is CNModifierOptionModel.SingleQuantity) {
            isChecked = option.isChecked
        }
    } else if (this is MenuItemUIModifier.MultiQuantity && option is CNModifierOptionModel.MultiQuantity) {
        selectedQuantity = option.selectedQuantity
    }
    // Nested categories are paired by position, like the options above.
    nestedModifierCategory.forEachIndexed { index, modifierCategoryUI ->
        modifierCategoryUI.updateWithCNModifierCategoryModel(
            option.nestedModifierCategories[index]
        )
    }
}

/**
 * Holds the screen state for one menu item: the restaurant, the cart, the cart item being built
 * and the menu model it came from. menuItemDetails and nestedModifiersStack are Compose state read
 * by the UI. menuItemDetailState reports one-off outcomes such as cart updates and dismissal.
 * Every Rx subscription goes into disposable.
 */
class MenuItemDetailViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val shoppingCartRepository: ShoppingCartRepository,
    private val restaurantRepository: RestaurantRepository,
    private val getOrCreateShoppingCartUseCase: GetOrCreateShoppingCartUseCase,
    private val userRepository: UserRepository,
    private val mainScheduler: Scheduler,
    private val computationScheduler: Scheduler
) : ViewModel() {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * The restaurant id is required; a missing value fails construction with
     * IllegalArgumentException.
     */
    private val restaurantId: String = savedStateHandle.get<String>("modelKey")
        ?: throw IllegalArgumentException("restaurant id cannot be null")
    /**
     * One of the three ids below drives loading. retrieveShoppingCartAndMenuItemUI checks
     * menuItemId first, then cartItemClientId, then orderAgainCartItemClientId.
     */
    private val menuItemId: String? = savedStateHandle["menuItemIdKey"]
    private val cartItemClientId: String? = savedStateHandle["cartItemClientIdKey"]
    private val orderAgainCartItemClientId: String? =
        savedStateHandle["orderAgainCartItemClientIdKey"]
    /**
     * Compared with CheckoutFragment's simple name to tell whether the screen was opened from
     * checkout.
     */
    private val openedFrom: String? = savedStateHandle["openedFromKey"]

    /**
     * Filled asynchronously from the repository or the use case; updateCart does nothing while it
     * is still null.
     */
    private var shoppingCart: ShoppingCart? = null
    /**
     * A fresh item when adding something new; replaced by a deep copy of the cart or order-again
     * item when editing. Its quantity and special instructions seed menuItemDetails.
     */
    private var cartItem: ShoppingCartItem = ShoppingCartItem()
    private var restaurant: Restaurant? = null
    /**
     * The deep-copied menu model behind the screen. updateMenuItemUI writes selections into it,
     * and updateCartItemInformation attaches it to cartItem.
     */
    private var menuItemUI: MenuItemUI? = null

    /**
     * Starts at DISPLAY_LIST. Later values carry CART_UPDATED, ADDED_TO_CART, CART_EMPTY or
     * DISMISS for the screen to act on.
     */
    private val mutableMenuItemDetailsState = MutableLiveData(MenuItemDetailStateVMData())
    val menuItemDetailState: LiveData<MenuItemDetailStateVMData> = mutableMenuItemDetailsState
    /**
     * Replaced with copies on every change rather than mutated, so each assignment notifies
     * Compose.
     */
    var menuItemDetails by mutableStateOf(CNMenuItemDetailsModel())
        private set
    /**
     * Becomes true once buildMenuItemDetails has delivered the first model, and stays true.
     */
    var isMenuItemDetailsReady by mutableStateOf(false)
        private set
    /**
     * The top of the stack is the nested modifier screen being shown; an empty stack means the
     * root item screen. Each change assigns a new list so that Compose sees it.
     */
    var nestedModifiersStack: List<NestedModifierStackItem> by mutableStateOf(emptyList())
        private set

    private val disposable = CompositeDisposable()

    /**
     * Loads the cart and the restaurant together. The item is loaded only after both arrive and
     * the restaurant result holds a value; otherwise the screen never becomes ready.
     */
    init {
        disposable.add(
            Single.zip(
                shoppingCartRepository.getById(restaurantId),
                restaurantRepository.getById(restaurantId)
            ) { cart, restaurant -> Pair(cart, restaurant) }
                .observeOn(mainScheduler)
                .subscribe(
                    {
                        // A missing cart is kept as null; the load paths create one when needed.
                        shoppingCart = it.first.valueOrNull()
                        it.second.valueOrNull()?.let { resolvedRestaurant ->
                            restaurant = resolvedRestaurant
                            retrieveShoppingCartAndMenuItemUI(resolvedRestaurant)
                        }
                    },
                    { it.printStackTrace() }
                )
        )
    }

    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.TYPE,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER
    )
    /**
     * Marks Int values that must be one of the constants below; MenuItemDetailStateVMData carries
     * that Int.
     */
    annotation class MenuItemDetailState {
        companion object {
            const val DISPLAY_LIST = 0
            const val CART_UPDATED = 1
            const val ADDED_TO_CART = 2
            const val CART_EMPTY = 3
            const val DISMISS = 4
        }
    }

    /**
     * Value posted through menuItemDetailState. error defaults to null and is kept when updateCart
     * copies the current value.
     */
    data class MenuItemDetailStateVMData(
        @MenuItemDetailState
        val state: Int = MenuItemDetailState.DISPLAY_LIST,
        val error: CNError<Any>? = null
    )

    /**
     * One nested modifier level. Replacing the model through copy keeps the same LazyListState, so
     * the level's scroll position survives model updates.
     */
    data class NestedModifierStackItem(
        val model: CNNestedModifierDetailsModel,
        val lazyListState: LazyListState = LazyListState()
    )

    /**
     * Checks required categories before saving. A category is unfilled when the summed
     * selectedQuantity of its selected options is below minQuantity. Example: a size block of 3
     * options starts the index at 4, and a filled first category of 2 options adds 3. An unfilled
     * second category then gives scroll index 7 and category index 1.
     */
    fun onUpdateClicked() {
        // List position of the first unfilled category, advanced past every filled one
        var scrollIndex = menuItemDetails.sizeModifier
            ?.let { it.modifiersList.size + 1 }
            ?: 0
        val firstUnfilledModifierCategoryIndex =
            menuItemDetails.modifiers.indexOfFirstOrNull { category ->
                val isUnfilled = category.selectedOptions.sumOf { it.selectedQuantity } < category.minQuantity
                if (!isUnfilled) {
                    scrollIndex += category.modifiersList.size + 1
                }
                isUnfilled
            }
        if (firstUnfilledModifierCategoryIndex == null) {
            // updateMenuItemUI must run first, because updateCartItemInformation stores menuItemUI
            // on the cart item and that model has to carry the new selections.
            updateMenuItemUI()
            updateCart()
        } else {
            // The screen reads these two fields to scroll to and mark the category;
            // onHandledUnfilledModifier clears the scroll index afterwards.
            menuItemDetails = menuItemDetails.copy(
                unfilledModifierScrollIndex = scrollIndex,
                unfilledModifierCategoryIndex = firstUnfilledModifierCategoryIndex
            )
        }
    }

    fun onQuantityIncreased() {
        menuItemDetails = menuItemDetails.copy(
            currentQuantity = menuItemDetails.currentQuantity + 1
        )
    }

    /**
     * No lower bound is enforced here. A quantity of 0 or less makes updateCart remove an item
     * that is already in the cart.
     */
    fun onQuantityDecreased() {
        menuItemDetails = menuItemDetails.copy(
            currentQuantity = menuItemDetails.currentQuantity - 1
        )
    }

    /**
     * Picks one load path by which id is present, in this order; with no id, nothing loads. The
     * menu-item and order-again paths start creating the cart alongside the item load. The
     * cart-item path needs the cart first, to find the item in it.
     */
    private fun retrieveShoppingCartAndMenuItemUI(restaurant: Restaurant) {
        when {
            menuItemId != null -> {
                if (shoppingCart == null) getOrCreateShoppingCart(restaurant)
                retrieveMenuItem(restaurant, menuItemId)
            }
            cartItemClientId != null -> {
                retrieveCartItem(restaurant, cartItemClientId)
            }
            orderAgainCartItemClientId != null -> {
                if (shoppingCart == null) getOrCreateShoppingCart(restaurant)
                retrieveOrderAgainCartItem(restaurant, orderAgainCartItemClientId)
            }
        }
    }

    /**
     * Stores the cart the use case returns; a result without a value leaves shoppingCart null.
     */
    private fun getOrCreateShoppingCart(restaurant: Restaurant) {
        disposable.add(
            getOrCreateShoppingCartUseCase.invoke(restaurant)
                .observeOn(mainScheduler)
                .subscribe(
                    { result -> result.valueOrNull()?.let { shoppingCart = it } },
                    { it.printStackTrace() }
                )
        )
    }

    /**
     * Runs the menu lookup and deep copy on the computation scheduler and assigns state on the
     * main scheduler. A null lookup leaves the screen unbuilt.
     */
    private fun retrieveMenuItem(
        restaurant: Restaurant,
        menuItemId: String
    ) {
        disposable.add(
            restaurantRepository.getCurrentMenu()
                .observeOn(computationScheduler)
                .map { menu -> menuItemById(menu, menuItemId) }
                .observeOn(mainScheduler)
                .subscribe(
                    {
                        it?.let {
                            menuItemUI = it
                            buildMenuItemDetails(restaurant, it)
                        }
                    },
                    { it.printStackTrace() }
                )
        )
    }

    /**
     * The cart is needed to find the item, so when it is not loaded yet, the lookup waits for the
     * use case to return one.
     */
    private fun retrieveCartItem(
        restaurant: Restaurant,
        cartItemClientId: String
    ) {
        if (shoppingCart != null) {
            findCartItem(restaurant, shoppingCart!!, cartItemClientId)
        } else {
            disposable.add(
                getOrCreateShoppingCartUseCase.invoke(restaurant)
                    .observeOn(mainScheduler)
                    .subscribe(
                        { result ->
                            result.valueOrNull()?.let {
                                shoppingCart = it
                                findCartItem(restaurant, it, cartItemClientId)
                            }
                        },
                        { it.printStackTrace() }
                    )
            )
        }
    }

    /**
     * Deep-copies the matching cart item off the main thread, so edits to cartItem do not reach
     * the instance in shoppingCart.items until updateCart writes it back. No match, or an item
     * without menuItemUI, leaves the screen unbuilt.
     */
    private fun findCartItem(
        restaurant: Restaurant,
        shoppingCart: ShoppingCart,
        cartItemClientId: String
    ) {
        disposable.add(
            Single.fromCallable {
                shoppingCart.items.firstOrNull { it.clientId == cartItemClientId }
                    ?.let { item ->
                        ByteArrayOutputStream().apply {
                            ObjectOutputStream(this).use { it.writeObject(item) }
                        }.let {
                            ObjectInputStream(it.toByteArray().inputStream()).use {
                                it.readObject() as ShoppingCartItem
                            }
                        }
                    }
            }
            .subscribeOn(computationScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                {
                    it?.let {
                        cartItem = it
                        it.menuItemUI?.let {
                            menuItemUI = it
                            buildMenuItemDetails(restaurant, it)
                        }
                    }
                },
                { it.printStackTrace() }
            )
        )
    }

    /**
     * Same flow as findCartItem, but the item comes from the order-again menu. cartItem then
     * supplies that item's quantity and instructions to getMenuItemDetails.
     */
    private fun retrieveOrderAgainCartItem(
        restaurant: Restaurant,
        orderAgainCartItemClientId: String
    ) {
        disposable.add(
            userRepository.getCurrentOrderAgainMenuItems()
                .observeOn(computationScheduler)
                .map { orderAgainMenuResult ->
                    orderAgainCartItem(orderAgainMenuResult, orderAgainCartItemClientId)
                }
                .observeOn(mainScheduler)
                .subscribe(
                    {
                        it?.let {
                            cartItem = it
                            it.menuItemUI?.let {
                                menuItemUI = it
                                buildMenuItemDetails(restaurant, it)
                            }
                        }
                    },
                    { it.printStackTrace() }
                )
        )
    }

    /**
     * Writes the screen's selections into menuItemUI by position. Size options take the isChecked
     * of the matching size model, or false when there is no size block, and each modifier category
     * is updated recursively. This relies on menuItemDetails having been built from this same
     * menuItemUI, so counts and order match.
     */
    private fun updateMenuItemUI() {
        menuItemUI?.let { resolvedMenuItem ->
            val resolvedMenuItemDetails = menuItemDetails
            resolvedMenuItem.sizeOptions.forEachIndexed { index, item ->
                item.isChecked =
                    (resolvedMenuItemDetails.sizeModifier?.modifiersList?.get(index) as? CNModifierOptionModel.SingleQuantity)?.isChecked
                        ?: false
            }
            resolvedMenuItem.modifierCategories.forEachIndexed { index, item ->
                val resolvedModifierCategory = resolvedMenuItemDetails.modifiers[index]
                item.updateWithCNModifierCategoryModel(resolvedModifierCategory)
            }
        }
    }

    private fun updateCart() {
        val resolvedShoppingCart = shoppingCart ?: return
        val currentQuantity = menuItemDetails.currentQuantity
        // Chooses the outcome state while editing shoppingCart.items in memory. The cart is
        // persisted below, and the state is posted only when that save succeeds.
        val state = when {
            // Item already in cart
            resolvedShoppingCart.isItemInCart(cartItem) -> {
                when {
                    currentQuantity <= 0 -> {
                        // Remove item from cart
                        resolvedShoppingCart.items.removeAll { it.internalUuid == cartItem.internalUuid }
                        if (resolvedShoppingCart.items.isEmpty()) {
                            MenuItemDetailState.CART_EMPTY
                        } else {
                            MenuItemDetailState.CART_UPDATED
                        }
                    }
                    else -> {
                        // Update item in cart
                        updateCartItemInformation()
                        // Merging runs before the lookup, so the index search sees the list after
                        // any merge. If no entry with this internalUuid is left, nothing is
                        // replaced.
                        resolvedShoppingCart.mergeSimilarItemsIntoOne(cartItem)
                        val index = resolvedShoppingCart.items.indexOfFirstOrNull { it.internalUuid == cartItem.internalUuid }
                        if (index != null) {
                            resolvedShoppingCart.items[index] = cartItem
                        }
                        trackItemAddedToCartEvent(resolvedShoppingCart, cartItem)
                        MenuItemDetailState.CART_UPDATED
                    }
                }
            }
            else -> {
                // Add new item to cart
                updateCartItemInformation()
                resolvedShoppingCart.mergeSimilarItemsIntoOne(cartItem)
                resolvedShoppingCart.items.add(cartItem)
                shoppingCartRepository.addOrUpdate(resolvedShoppingCart)
                trackItemAddedToCartEvent(resolvedShoppingCart, cartItem)
                MenuItemDetailState.ADDED_TO_CART
            }
        }

        // There is no observeOn here. postValue delivers the state on the main thread whatever
        // thread this callback runs on.
        disposable.add(
            shoppingCartRepository.addOrUpdate(resolvedShoppingCart)
                .subscribe(
                    {
                        mutableMenuItemDetailsState.postValue(
                            mutableMenuItemDetailsState.value?.copy(state = state)
                        )
                    },
                    { it.printStackTrace() }
                )
        )
    }

    /**
     * Fills cartItem from the current selections: base id, name and size from menuItemUI when they
     * resolve, categories rebuilt from menuItemDetails, then quantity and menuItemUI.
     * generateUniqueId runs last, after these fields are set. Returns the same cartItem instance.
     */
    private fun updateCartItemInformation(): ShoppingCartItem {
        val currentMenuItemUI = this.menuItemUI
        with(cartItem) {
            currentMenuItemUI?.getBaseItem()?.let {
                id = it.id
                name = it.name
                size = it.size
            }

            // Clearing first keeps categories from an earlier edit out of the rebuilt list.
            modifierCategories.clear()
            modifierCategories.addAll(getApplicableMenuItemCategories())
            quantity = menuItemDetails.currentQuantity
            menuItemUI = currentMenuItemUI
            generateUniqueId()
        }

        return cartItem
    }

    /**
     * Only categories with at least one selected option become cart categories, each keeping its
     * id and title. The size block is not part of menuItemDetails.modifiers, so it never appears
     * here.
     */
    private fun getApplicableMenuItemCategories(): List<ShoppingCartMenuItemCategory> {
        return menuItemDetails.modifiers.filter {
            it.selectedOptions.isNotEmpty()
        }
            .map {
                ShoppingCartMenuItemCategory(
                    buildShoppingCartModifiersList(it),
                    it.title
                ).apply { id = it.id }
            }
    }

    /**
     * Each selected option becomes a cart modifier with its id and selectedQuantity. Its nested
     * categories come from the function below, which calls back into this one, so the recursion
     * follows the nesting depth.
     */
    private fun buildShoppingCartModifiersList(modifier: CNModifierCategoryModel): List<ShoppingCartMenuItemModifier> {
        return modifier.selectedOptions.map {
            ShoppingCartMenuItemModifier(
                buildShoppingCartModifierCategoriesList(it),
                it.selectedQuantity
            ).apply { id = it.id }
        }
    }

    /**
     * Unlike the top level, every nested category is kept, including those with no selection,
     * which yield an empty modifier list.
     */
    private fun buildShoppingCartModifierCategoriesList(option: CNModifierOptionModel): List<ShoppingCartMenuItemCategory> {
        return option.nestedModifierCategories
            .map { ShoppingCartMenuItemCategory(buildShoppingCartModifiersList(it), it.title).apply { id = it.id } }
    }

    /**
     * Builds the model on the computation scheduler and delays its delivery by 500 ms. It then
     * publishes the model on the main scheduler and sets isMenuItemDetailsReady. A later call
     * replaces menuItemDetails wholesale, dropping any selections made since.
     */
    private fun buildMenuItemDetails(restaurant: Restaurant, menuItemUI: MenuItemUI) {
        disposable.add(
            Single.fromCallable {
                getMenuItemDetails(menuItemUI, restaurant)
            }
            .delay(500, TimeUnit.MILLISECONDS)
            .subscribeOn(computationScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                {
                    menuItemDetails = it
                    isMenuItemDetailsReady = true
                },
                { it.printStackTrace() }
            ))
    }

    /**
     * Maps the menu model to the screen model. Title and description come from
     * parentMenuCategoryItem only when the item has no size options and a parent exists. Quantity
     * starts at the cart item's quantity, or at 1 when it has none.
     */
    private fun getMenuItemDetails(menuItemUI: MenuItemUI, restaurant: Restaurant): CNMenuItemDetailsModel {
        val hasSizeOption = menuItemUI.sizeOptions.isNotEmpty()
        val parentMenuCategoryItem = menuItemUI.parentMenuCategoryItem
        val (name, description) = if (hasSizeOption || parentMenuCategoryItem == null) {
            menuItemUI.name to menuItemUI.description
        } else {
            parentMenuCategoryItem.name to parentMenuCategoryItem.description
        }
        val croppedUrl = menuItemUI.image?.croppedUrl
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val thumbnailSize = context.resources.getDimensionPixelSize(R.dimen.thumbnail_menu_image_size)
        // The full image uses the screen width for both dimensions with 100 as the third argument.
        // The thumbnail uses a dimension resource and an integer resource instead.
        val imageUrl = croppedUrl?.getCustomImageUrl(screenWidth, screenWidth, 100)
        val thumbnailUrl = croppedUrl?.getCustomImageUrl(
            thumbnailSize,
            thumbnailSize,
            context.resources.getInteger(R.integer.thumbnail_menu_image_quality)
        )
        // Size options become a category titled from a string resource, with min and max quantity
        // 1. The cast assumes create yields SingleQuantity for each size option.
        val sizeOptionModels = if (hasSizeOption) { CNModifierCategoryModel(
            title = context.getString(R.string.choose_size),
            minQuantity = 1,
            maxQuantity = 1,
            modifiersList = menuItemUI.sizeOptions
                .map {
                    CNModifierOptionModel.create(it) as CNModifierOptionModel.SingleQuantity
                }
                .toMutableStateList()
        ) } else {
            null
        }
        val modifiers = menuItemUI.modifierCategories
            .map {
                it.toCNModifierCategoryModel()
            }
            .toMutableStateList()
        val currentQuantity = cartItem.quantity ?: 1
        val showAllNestedModifiers = openedFrom != CheckoutFragment::class.simpleName
        // isUpdating is true only when the screen was opened from CheckoutFragment.
        return CNMenuItemDetailsModel(
            title = name,
            description = description,
            sizeModifier = sizeOptionModels,
            modifiers = modifiers,
            specialInstructionsEnabled = restaurant.displayProperties.enableSpecialInstructions,
            specialInstructions = cartItem.specialInstructions,
            specialInstructionsHint = restaurant.displayProperties.specialInstructionText.takeIf { it.isNotEmpty() },
            currentQuantity = currentQuantity,
            imageUrl = imageUrl,
            thumbnailUrl = thumbnailUrl,
            parentPrice = menuItemUI.parentMenuCategoryItem?.price,
            isUpdating = openedFrom == CheckoutFragment::class.simpleName
        )
    }

    /**
     * Runs the analytics through doAsync. The mParticle event needs restaurant and is skipped
     * while it is null, but the Firebase ADD_TO_CART event is logged either way.
     */
    private fun trackItemAddedToCartEvent(shoppingCart: ShoppingCart, shoppingCartItem: ShoppingCartItem) {
        doAsync {
            val checkingOrCart = openedFrom == CheckoutFragment::class.simpleName
            restaurant?.let { MParticleAnalytics.addToCart(shoppingCartItem, shoppingCart, it, "menu_item_details", null, checkingOrCart) }
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, null)
        }
    }

    /**
     * Trailing whitespace is trimmed before storing. The text lives on cartItem and is mirrored
     * into menuItemDetails so the screen shows the trimmed value.
     */
    fun onUpdateSpecialInstructions(newInstructions: String) {
        cartItem.specialInstructions = newInstructions.trimEnd()

        menuItemDetails = menuItemDetails.copy(
            specialInstructions = cartItem.specialInstructions
        )
    }

    fun trackSpecialInstructionsScreenViewed() {
        MParticleAnalytics.openScreen("item_special_instructions")
    }

    /**
     * Clears only the scroll index, on the top nested level if there is one, otherwise on the root
     * model; unfilledModifierCategoryIndex stays set.
     */
    fun onHandledUnfilledModifier() {
        if (nestedModifiersStack.isNotEmpty()) {
            nestedModifiersStack = nestedModifiersStack.toMutableList().apply {
                val index = lastIndex
                nestedModifiersStack.last().let {
                    val updatedModel = it.model.copy(
                        unfilledModifierScrollIndex = null
                    )
                    val updated = it.copy(model = updatedModel)
                    this[index] = updated
                }
            }.toList()
        } else {
            menuItemDetails = menuItemDetails.copy(
                unfilledModifierScrollIndex = null
            )
        }
    }

    /**
     * Clicking the checked size does nothing. Otherwise the clicked size is checked, and
     * updateOption unchecks the other sizes only when their type is RADIOBUTTON.
     */
    fun onSizeOptionClick(optionIndex: Int, option: CNModifierOptionModel.SingleQuantity) {
        if (!option.isChecked) {
            menuItemDetails.sizeModifier?.let {
                menuItemDetails = menuItemDetails.copy(
                    sizeModifier = it.updateOption(optionIndex) {
                        it.selectSizeOption(option, index = 0)
                    }
                )
            }
        }
    }

    /**
     * Logs a select event when the option opens nested modifiers, then dispatches by the option's
     * button type. Any other type does nothing.
     */
    fun onSingleQuantityModifierOptionClick(
        categoryIndex: Int,
        category: CNModifierCategoryModel,
        optionIndex: Int,
        option: CNModifierOptionModel.SingleQuantity
    ) {
        if (option.nestedModifierCategories.isNotEmpty()) {
            MPGenericSelectEvent(
                getCurrentScreenName(),
                "nested_modifier"
            ).logEvent()
        }

        when (option.type) {
            MenuItemUIModifier.SingleQuantity.ModifierType.RADIOBUTTON -> {
                handleRadioOptionClick(
                    categoryIndex,
                    category,
                    optionIndex,
                    option
                )
            }
            MenuItemUIModifier.SingleQuantity.ModifierType.CHECKBOX -> {
                handleCheckboxOptionClick(
                    categoryIndex,
                    category,
                    optionIndex,
                    option
                )
            }
            else -> return // Outcome not defined
        }
    }

    /**
     * A checked radio option stays checked on click. An option with nested categories opens its
     * nested screen instead of being checked here. It becomes checked through updateCategory once
     * a nested selection is made, and handleContinue then puts it back into this category.
     */
    private fun handleRadioOptionClick(
        categoryIndex: Int,
        category: CNModifierCategoryModel,
        optionIndex: Int,
        option: CNModifierOptionModel.SingleQuantity
    ) {
        if (!option.isChecked) {
            if (option.nestedModifierCategories.isNotEmpty()) {
                navigateToNestedModifier(categoryIndex, category, optionIndex, option)
            } else {
                updateParentModifier(
                    categoryIndex,
                    category.updateOption(optionIndex) {
                        selectRadioOption(option, it)
                    }
                )
            }
        }
    }

    /**
     * A checked box always unchecks, even when the category is at its maximum. An unchecked box is
     * selected, or opens its nested screen, only while isMaxQuantityReached is false; otherwise
     * the click is dropped.
     */
    private fun handleCheckboxOptionClick(
        categoryIndex: Int,
        category: CNModifierCategoryModel,
        optionIndex: Int,
        option: CNModifierOptionModel.SingleQuantity
    ) {
        val isChecked = option.isChecked
        when {
            isChecked -> {
                updateParentModifier(
                    categoryIndex,
                    category.updateOption(optionIndex) {
                        deselectCheckboxOption(option, it)
                    }
                )
            }
            !category.isMaxQuantityReached() -> {
                if (option.nestedModifierCategories.isNotEmpty()) {
                    navigateToNestedModifier(categoryIndex, category, optionIndex, option)
                } else {
                    updateParentModifier(
                        categoryIndex,
                        category.updateOption(optionIndex) {
                            selectCheckboxOption(option, it)
                        }
                    )
                }
            }
            else -> return // No change happened.
        }
    }

    /**
     * Narrows the option's own range so the category total cannot pass maxQuantity. Example: with
     * max 5, this option at 2 and another at 1, newMax is 5 - 3 + 2 = 4. A base range of 0..10
     * then becomes 0..4, while a base of 0..3 stays 0..3. The lower bound never changes.
     */
    fun getQuantityRange(
        modifier: CNModifierOptionModel.MultiQuantity,
        category: CNModifierCategoryModel
    ): IntRange {
        val allocatedCount = category.modifiersList.fold(0) { acc, item ->
            acc + item.selectedQuantity
        }
        val baseRange = modifier.quantityRange()
        val newMax = category.maxQuantity - allocatedCount + modifier.selectedQuantity
        val newValidMax = if (newMax > baseRange.last) {
            baseRange.last
        } else {
            newMax
        }
        return baseRange.first..newValidMax
    }

    /**
     * A null categoryIndex makes this a no-op. The new option is built from the passed option, not
     * the list element, with one more selected. It goes to the top nested level when the stack is
     * not empty, through updateParentModifier.
     */
    fun onModQuantityIncrease(
        categoryIndex: Int? = null,
        optionIndex: Int,
        option: CNModifierOptionModel.MultiQuantity,
        category: CNModifierCategoryModel
    ) {
        categoryIndex?.let {
            updateParentModifier(
                it,
                category.updateOption(optionIndex, option::increaseModQuantity)
            )
        }
    }

    /**
     * Mirror of onModQuantityIncrease with one fewer selected; no lower bound is enforced here.
     */
    fun onModQuantityDecrease(
        categoryIndex: Int? = null,
        optionIndex: Int,
        option: CNModifierOptionModel.MultiQuantity,
        category: CNModifierCategoryModel
    ) {
        categoryIndex?.let {
            updateParentModifier(
                it,
                category.updateOption(optionIndex, option::decreaseModQuantity)
            )
        }
    }

    /**
     * Opens the nested screen for an option whatever its checked state, after logging the edit
     * event.
     */
    fun onModifierEditOptionsClick(
        categoryIndex: Int,
        category: CNModifierCategoryModel,
        optionIndex: Int,
        option: CNModifierOptionModel
    ) {
        MPGenericSelectEvent(
            getCurrentScreenName(),
            "nested_modifier_edit_options"
        ).logEvent()

        navigateToNestedModifier(categoryIndex, category, optionIndex, option)
    }

    /**
     * Pushes a new level holding the category index, a snapshot of the category, the option index
     * and the option, with a new LazyListState. handleContinue later edits that snapshot, not the
     * category as it is at that time.
     */
    private fun navigateToNestedModifier(
        categoryIndex: Int,
        category: CNModifierCategoryModel,
        optionIndex: Int,
        option: CNModifierOptionModel
    ) {
        nestedModifiersStack = nestedModifiersStack.toMutableList().apply {
            add(NestedModifierStackItem(
                CNNestedModifierDetailsModel(
                    categoryIndex,
                    category,
                    optionIndex,
                    option
                )
            ))
        }.toList()

        MParticleAnalytics.openScreen("menu_item_details_nested_modifier")
    }

    /**
     * Routes a changed category to the level being shown. With nested levels, categoryIndex points
     * into the top option's nested categories, and updateCategory also recomputes that option's
     * isChecked. Otherwise it indexes menuItemDetails.modifiers. Either way the unfilled markers
     * are cleared.
     */
    private fun updateParentModifier(
        categoryIndex: Int,
        model: CNModifierCategoryModel
    ) {
        if (nestedModifiersStack.isNotEmpty()) {
            nestedModifiersStack = nestedModifiersStack.toMutableList().apply {
                val index = lastIndex
                nestedModifiersStack.last().let {
                    val updated = it.copy(
                        it.model.copy(
                            option = it.model.option.updateCategory(categoryIndex) {
                                updateNestedCategory(model, it)
                            },
                            unfilledModifierScrollIndex = null,
                            unfilledModifierCategoryIndex = null
                        )
                    )
                    this[index] = updated
                }
            }.toList()
        } else {
            menuItemDetails = menuItemDetails.copy(
                modifiers = menuItemDetails.modifiers.mapIndexed { index, item ->
                    if (index == categoryIndex) {
                        model
                    } else {
                        item
                    }
                }.toMutableStateList(),
                unfilledModifierScrollIndex = null,
                unfilledModifierCategoryIndex = null
            )
        }
    }

    fun onCloseClick() {
        dismiss()
    }

    /**
     * Sets the value directly, so this must be called on the main thread. Replacing the whole
     * value drops any earlier error.
     */
    private fun dismiss() {
        mutableMenuItemDetailsState.value =
            MenuItemDetailStateVMData(
                state = MenuItemDetailState.DISMISS
            )
    }

    /**
     * Pops the top nested level without merging its option into the parent; only handleContinue
     * merges. On the root screen it dismisses.
     */
    fun onBackClick() {
        if (nestedModifiersStack.isNotEmpty()) {
            nestedModifiersStack = nestedModifiersStack.toMutableList().apply {
                removeAt(lastIndex)
            }.toList()
        } else {
            dismiss()
        }
    }

    fun onContinueClick() {
        handleContinue(nestedModifiersStack)
    }

    /**
     * Checks the top nested level with the same unfilled rule and scroll counting as
     * onUpdateClicked, starting at 1. When the level is complete, it is popped and its option is
     * written into the parent category. If another level remains, that category goes into the new
     * top option and the method recurses. An empty stack does nothing.
     */
    private fun handleContinue(
        nestedModsStack: List<NestedModifierStackItem>
    ) {
        nestedModsStack.lastOrNull()?.let { lastStackItem ->
            val itemModel = lastStackItem.model
            // List position of the first unfilled category, starting below the header
            var scrollIndex = 1
            val unfilledCategoryIndex =
                itemModel.option.nestedModifierCategories.indexOfFirstOrNull { category ->
                    val isUnfilled = category.selectedOptions.sumOf { it.selectedQuantity } < category.minQuantity
                    if (!isUnfilled) {
                        scrollIndex += category.modifiersList.size + 1
                    }
                    isUnfilled
                }
            if (unfilledCategoryIndex == null) {
                // Pop nested modifier stack
                val newStack = nestedModsStack.toMutableList().apply {
                    removeAt(lastIndex)
                }
                // The option goes back into the category snapshot taken when this level was
                // pushed, at its optionIndex. updateOption unchecks sibling radio buttons when the
                // option is checked.
                val updated =
                    itemModel.parentCategory.updateOption(itemModel.optionIndex) {
                        newNestedCategory(itemModel, it)
                    }
                if (newStack.isNotEmpty()) {
                    // The recursion folds in every complete level until one is unfilled or the
                    // root is reached. The stack is assigned only when it ends, so intermediate
                    // levels are never shown.
                    handleContinue(
                        newStack.toMutableList().apply {
                            val last = last()
                            val parent = last.model.copy(
                                option = last.model.option.updateCategory(itemModel.parentCategoryIndex) {
                                    nestedStackCategory(updated, it)
                                },
                                unfilledModifierScrollIndex = null,
                                unfilledModifierCategoryIndex = null
                            )
                            this[lastIndex] = last.copy(
                                model = parent
                            )
                        }.toList()
                    )
                } else {
                    // Root reached: replace the parent category in the top-level list, then
                    // publish the emptied stack.
                    menuItemDetails = menuItemDetails.copy(
                        modifiers = menuItemDetails.modifiers.mapIndexed { index, category ->
                            if (index == itemModel.parentCategoryIndex) {
                                updated
                            } else {
                                category
                            }
                        }.toMutableStateList(),
                        unfilledModifierScrollIndex = null,
                        unfilledModifierCategoryIndex = null
                    )
                    nestedModifiersStack = newStack.toList()
                }
            } else {
                // An unfilled category keeps the level open and marks where to scroll; copy keeps
                // the level's LazyListState.
                nestedModifiersStack = nestedModsStack.toMutableList().apply {
                    val index = lastIndex
                    val updated = itemModel.copy(
                        unfilledModifierScrollIndex = scrollIndex,
                        unfilledModifierCategoryIndex = unfilledCategoryIndex
                    )
                    this[index] = last().copy(updated)
                }.toList()
            }
        }
    }

    /**
     * Screen name for analytics events, based on whether a nested level is showing.
     */
    private fun getCurrentScreenName(): String {
        return if (nestedModifiersStack.isEmpty()) {
            "menu_item_details"
        } else {
            "menu_item_details_nested_modifier"
        }
    }

    /**
     * Disposes every subscription added to disposable, so pending loads, saves and delays no
     * longer deliver results.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }
}
