/*
 * Renders one survey question, with its title above a radio group of answers. On an answer, it
 * reports the response and either scrolls the pager to the next page or sets the shared completion
 * flag. The class holds the questions, coroutine scope, pager state, answer callback and
 * completion state, and invoke draws the question at the given index.
 */
package com.garrero.library.ui.components.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNCustomerSurveyQuestionModel
import com.garrero.library.ui.theme.CNTheme
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalPagerApi
internal class CNCustomerSurveyPageContent(
    private val questions: List<CNCustomerSurveyQuestionModel>,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val onAnswerResponse: (Int, String) -> Unit,
    private val isSurveyComplete: MutableState<Boolean>,
) {
    /**
     * The index must be a valid position in questions, or the list lookups throw.
     */
    @Composable
    operator fun invoke(page: PagerScope, index: Int) {
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CNText(
                text = questions[index].title,
                style = CNTheme.textStyle.body1,
                modifier = Modifier
                    .padding(bottom = CNTheme.dimensions.spacerHeight.l)
                    .heightIn(min = CNTheme.dimensions.boundingHeight.l),
                color = CNTheme.colors.contentPrimary,
                textAlign = TextAlign.Center
            )
            // The answer handler launches in scope because animateScrollToPage is a suspend
            // function.
            CustomerSurveyRadioGroup(
                question = questions[index],
                onAnswerClick = { response ->
                    scope.launch {
                        // scroll to next page or mark the survey complete
                        val nextPage = pagerState.currentPage + 1
                        // The callback receives the next page number, not the answered one:
                        // answering page 0 passes 1 along with the response.
                        onAnswerResponse(nextPage, response)
                        // With pageCount 3, answering page 2 gives nextPage 3, so the survey is
                        // flagged complete instead of scrolling past the last page.
                        if (nextPage == pagerState.pageCount) isSurveyComplete.value = true
                        else pagerState.animateScrollToPage(nextPage)
                    }
                },
                scope = scope,
            )
        }
    }
}
