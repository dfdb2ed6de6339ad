/*
 * Shows a customer satisfaction survey in a draggable bottom sheet, with the body chosen by the
 * state number the view model publishes through LiveData. State 0 shows a centered small loader,
 * state 1 shows a header and the survey built from the converted model, and state 3 dismisses the
 * sheet; any other value draws nothing. Survey callbacks map a question position to the model's
 * form prompt and hand it to the view model for tracking. Dismissal reports completion before the
 * base class handles it, and a companion helper packs ordering data into an arguments bundle.
 */
package com.garrero.discover.modules.checkout.customerSurvey

import android.content.DialogInterface
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.discover.R
import com.garrero.discover.models.CSATMParticleOrderingData
import com.garrero.discover.models.CustomerSatisfactionSurvey
import com.garrero.discover.services.extensions.convertToCNCustomerSurveyModel
import com.garrero.library.ui.components.loader.CNLoader
import com.garrero.library.ui.components.loader.CNLoaderSize
import com.garrero.library.ui.components.templates.CNCustomerSurvey
import com.garrero.library.ui.modals.CNBottomSheetModalSize
import com.garrero.library.ui.modals.CNSheetScope
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CustomerSurveyDialogFragment : Hilt_CustomerSurveyDialogFragment() {

    /**
     * Created through viewModels(), so the same instance serves every recomposition for as long as
     * the fragment lives.
     */
    private val csatViewModel: CustomerSurveyViewModel by viewModels()

    override val screenName: String = ""

    override val isDraggable: Boolean = true

    override val bottomSheetSize: CNBottomSheetModalSize = CNBottomSheetModalSize.SmallWrap

    @Composable
    override fun CNSheetScope.setBodyContent() {
        // observeAsState yields null until the first emission, and the let then draws nothing.
        csatViewModel.csatState.observeAsState().value?.let { csatVMData ->
            when (csatVMData.state) {
                // loading
                0 -> {
                    Box(modifier = Modifier.fillMaxSize()) {
                        CNLoader(size = CNLoaderSize.Small, modifier = Modifier.align(Alignment.Center))
                    }
                }

                // survey loaded
                1 -> {
                    val csatModel: CustomerSatisfactionSurvey? = csatVMData.csatModel
                    sheetHeader(
                        title = csatModel?.title.orEmpty(),
                        onCloseClick = { navController?.popBackStack() },
                        modifier = Modifier,
                    )
                    // If the model is null or the conversion gives null, only the header appears.
                    csatModel?.convertToCNCustomerSurveyModel()?.let { cnCustomerSurveyModel ->
                        CNCustomerSurvey(
                            survey = cnCustomerSurveyModel,
                            backButtonText = getStringSafe(R.string.customersurvey_back_button_label),
                            onAnswerResponse = { position, response ->
                                csatModel.formPrompts?.getOrNull(position)?.let {
                                    // A position outside the prompt list, such as 5 with three
                                    // prompts, makes getOrNull return null, so nothing is tracked.
                                    csatViewModel.trackCustomerSurveySelectResponse(it, response)
                                }
                            },
                            onQuestionShow = { position ->
                                csatModel.formPrompts?.getOrNull(position)?.let {
                                    csatViewModel.trackCustomerSurveyViewQuestion(it)
                                }
                            },
                            onSurveyComplete = { navController?.popBackStack() }
                        )
                    }
                }

                // close
                3 -> {
                    dismiss()
                }

                else -> {}
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Completion is tracked before super.onDismiss runs, on every path that reaches onDismiss.
        csatViewModel.trackCustomerSurveyComplete()
        super.onDismiss(dialog)
    }

    companion object {
        const val csatKey = "csatKey"

        /**
         * bundleOf stores the data under csatKey, so the reading side must use the same key.
         */
        fun getBundle(csatOrderingData: CSATMParticleOrderingData): Bundle =
            bundleOf(Pair(csatKey, csatOrderingData))
    }
}
