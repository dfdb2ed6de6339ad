/*
 * Shows one menu item in a draggable large bottom sheet, where the user picks a size, modifier
 * options and nested modifier options, sets a quantity and special instructions, then adds or
 * updates the item. The fragment renders state held by MenuItemDetailViewModel and forwards clicks
 * to it. The view model's nestedModifiersStack decides two things: whether the top-level item list
 * or the last pushed nested option is drawn, and whether the dock shows the add/update order
 * control or a continue button. Both lists are built from the same menuItemHeader and
 * menuItemCategory helpers and run the same scroll-and-pulse effect for a flagged unfilled
 * category. Leaving the sheet is driven by the view model's menuItemDetailState LiveData, observed
 * from onViewCreated, which pops the back stack or shows an error modal.
 */
package com.garrero.discover.modules.restaurantMenu.item

import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.models.CNMenuItemDetailsModel
import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel
import com.garrero.discover.models.CNNestedModifierDetailsModel
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.MenuItemDetailViewModel
import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel
import com.garrero.library.ui.components.dock.CNDockOrder
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNListLink
import com.garrero.library.ui.components.list.CNListSubHead
import com.garrero.library.ui.components.loader.CNLoader
import com.garrero.library.ui.components.loader.CNLoaderSize
import com.garrero.library.ui.components.tag.CNTagLabelStyle
import com.garrero.library.ui.components.tag.CNTagStyle
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.models.CNTagModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.CNError
import com.zalrofen.services.extensions.capitalized
import com.zalrofen.services.extensions.convertToCurrency
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels

/**
 * Sheet fragment whose dependencies come from Hilt. It overrides the sheet settings and content
 * hooks marked override below, and calls navController, updatePreviousStackEntry and
 * getStringSafe, which it does not define itself.
 */
@AndroidEntryPoint
class MenuItemDetailDialogFragment : Hilt_MenuItemDetailDialogFragment() {

    /**
     * Argument keys and builders for three ways of opening the sheet: a plain menu item, an
     * existing shopping cart item or an order-again item. Each builder writes the restaurant id,
     * the origin and the menu id, plus exactly one of the three item-id keys.
     */
    companion object {

        /**
         * Written only by getBundleForMenuItem; the two keys below are each written only by their
         * own builder.
         */
        const val menuItemIdKey = "menuItemIdKey"
        const val openedFromKey = "openedFromKey"
        const val menuIdKey = "menuIdKey"
        const val cartItemClientIdKey = "cartItemClientIdKey"
        const val orderAgainCartItemClientIdKey = "orderAgainCartItemClientIdKey"

        /**
         * Arguments for opening a menu item by its id. Nullable ids are still written, because
         * bundleOf stores a null value under its key rather than leaving the key out.
         */
        fun getBundleForMenuItem(
            restaurantId: String?,
            menuItemId: String?,
            menuId: String?,
            openedFrom: String
        ): Bundle {
            // The restaurant id goes under the literal "modelKey", which is not one of the
            // companion constants, so any reader of that argument must use the same string.
            return bundleOf(
                "modelKey" to restaurantId,
                openedFromKey to openedFrom,
                menuIdKey to menuId,
                menuItemIdKey to menuItemId
            )
        }

        /**
         * Same shape as getBundleForMenuItem, but the item is identified by its shopping cart
         * client id under cartItemClientIdKey instead of by a menu item id.
         */
        fun getBundleForShoppingCartItem(
            restaurantId: String?,
            shoppingCartItemClientId: String?,
            menuId: String?,
            openedFrom: String
        ): Bundle {
            return bundleOf(
                "modelKey" to restaurantId,
                openedFromKey to openedFrom,
                menuIdKey to menuId,
                cartItemClientIdKey to shoppingCartItemClientId
            )
        }

        /**
         * Order-again variant. Unlike the other two builders, its item id parameter is non-null.
         */
        fun getBundleForOrderAgainItem(
            restaurantId: String?,
            orderAgainCartItemClientId: String,
            menuId: String?,
            openedFrom: String
        ): Bundle {
            return bundleOf(
                "modelKey" to restaurantId,
                openedFromKey to openedFrom,
                menuIdKey to menuId,
                orderAgainCartItemClientIdKey to orderAgainCartItemClientId
            )
        }
    }

    /**
     * Scoped to this fragment by viewModels(), so it holds the selection state for as long as this
     * fragment lives. Every composable here reads from it and every click is routed to it.
     */
    internal val viewModel by viewModels<MenuItemDetailViewModel>()
    /**
     * Resolved lazily from the navigation graph R.id.restaurant_ordering_graph_start, so it is
     * shared with other destinations in that graph rather than owned by this sheet. Accessing it
     * needs that graph's entry to be on the back stack.
     */
    private val restaurantOrderingFlowViewModel by hiltNavGraphViewModels<RestaurantOrderingFlowViewModel>(
        R.id.restaurant_ordering_graph_start
    )

    override var screenName: String = "menu_item_details"
    override val isDraggable: Boolean = true
    override val bottomSheetSize = CNBottomSheetModalSize.Large
    /**
     * Routes the back key through viewModel.onBackClick, the same handler the nested footer's Back
     * link calls, so both paths share one handling. Any pop of the back stack then arrives through
     * onStateChanged.
     */
    override fun setDialogOnBackKeyDismiss() {
        // Let's use the onClick/onBack functionality to handle dismissal.
        viewModel.onBackClick()
    }

    /**
     * A 12dp gap drawn before each category header, before the special instructions row and before
     * the nested Back footer.
     */
    internal val menuItemDivider: @Composable () -> Unit = {
        Spacer(modifier = Modifier.height(12.dp))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs a VIEW_ITEM event with no parameters. It runs each time the view is created, so a
        // recreated view logs the event again.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            FirebaseAnalytics.Event.VIEW_ITEM,
            null
        )
        // Observers are attached here because viewLifecycleOwner is only available once the
        // fragment's view exists; reading it earlier throws.
        setupViewModelObservers()
    }

    /**
     * Connects the Compose content to the host's view-based nested scrolling, so list scrolls can
     * be passed to the draggable sheet around it.
     */
    @Composable
    override fun getRootModifier() =
        Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize()

    /**
     * The body is a Box holding the animated list content with a header icon drawn over it,
     * followed, once details are ready, by a dock that crossfades by nesting level. weight(1f) is
     * a CNSheetScope modifier used to size the Box against the dock drawn after it.
     */
    @Composable
    override fun CNSheetScope.setBodyContent() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .nestedScroll(rememberNestedScrollInteropConnection()),
            contentAlignment = Alignment.TopStart
        ) {
            // Remembered outside AnimatedContent so the top-level list keeps its scroll position
            // while a nested level replaces it and after that level is left. Each nested level
            // brings its own lazyListState from its stack entry.
            val menuItemDetailsLazyListState = rememberLazyListState()

            // Fades whenever the target compares unequal to the previous one. An empty stack shows
            // the top-level details; otherwise the stack's last entry is shown.
            AnimatedContent(
                targetState = viewModel.nestedModifiersStack,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "Menu item details content animation"
            ) { currentNestedModifiersStack ->
                if (currentNestedModifiersStack.isNotEmpty()) {
                    // Only the last entry is composed; the entries under it are not drawn.
                    val item = currentNestedModifiersStack.last()
                    // The nested callbacks reorder their arguments into the view model's
                    // (categoryIndex, category, index, option) order, the same view model calls
                    // the top-level list makes.
                    CNMenuItemNestedModifierDetails(
                        model = item.model,
                        onOptionClick = { index, category, categoryIndex, option ->
                            viewModel.onSingleQuantityModifierOptionClick(categoryIndex, category, index, option)
                        },
                        onEditOptionsClick = { index, category, categoryIndex, option ->
                            viewModel.onModifierEditOptionsClick(
                                categoryIndex,
                                category,
                                index,
                                option
                            )
                        },
                        onHandledUnfilledModifier = { viewModel.onHandledUnfilledModifier() },
                        state = item.lazyListState
                    )
                } else {
                    // Until the view model reports the details ready, a centered large loader
                    // stands in for the list. The dock below is held back by the same flag.
                    if (viewModel.isMenuItemDetailsReady) {
                        // onSpecialInstructionsClick is an object built from this fragment by
                        // SetBodyContentSpecialInstructions and passed as the () -> Unit click
                        // handler.
                        CNMenuItemDetails(
                            model = viewModel.menuItemDetails,
                            onSizeOptionClick = { index, option ->
                                viewModel.onSizeOptionClick(
                                    index,
                                    option
                                )
                            },
                            onModifierOptionClick = { index, category, categoryIndex, option ->
                                viewModel.onSingleQuantityModifierOptionClick(
                                    categoryIndex,
                                    category,
                                    index,
                                    option
                                )
                            },
                            onModifierEditOptionsClick = { index, category, categoryIndex, option ->
                                viewModel.onModifierEditOptionsClick(
                                    categoryIndex,
                                    category,
                                    index,
                                    option
                                )
                            },
                            onHandledUnfilledModifier = { viewModel.onHandledUnfilledModifier() },
                            onSpecialInstructionsClick = SetBodyContentSpecialInstructions(this@MenuItemDetailDialogFragment),
                            state = menuItemDetailsLazyListState,
                        )
                    } else {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CNLoader(size = CNLoaderSize.Large)
                        }
                    }
                }
            }

            // Draws the header icon built by SetBodyContentHeaderIcon over the list. It is given
            // whether the stack is empty, and crossfades when that value flips on entering or
            // leaving a nested level.
            Crossfade(
                targetState = viewModel.nestedModifiersStack.isEmpty(),
                label = "Crossfade between close and back"
            ) { nestedModifiersStackEmpty ->
                SetBodyContentHeaderIcon(this@setBodyContent, this@MenuItemDetailDialogFragment)(nestedModifiersStackEmpty)
            }
        }

        // While loading, the dock is not composed at all, so there is no add button or stepper to
        // act on details that are not ready.
        if (viewModel.isMenuItemDetailsReady) {
            Crossfade(
                targetState = viewModel.nestedModifiersStack.isEmpty(),
                label = "Crossfade between bottom dock"
            ) { nestedModifiersStackEmpty ->
                if (nestedModifiersStackEmpty) {
                    // The label reads update when the details are flagged as updating, else add.
                    // The price is totalPrice formatted by convertToCurrency. The stepper shows
                    // currentQuantity, and its changes go through onQuantityDecreased and
                    // onQuantityIncreased, so the dock always reflects what the view model holds.
                    val menuItemDetails = viewModel.menuItemDetails
                    val buttonText = stringResource(
                        if (menuItemDetails.isUpdating) R.string.update else R.string.add
                    )
                    val buttonAmount = menuItemDetails.totalPrice.convertToCurrency()
                    CNDockOrder(
                        buttonLabel = buttonText,
                        buttonPrice = buttonAmount,
                        onClick = { viewModel.onUpdateClicked() },
                        stepperQuantity = menuItemDetails.currentQuantity,
                        stepperMinimum = menuItemDetails.minimumQuantity,
                        onStepperDecrease = { viewModel.onQuantityDecreased() },
                        onStepperIncrease = { viewModel.onQuantityIncreased() },
                        modifier = Modifier
                    )
                } else {
                    // Inside a nested level the dock is a single continue button. The arguments
                    // are positional and several are null, so a change to dockButtonSingle's
                    // parameter order would pass values to the wrong parameters.
                    this@setBodyContent.dockButtonSingle(
                        null,
                        null,
                        stringResource(R.string.nested_modifiers_continue),
                        true,
                        null,
                        null,
                        { viewModel.onContinueClick() },
                        Modifier
                    )
                }
            }
        }
    }

    /**
     * Top-level list: the header, the size category if present, each modifier category with its
     * options, then the special instructions link if enabled. Size clicks go to onSizeOptionClick
     * without the category or its index. Each modifier category's clicks are widened with the
     * category and its index before they reach the caller.
     */
    @Composable
    private fun CNMenuItemDetails(
        model: CNMenuItemDetailsModel,
        onSizeOptionClick: (Int, CNModifierOptionModel.SingleQuantity) -> Unit,
        onModifierOptionClick: (Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity) -> Unit,
        onModifierEditOptionsClick: (Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity) -> Unit,
        onHandledUnfilledModifier: () -> Unit,
        onSpecialInstructionsClick: () -> Unit,
        modifier: Modifier = Modifier,
        state: LazyListState = rememberLazyListState(),
        pulseAnimation: AnimationSpec<Float> = tween(CNTheme.animations.duration.short),
    ) {
        // Pulse animation for the tag of the category with unfilled required options
        val tagScale = remember { Animatable(1f) }
        // When the model carries a scroll index for an unfilled required category, the effect
        // scrolls there, pulses that category's sub-head, then reports the case handled.
        // LaunchedEffect(Unit) runs once each time this block enters composition, so the index
        // must go back to null through onHandledUnfilledModifier before a later validation failure
        // can run the effect again.
        model.unfilledModifierScrollIndex?.let { scrollIndex ->
            LaunchedEffect(Unit) {
                state.animateScrollToItem(scrollIndex)
                // Both steps use pulseAnimation, by default a tween of the theme's short duration,
                // so the pulse from scale 1 to 1.2 and back takes two such durations.
                tagScale.animateTo(targetValue = 1.2f, animationSpec = pulseAnimation)
                tagScale.animateTo(targetValue = 1f, animationSpec = pulseAnimation)
                // Runs only after the scroll and both animations finish. If the effect is
                // cancelled first, for example because the block leaves composition, this call is
                // skipped.
                onHandledUnfilledModifier()
            }
        }

        CNLazyListNew(
            modifier = modifier.fillMaxSize(),
            state = state
        ) {
            menuItemHeader(
                title = model.title,
                description = model.description,
                imageUrl = model.imageUrl
            )
            // The size category has a null index, never shows the unfilled error and never pulses.
            // Its edit-options callback does nothing.
            if (model.sizeModifier != null) {
                menuItemCategory(
                    categoryIndex = null,
                    category = model.sizeModifier,
                    showError = false,
                    onEditOptionsClick = { _, _ -> },
                    onModifierSingleQuantityClick = { index, option -> onSizeOptionClick(index, option) },
                    tagModifier = null
                )
            }
            // The index counts only entries of model.modifiers, not the size category. For
            // example, with unfilledModifierCategoryIndex 1, the second modifier category gets
            // showError and the pulsing scale; every other category gets a null tagModifier.
            model.modifiers.forEachIndexed { categoryIndex, category ->
                val isUnfilledCategory = categoryIndex == model.unfilledModifierCategoryIndex
                // tagScale.value is read during composition, so each animation frame recomposes
                // this list while the pulse runs.
                menuItemCategory(
                    categoryIndex = categoryIndex,
                    category = category,
                    showError = isUnfilledCategory,
                    onEditOptionsClick = { index, singleQuantity ->
                        onModifierEditOptionsClick.invoke(
                            index,
                            category,
                            categoryIndex,
                            singleQuantity
                        )
                    },
                    onModifierSingleQuantityClick = { index, singleQuantity ->
                        onModifierOptionClick.invoke(
                            index,
                            category,
                            categoryIndex,
                            singleQuantity
                        )
                    },
                    tagModifier = Modifier.scale(tagScale.value).takeIf { isUnfilledCategory }
                )
            }
            // Included only when the item enables special instructions.
            if (model.specialInstructionsEnabled) {
                menuItemSpecialInstructions(
                    instructions = model.specialInstructions,
                    hint = model.specialInstructionsHint,
                    onClick = { onSpecialInstructionsClick() }
                )
            }
        }
    }

    /**
     * Adds a single header item; a null title or description becomes an empty string before it
     * reaches MenuItemHeader. The nested list passes no imageUrl, so it gets null.
     */
    private fun LazyListScope.menuItemHeader(
        title: String?,
        description: String? = "",
        imageUrl: String? = null
    ) {
        item {
            with(MenuItemHeader(
                imageUrl = imageUrl,
                title = title.orEmpty(),
                description = description.orEmpty()
            )) { Content() }
        }
    }

    /**
     * Adds one item holding a divider and a sub-head, then one item per option in
     * category.modifiersList. The sub-head body text is chosen from the minimum and maximum
     * quantities, and required categories get a Required tag.
     */
    private fun LazyListScope.menuItemCategory(
        categoryIndex: Int? = null,
        category: CNModifierCategoryModel,
        showError: Boolean,
        onEditOptionsClick: (Int, CNModifierOptionModel.SingleQuantity) -> Unit,
        onModifierSingleQuantityClick: (Int, CNModifierOptionModel.SingleQuantity) -> Unit,
        tagModifier: Modifier? = null
    ) {
        item {
            menuItemDivider()
            val subHead = CNListSubHeadModel(
                title = category.title.capitalized(),
                body = if (category.maxQuantity == category.minQuantity && (category.minQuantity ?: 0) > 1) {
                    stringResource(R.string.choose_menu_items, category.maxQuantity)
                } else if ((category.minQuantity ?: 0) == 0 && (category.maxQuantity
                        ?: 0).compareTo(0) > 0
                ) {
                    stringResource(R.string.choose_up_to_menu_items, category.maxQuantity)
                } else if ((category.minQuantity ?: 0).compareTo(0) > 0 && (category.maxQuantity
                        ?: 0) == 0
                ) {
                    stringResource(R.string.choose_at_least_menu_items, category.minQuantity)
                } else if ((category.minQuantity
                        ?: 0).compareTo(0) > 0 && (category.maxQuantity ?: 0).compareTo(1) > 0
                ) {
                    stringResource(R.string.choose_between_menu_items, category.minQuantity, category.maxQuantity)
                } else null,
                tag = if (category.isRequired()) {
                    if (showError && category.selectedOptions.count() < category.minQuantity) {
                        CNTagModel(
                            label = stringResource(R.string.required_menu_item),
                            style = CNTagStyle.Caution,
                            labelStyle = CNTagLabelStyle.Caption,
                            icon = CNIconModel(
                                R.drawable.v_icon_caution_thin_small,
                                "Caution Icon"
                            )
                        )
                    } else {
                        CNTagModel(
                            label = stringResource(R.string.required_menu_item),
                            style = CNTagStyle.Outlined,
                            labelStyle = CNTagLabelStyle.Caption
                        )
                    }
                } else {
                    null
                }
            )
            // The pulse scale is applied as the modifier of the whole CNListSubHead. Categories
            // that are not flagged pass null and get a plain Modifier.
            CNListSubHead(
                model = subHead,
                modifier = tagModifier ?: Modifier
            )
        }
        // One lazy item per option, keyed by position. MenuItemCategoryItemContent is built with
        // the whole option list and the category, then invoked with the item scope and this index.
        // categoryIndex is null for the size category.
        items(category.modifiersList.size) { index ->
            MenuItemCategoryItemContent(
                items = category.modifiersList,
                category = category,
                onEditOptionsClick = { optionIndex, singleQuantity ->
                    onEditOptionsClick.invoke(optionIndex, singleQuantity)
                },
                onModifierSingleQuantityClick = { optionIndex, singleQuantity ->
                    onModifierSingleQuantityClick.invoke(optionIndex, singleQuantity)
                },
                fragment = this@MenuItemDetailDialogFragment,
                categoryIndex = categoryIndex
            )(this, index)
        }
    }

    /**
     * The body falls back in order: the entered instructions, then the item's hint, then the
     * default string. An empty instructions string counts as absent.
     */
    private fun LazyListScope.menuItemSpecialInstructions(
        instructions: String,
        hint: String?,
        onClick: () -> Unit
    ) {
        item {
            menuItemDivider()
            CNListLink(
                title = stringResource(R.string.special_instructions),
                body = instructions.ifEmpty { null } ?: hint
                    ?: stringResource(R.string.special_instruction_default),
                onClick = onClick,
            )
        }
    }

    /**
     * Same list structure as CNMenuItemDetails, built for one option's nestedModifierCategories.
     * It is headed by the option's name and description and ends with a Back footer instead of
     * special instructions; there is no size category at this level. The scroll-and-pulse effect
     * works as at the top level, against the stack entry's own list state.
     */
    @Composable
    private fun CNMenuItemNestedModifierDetails(
        model: CNNestedModifierDetailsModel,
        onOptionClick: (Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity) -> Unit,
        onEditOptionsClick: (Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity) -> Unit,
        onHandledUnfilledModifier: () -> Unit,
        modifier: Modifier = Modifier,
        state: LazyListState = rememberLazyListState(),
        pulseAnimation: AnimationSpec<Float> = tween(CNTheme.animations.duration.short),
    ) {
        // Pulse animation for the tag of the category with unfilled required options
        val tagScale = remember { Animatable(1f) }
        // Same rule as the top-level effect: onHandledUnfilledModifier must clear the index before
        // a later one can run.
        model.unfilledModifierScrollIndex?.let { scrollIndex ->
            LaunchedEffect(Unit) {
                state.animateScrollToItem(scrollIndex)
                tagScale.animateTo(targetValue = 1.2f, animationSpec = pulseAnimation)
                tagScale.animateTo(targetValue = 1f, animationSpec = pulseAnimation)
                onHandledUnfilledModifier()
            }
        }

        CNLazyListNew(
            modifier = modifier.fillMaxSize(),
            state = state
        ) {
            menuItemHeader(
                title = model.option.name,
                description = model.option.description,
            )
            // categoryIndex counts within this option's nested categories, so it starts again at 0
            // on each level.
            model.option.nestedModifierCategories.forEachIndexed { categoryIndex, category ->
                val isUnfilledCategory = categoryIndex == model.unfilledModifierCategoryIndex
                menuItemCategory(
                    categoryIndex = categoryIndex,
                    category = category,
                    showError = isUnfilledCategory,
                    onEditOptionsClick = { index, singleQuantity ->
                        onEditOptionsClick.invoke(
                            index,
                            category,
                            categoryIndex,
                            singleQuantity
                        )
                    },
                    onModifierSingleQuantityClick = { index, singleQuantity ->
                        onOptionClick.invoke(
                            index,
                            category,
                            categoryIndex,
                            singleQuantity
                        )
                    },
                    tagModifier = Modifier.scale(tagScale.value).takeIf { isUnfilledCategory }
                )
            }
            // The footer is the last lazy item. Its Back link calls viewModel.onBackClick, the
            // same handler as the system back key.
            item {
                CNNestedModifierFooter(
                    onClick = { this@MenuItemDetailDialogFragment.onClickNavigateBack() }
                )
            }
        }
    }

    /**
     * Ends a nested level's list: a divider, then a link back to the level above.
     */
    @Composable
    private fun CNNestedModifierFooter(onClick: () -> Unit) {
        menuItemDivider()
        CNListLink(
            title = stringResource(R.string.back),
            onClick = onClick,
        )
    }

    private fun onClickNavigateBack() = viewModel.onBackClick()

    /**
     * Observing with viewLifecycleOwner stops updates when the view is destroyed. A newly created
     * view's observer receives the latest state again, since LiveData redelivers its current value
     * to new observers.
     */
    private fun setupViewModelObservers() =
        viewModel.menuItemDetailState.observe(viewLifecycleOwner, ::onStateChanged)

    // region ViewModel observers

    internal fun onStateChanged(state: MenuItemDetailViewModel.MenuItemDetailStateVMData) {
        // The event is handled before the error check, so a state carrying both pops the back
        // stack first and then shows the modal.
        onEventReceived(state.state)
        state.error?.run { handleError(this) }
    }

    private fun onEventReceived(@MenuItemDetailViewModel.MenuItemDetailState state: Int) {
        // Codes come from the MenuItemDetailState annotation. Any value not listed does nothing.
        // With a null navController nothing is popped.
        when (state) {
            1 -> {
                // Reports true to the previous back stack entry under this class's simple name
                // before popping; the other branches only pop.
                updatePreviousStackEntry(true, javaClass.simpleName)
                navController?.popBackStack()
            }
            2,
            3 -> {
                navController?.popBackStack()
            }
            4 -> {
                navController?.popBackStack()
            }
        }
    }

    /**
     * Shows an info modal with the unavailable restaurant title and an OK button.
     */
    private fun handleError(error: CNError<*>) {
        ModalUtils.displayInfoModal(
            context = requireContext(),
            title = getStringSafe(R.string.unavailable_restaurant_title),
            button_1_text = getString(R.string.ok)
        )
    }
    // endregion ViewModel observers

    //region Preview Content

    @Preview
    @Composable
    private fun CNMenuItemDetailsPreview() {
        // A size category with Small checked and min 1, max 1, so its sub-head has a Required tag
        // but no body text.
        val sizeModifier = CNModifierCategoryModel(
            title = "Size",
            minQuantity = 1,
            maxQuantity = 1,
            modifiersList = mutableStateListOf(
                CNModifierOptionModel.SingleQuantity(
                    name = "Small",
                    isChecked = true
                ),
                CNModifierOptionModel.SingleQuantity(
                    name = "Medium"
                ),
                CNModifierOptionModel.SingleQuantity(
                    name = "Large"
                )
            )
        )
        // The meats category is min 2, max 2, so its sub-head reads choose 2. Its options carry
        // nested categories several levels deep for use when those levels are opened.
        val menuModel = CNMenuItemDetailsModel(
            title = "BBQ Plate #2",
            description = "Choice of 2 delicious BBQ meat options and a Scratch Side. Served with " +
                    "our delish garlic roll",
            sizeModifier = sizeModifier,
            modifiers = mutableStateListOf(
                CNModifierCategoryModel(
                    title = "Choose 2 Meats",
                    minQuantity = 2,
                    maxQuantity = 2,
                    modifiersList = mutableStateListOf(
                        CNModifierOptionModel.SingleQuantity(
                            name = "Chicken",
                            isChecked = true,
                            nestedModifierCategories = mutableListOf(
                                CNModifierCategoryModel(
                                    title = "Select Type",
                                    minQuantity = 1,
                                    maxQuantity = 1,
                                    modifiersList = mutableStateListOf(
                                        CNModifierOptionModel.SingleQuantity(
                                            name = "BBQ Chicken",
                                            isChecked = true,
                                            nestedModifierCategories = mutableListOf(
                                                CNModifierCategoryModel(
                                                    title = "Select Type",
                                                    minQuantity = 1,
                                                    maxQuantity = 1,
                                                    modifiersList = mutableStateListOf(
                                                        CNModifierOptionModel.SingleQuantity(
                                                            name = "All White",
                                                            price = 2.0,
                                                            isChecked = true,
                                                            nestedModifierCategories = mutableListOf(
                                                                CNModifierCategoryModel(
                                                                    title = "Select Type",
                                                                    minQuantity = 1,
                                                                    maxQuantity = 1,
                                                                    modifiersList = mutableStateListOf(
                                                                        CNModifierOptionModel.SingleQuantity(
                                                                            name = "Shredded",
                                                                            isChecked = true,
                                                                        ),
                                                                        CNModifierOptionModel.SingleQuantity(
                                                                            name = "Chopped",
                                                                            isChecked = false,
                                                                        )
                                                                    )
                                                                )
                                                            )
                                                        ),
                                                        CNModifierOptionModel.SingleQuantity(
                                                            name = "All Dark",
                                                            isChecked = false,
                                                        ),
                                                    )
                                                )
                                            )
                                        )
                                    )
                                ),
                                CNModifierCategoryModel(
                                    title = "Select Sauce",
                                    modifiersList = mutableStateListOf(
                                        CNModifierOptionModel.SingleQuantity(
                                            name = "Chimichurri",
                                            isChecked = true
                                        ),
                                        CNModifierOptionModel.SingleQuantity(
                                            name = "Hot Sauce",
                                            isChecked = false
                                        )
                                    )
                                )
                            )
                        ),
                        CNModifierOptionModel.SingleQuantity(
                            name = "Pulled Pork",
                            isChecked = false,
                            nestedModifierCategories = mutableListOf(
                                CNModifierCategoryModel(
                                    title = "Select Type",
                                    modifiersList = mutableStateListOf(
                                        CNModifierOptionModel.SingleQuantity(
                                            name = "Type 1",
                                            isChecked = false
                                        )
                                    )
                                )
                            )
                        ),
                        CNModifierOptionModel.SingleQuantity(
                            name = "Pulled BBQ Chicken",
                            isChecked = false,
                            nestedModifierCategories = mutableListOf(
                                CNModifierCategoryModel(
                                    title = "Select Type",
                                    modifiersList = mutableStateListOf(
                                        CNModifierOptionModel.SingleQuantity(
                                            name = "Type 1",
                                            isChecked = false
                                        )
                                    )
                                )
                            )
                        ),
                        CNModifierOptionModel.SingleQuantity(
                            name = "Mesquite Smoked Chicken",
                            price = 2.0,
                            isChecked = false,
                            nestedModifierCategories = mutableListOf(
                                CNModifierCategoryModel(
                                    title = "Select Type",
                                    modifiersList = mutableStateListOf(
                                        CNModifierOptionModel.SingleQuantity(
                                            name = "Type 1",
                                            isChecked = false
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            ),
            currentQuantity = 1,
            minimumQuantity = 1
        )
        // Every callback does nothing, so options cannot be changed in the preview.
        CNMenuItemDetails(
            model = menuModel,
            onModifierEditOptionsClick = { _, _, _, _ -> },
            onModifierOptionClick = { _, _, _, _ -> },
            onSizeOptionClick = { _, _ -> },
            onHandledUnfilledModifier = {},
            onSpecialInstructionsClick = {}
        )
    }

    @Preview
    @Composable
    private fun CNMenuItemNestedModifierDetailsPreview() {
        // Previews a nested level for the option Chicken. This composable reads only the option
        // and the two unfilled fields, so optionIndex, parentCategory and parentCategoryIndex do
        // not change what is drawn.
        CNMenuItemNestedModifierDetails(
            model = CNNestedModifierDetailsModel(
                optionIndex = 0,
                parentCategory = CNModifierCategoryModel(modifiersList = mutableStateListOf()),
                parentCategoryIndex = 0,
                option = CNModifierOptionModel.SingleQuantity(
                    name = "Chicken",
                    description = "Description goes here",
                    nestedModifierCategories = mutableListOf(
                        CNModifierCategoryModel(
                            title = "Select Type",
                            minQuantity = 1,
                            maxQuantity = 1,
                            modifiersList = mutableStateListOf(
                                CNModifierOptionModel.SingleQuantity(
                                    name = "BBQ Chicken",
                                    price = 2.0,
                                    isChecked = true,
                                    nestedModifierCategories = mutableListOf(
                                        CNModifierCategoryModel(
                                            title = "Foo",
                                            modifiersList = mutableStateListOf(
                                                CNModifierOptionModel.SingleQuantity(
                                                    name = "All White",
                                                    isChecked = true
                                                )
                                            )
                                        )
                                    )
                                ),
                                CNModifierOptionModel.SingleQuantity(
                                    name = "Fried Chicken",
                                    nestedModifierCategories = mutableListOf(
                                        CNModifierCategoryModel(
                                            title = "Foo",
                                            modifiersList = mutableStateListOf()
                                        )
                                    )
                                )
                            )
                        ),
                        CNModifierCategoryModel(
                            title = "Select Sauce",
                            minQuantity = 1,
                            maxQuantity = 1,
                            modifiersList = mutableStateListOf(
                                CNModifierOptionModel.SingleQuantity(
                                    name = "Chimichurri",
                                    isChecked = true
                                ),
                                CNModifierOptionModel.SingleQuantity(
                                    name = "Hot Sauce"
                                )
                            )
                        )
                    )
                )
            ),
            onOptionClick = { _, _, _, _ -> },
            onEditOptionsClick = { _, _, _, _ -> },
            onHandledUnfilledModifier = {}
        )
    }
    //endregion Preview Content
}
