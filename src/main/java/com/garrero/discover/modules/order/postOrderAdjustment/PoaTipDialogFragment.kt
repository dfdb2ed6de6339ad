/*
 * Shows a draggable bottom sheet where the user changes the tip on an order, drawn with Compose
 * and driven by the fragment-scoped PoaTipViewModel. getBundle packs the order id into the
 * fragment arguments. While open, the sheet reads loading, title, tip options, the custom amount
 * and the selected option from the view model during composition, and sends radio picks, typed
 * amounts, close and submit back to it. Results come back through the view model's state LiveData,
 * observed from onViewCreated. Depending on the state, the observer shows an error modal, or pops
 * the back stack, with a success toast first on a tip update.
 */
package com.garrero.discover.modules.order.postOrderAdjustment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.PoaTipViewModel
import com.garrero.library.ui.components.radio.CNRadioGroup
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.components.text.textInput.visualTransformation.CurrencyVisualTransformation
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.CNError
import com.zalrofen.models.Error
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_PoaTipDialogFragment from this annotation, and the class must extend it so
 * injection is set up before viewModels() resolves the view model.
 */
@AndroidEntryPoint
class PoaTipDialogFragment : Hilt_PoaTipDialogFragment() {

    companion object {

        /**
         * Argument key that getBundle stores the order id under; anything reading the arguments
         * must use this same constant.
         */
        const val orderIdKey = "orderIdKey"

        /**
         * Builds the arguments for opening this sheet, for example an order id of "abc" becomes a
         * Bundle holding orderIdKey -> "abc".
         */
        fun getBundle(
            orderId: String,
        ): Bundle {
            return bundleOf(
                orderIdKey to orderId,
            )
        }
    }

    override val screenName: String = "adjust_tip"
    override val bottomSheetSize: CNBottomSheetModalSize = CNBottomSheetModalSize.SmallWrap
    override val isDraggable = true
    /**
     * Created lazily and scoped to this fragment, so it outlives configuration changes and is
     * cleared when the fragment is destroyed.
     */
    val viewModel: PoaTipViewModel by viewModels()

    /**
     * Read during composition, so the loader follows isLoading each time the base sheet
     * recomposes.
     */
    @Composable
    override fun shouldShowLoader(): Boolean = viewModel.isLoading

    @Composable
    override fun getRootModifier(): Modifier {
        return Modifier
            /**
             * Use [IntrinsicSize.Max] to grow the bottom sheet as large as the element that implements this modifier.
             * The element that implements this modifier must handle scrolling on its own if its content is too large
             * to be displayed in the bottom sheet on its own.
             */
            .height(IntrinsicSize.Max)
            /**
             * [nestedScroll] joins the parent's nested scrolling and [scrollable] makes the content
             * scroll vertically.
             */
            .nestedScroll(rememberNestedScrollInteropConnection())
            .scrollable(rememberScrollState(), orientation = Orientation.Vertical)
    }

    /**
     * Observers are registered here, after super, because they are bound to viewLifecycleOwner,
     * which exists only once the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModelObservers()
    }

    @Composable
    override fun CNSheetScope.setBodyContent() {
        val focusManager = LocalFocusManager.current
        val focusRequester = remember { FocusRequester() }
        // Keyed on isOtherSelected, so the effect restarts each time it flips. It runs after the
        // composition in which the custom field appears, so focusRequester is already attached to
        // that field when focus is requested; turning the option off clears focus, which dismisses
        // the keyboard.
        LaunchedEffect(viewModel.isOtherSelected){
            launch {
                if(viewModel.isOtherSelected){
                    focusRequester.requestFocus()
                } else {
                    focusManager.clearFocus()
                }
            }
        }
        sheetHeader(
            title = viewModel.title,
            onCloseClick = viewModel::onCloseClick,
            Modifier,
        )
        // weight(1f) gives this column the space between the header and the docked button, and it
        // scrolls on its own when taller than that. animateContentSize smooths the height change
        // when the custom field appears or disappears.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.s
                )
                .animateContentSize(),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        ) {
            // Selection is reported to the view model, which decides isOtherSelected and
            // selectedTipOption; the group only renders viewModel.tipOptions.
            CNRadioGroup(
                radioButtons = viewModel.tipOptions,
                onRadioButtonSelected = viewModel::onTipOptionSelected,
                modifier = Modifier
            )
            // The custom amount field exists only while the other option is selected. The currency
            // transformation changes only how the text is displayed, so otherFieldValue and
            // onOtherTipUpdate deal in the raw typed text, entered on a decimal keyboard.
            if(viewModel.isOtherSelected){
                CNTextInput.Standard.getComposable(
                    value = viewModel.otherFieldValue,
                    onValueChange = { viewModel.onOtherTipUpdate(it) },
                    label = stringResource(id = R.string.poa_tip_other_label),
                    visualTransformation = CurrencyVisualTransformation('$'),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.focusRequester(focusRequester)
                )
            }
            TipTotalUI()
        }
        // Focus is cleared before submitting so the keyboard closes and the custom field is no
        // longer in edit mode when the request starts; the button stays disabled until
        // isCTAEnabled is true.
        dockButtonSingle(
            null,
            null,
            buttonLabel = stringResource(id = R.string.poa_tip_sheet_cta),
            buttonEnabled = viewModel.isCTAEnabled,
            null,
            null,
            buttonOnClick = {
                focusManager.clearFocus()
                viewModel.onSubmitClick()
            },
            Modifier
        )
    }

    /**
     * Summary card with two label/value rows, the current tip and the updated tip, styled with the
     * secondary surface and rounded corners.
     */
    @Composable
    private fun TipTotalUI(){
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(CNTheme.colors.surfaceSecondary, CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.m))
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.m
                ),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s)
        ){
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
                verticalAlignment = Alignment.Top
            ) {
                // Labels keep their natural width on one line, while the value beside them takes
                // weight(1f) and is right-aligned, so amounts line up at the card's end.
                CNText(
                    text = stringResource(R.string.poa_tip_current_tip),
                    textStyle = CNTheme.textStyle.sublabel1,
                    modifier = Modifier,
                    color = CNTheme.colors.contentPrimary,
                    maxLines = 1
                )
                CNText(
                    text = viewModel.currentTip,
                    textStyle = CNTheme.textStyle.sublabel1,
                    modifier = Modifier.weight(1f),
                    color = CNTheme.colors.contentPrimary,
                    textAlign = TextAlign.End,
                    maxLines = 1
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
                verticalAlignment = Alignment.Top
            ) {
                CNText(
                    text = stringResource(R.string.poa_tip_updated_tip),
                    textStyle = CNTheme.textStyle.sublabel1,
                    modifier = Modifier,
                    color = CNTheme.colors.contentAccent,
                    maxLines = 1
                )
                // The new amount is shown only when selectedTipOption is non-null and its selected
                // flag is false. Otherwise the placeholder appears: a null option gives null ==
                // false, which is false, so takeIf yields null and "$-.--" is used. An option
                // whose selected is true also gives the placeholder.
                CNText(
                    text = viewModel.selectedTipOption.takeIf { it?.selected == false }?.subLabel ?: "$-.--",
                    textStyle = CNTheme.textStyle.sublabel1,
                    modifier = Modifier.weight(1f),
                    color = CNTheme.colors.contentAccent,
                    textAlign = TextAlign.End,
                    maxLines = 1
                )
            }
        }
    }

    /**
     * Events arrive only while the view lifecycle is at least started, so requireContext and
     * navController are reachable in each branch.
     */
    private fun setupViewModelObservers() {
        viewModel.state.observe(viewLifecycleOwner) { result ->
            when (result.state) {
                // Only a NetworkError whose value is a List is handled, and only its first element
                // is used. Any other error shape, or an empty list, shows nothing.
                PoaTipViewModel.PoaViewModelEventState.DISPLAY_ERROR -> {
                    (result.error as? CNError.NetworkError)?.let { error ->
                        when (val cnErrors = error.value) {
                            is List<*> -> {
                                (cnErrors.firstOrNull() as Error?)?.let { cnError ->
                                    val title = when(cnError.code){
                                        "36011" -> getStringSafe(R.string.poa_error_title_tip_min)
                                        "36012" -> getStringSafe(R.string.poa_error_title_tip_max)
                                        else -> getStringSafe(R.string.genericerror_title)
                                    }
                                    // A missing message is shown as an empty body rather than
                                    // skipping the modal.
                                    val message = cnError.message ?: ""
                                    // For the two specific codes, the OK action does nothing
                                    // beyond closing the modal, so the sheet stays open for
                                    // another amount. Any other code also pops the back stack,
                                    // closing the sheet.
                                    val ctaAction = when (cnError.code) {
                                        "36011" -> {{}}
                                        "36012" -> {{}}
                                        else -> {{
                                            navController?.popBackStack()
                                        }}
                                    }
                                    // A single-button info modal whose OK runs the action chosen
                                    // above.
                                    ModalUtils.displayInfoModal(
                                        requireContext(),
                                        title = title,
                                        message = message,
                                        button_1_text = getString(R.string.ok),
                                        button_1_method = {
                                            ctaAction()
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
                // Plain dismissal with no feedback; with a null navController nothing happens.
                PoaTipViewModel.PoaViewModelEventState.DISMISS_MODAL -> {
                    navController?.popBackStack()
                }
                // The toast is shown before popping the back stack, while requireContext still
                // refers to this fragment's attached context.
                PoaTipViewModel.PoaViewModelEventState.DISMISS_MODAL_W_TIP_UPDATE -> {
                    Toast.makeText(requireContext(), getStringSafe(R.string.poa_tip_success_toast), Toast.LENGTH_SHORT).show()
                    navController?.popBackStack()
                }
                else -> Unit
            }
        }
    }
}
