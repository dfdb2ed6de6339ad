package com.garrero.library.ui.components.templates

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.R
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNCSATButton
import com.garrero.library.ui.components.button.CNCSATButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.button.radiogroup.CNRadioGroup
import com.garrero.library.ui.components.pager.CNHorizontalPager
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNCustomerSurveyModel
import com.garrero.library.ui.models.CNCustomerSurveyQuestionModel
import com.garrero.library.ui.theme.CNTheme
import com.google.accompanist.pager.rememberPagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders a customer survey UI to collect user feedback on their order.
 * When the user is finished answering prompts they will be shown a completion card prompting
 * them to go back to their order.
 *
 * @param survey The [CNCustomerSurveyModel] containing a collection of prompts to collect user feedback.
 * @param backButtonText The text to be shown within the completion states 'back to order' button.
 * @param onAnswerResponse An event to be triggered for each selected user response. This
 *                         event will contain the current [surveyPageIndex] and [answer].
 * @param onQuestionShow An event to be triggered when moving to each new question. This event will
 *                     contain the current [surveyPageIndex]
 * @param onSurveyComplete An event to be triggered when the user is finished answering all available
 *                         prompts and wants to go 'back to order'
 */
@Composable
fun CNCustomerSurvey(
    survey: CNCustomerSurveyModel,
    backButtonText: String,
    onAnswerResponse: (surveyPageIndex: Int, answer: String) -> Unit,
    onQuestionShow: (questionIndex: Int) -> Unit,
    onSurveyComplete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // coroutine scope for the whole composable
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState()
    // A null prompt list is treated as empty, giving the pager zero pages.
    val questionModels = survey.formPrompts ?: listOf()

    // Plain remember, so this flag resets if the composable leaves composition.
    val isSurveyComplete = remember { mutableStateOf(false) }

    // Keyed on the remembered pager state, so this runs once for the composable's life.
    // snapshotFlow emits the current page at once, so onQuestionShow fires for page 0 as well,
    // then once for each later page change.
    LaunchedEffect(key1 = pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { page -> onQuestionShow.invoke(page) }
    }

    // The caller's modifier is applied only to the completion column, not to this Box or the
    // pager.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.animateContentSize()
    ) {
        // The completion content is rendered underneath the question content.
        // We animate both of them so that when the last survey question is answered the
        // question content slides off to the left side of the screen. Once the question content
        // has slid all the way off screen, the completion content can be fully seen and is no
        // longer drawing under the question content.
        AnimatedVisibility(
            visible = isSurveyComplete.value,
            enter = slideInHorizontally(
                initialOffsetX = { offset -> offset }
            )
        ) {
            // A null completion prompt shows as empty text.
            CNCustomerSurveyCompletion(
                modifier = modifier,
                completionPrompt = survey.completionPrompt.orEmpty(),
                backButtonText = backButtonText,
                onCompletionButtonClick = onSurveyComplete
            )
        }

        // The exit offset is the full positive width, so the questions move out toward the right
        // edge. The completion content enters from that same side.
        AnimatedVisibility(
            visible = !isSurveyComplete.value,
            exit = slideOutHorizontally(
                targetOffsetX = { offset -> offset }
            )
        ) {
            CNHorizontalPager(
                count = questionModels.size,
                modifier = Modifier.fillMaxWidth(),
                pagePadding = PaddingValues(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.l
                ),
                verticalAlignment = Alignment.Bottom,
                pagerState = pagerState,
                indicatorRowPadding = PaddingValues(bottom = CNTheme.dimensions.spacerHeight.l),
                userScrollEnabled = false
            ) { page ->
                CustomerSurveyRadioGroup(
                    question = questionModels[page],
                    onAnswerClick = { answer ->
                        onAnswerResponse(page, answer)
                        if (page == questionModels.lastIndex) {
                            // The last answer never scrolls the pager. It flips this flag, which
                            // slides the questions out and the completion content in.
                            isSurveyComplete.value = true
                        } else {
                            // The pager has user scrolling turned off, so answering is the only
                            // way to advance. animateScrollToPage suspends, hence the launch.
                            scope.launch { pagerState.animateScrollToPage(page + 1) }
                        }
                    },
                    scope = scope
                )
            }
        }
    }
}

/**
 * Shows one question's two responses as thumbs buttons and reports the tapped response text.
 */
@Composable
internal fun CustomerSurveyRadioGroup(
    question: CNCustomerSurveyQuestionModel,
    onAnswerClick: (String) -> Unit,
    scope: CoroutineScope = rememberCoroutineScope()
) {
    // Holds the text of the tapped option; the button with matching text is drawn as selected.
    val selectedOption = remember { mutableStateOf("") }

    // Negative comes first, so thumbs down sits before thumbs up. Selection is matched by response
    // text, so two responses with equal text would both show as selected.
    CNRadioGroup.Horizontal.getComposable(
        listOf(
            question.negativeResponse to CNCSATButtonStyle.ThumbsDown,
            question.positiveResponse to CNCSATButtonStyle.ThumbsUp
        ),
        alignment = Alignment.CenterVertically,
        arrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.l)
    ) { option ->
        CNCSATButton(
            option.first,
            option.second,
            selectedOption.value == option.first,
            true
        ) { _ ->
            selectedOption.value = option.first
            // The answer callback runs in the caller's scope rather than inline in the click
            // handler. The selected state above is already set when it runs.
            scope.launch { onAnswerClick(option.first) }
        }
    }
}

/**
 * The completion card shown after the last answer: icon, prompt, and a full-width button that
 * calls onCompletionButtonClick.
 */
@Composable
private fun CNCustomerSurveyCompletion(
    modifier: Modifier = Modifier,
    completionPrompt: String,
    backButtonText: String,
    onCompletionButtonClick: () -> Unit
) {
    Column(
        modifier = modifier.padding(
            horizontal = CNTheme.dimensions.spacerWidth.s,
            vertical = CNTheme.dimensions.spacerHeight.l
        ),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color.Unspecified keeps the vector's own colors instead of tinting it.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.v_picto_celebrate_fill_large),
            contentDescription = "Celebration Pictogram",
            modifier = Modifier
                .padding(
                    top = CNTheme.dimensions.spacerHeight.xxs,
                    bottom = CNTheme.dimensions.spacerHeight.m
                )
                .size(CNTheme.dimensions.boundingBox.xl),
            tint = Color.Unspecified
        )
        // weight with fill = false lets long prompt text take only the space left after the icon
        // and button. It never pushes the button out of the column.
        CNText(
            text = completionPrompt,
            style = CNTheme.textStyle.body1,
            modifier = Modifier
                .padding(bottom = CNTheme.dimensions.spacerHeight.xl)
                .weight(1f, fill = false),
            color = CNTheme.colors.contentPrimary,
            textAlign = TextAlign.Center
        )
        CNPillButton(
            backButtonText,
            CNPillButtonSize.Large,
            CNButtonStyle.Filled,
            onCompletionButtonClick,
            Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
private fun CNCustomerSurveyPreview_300() {
    CNCustomerSurvey(
        getPreviewSurveyModel(),
        "Back to Your Order",
        { _, _ -> },
        { },
        { }
    )
}

@Preview
@Composable
private fun CNCustomerSurveyPreview_450() {
    CNCustomerSurvey(
        getPreviewSurveyModel(),
        "Back to Your Order",
        { _, _ -> },
        { },
        { }
    )
}

@Preview
@Composable
private fun CNCustomerSurveyPreview_250() {
    CNCustomerSurvey(
        getPreviewSurveyModel(),
        "Back to Your Order",
        { _, _ -> },
        { },
        { }
    )
}

private fun getPreviewSurveyModel(): CNCustomerSurveyModel {
    // Four thumbs questions; the second is long enough to show wrapping in previews.
    return CNCustomerSurveyModel(
        "Tell us about your experience",
        "Your feedback helps us make the app even better, so thank you!",
        listOf(
            CNCustomerSurveyQuestionModel("THUMBS", "Was it is easy to place your order?", "Yes", "No"),
            CNCustomerSurveyQuestionModel(
                "THUMBS",
                "Was it easy to find a restaurant to order from? Making this long. Was it easy to find a restaurant to order from? Making this long.",
                "Yes",
                "No"
            ),
            CNCustomerSurveyQuestionModel("THUMBS", "Was it easy to use the menu?", "Yes", "No"),
            CNCustomerSurveyQuestionModel("THUMBS", "Was it easy to check out?", "Yes", "No")
        )
    )
}

@Preview
@Composable
private fun CNCustomerSurveyCompletionPreview_230() {
    CNCustomerSurveyCompletion(
        completionPrompt = "Your feedback helps us make the app even better, so thank you!",
        backButtonText = "Back to Your Order",
        onCompletionButtonClick = { }
    )
}

@Preview
@Composable
private fun CNCustomerSurveyCompletionPreview_450() {
    CNCustomerSurveyCompletion(
        completionPrompt = "Your feedback helps us make the app even better, so thank you!",
        backButtonText = "Back to Your Order",
        onCompletionButtonClick = { }
    )
}
