/*
 * Handles clicks on a survey radio group. It stores the first chosen answer in selectedOption,
 * keeps it visible for 800 ms, then reports it. Nothing here clears the state, so later clicks are
 * ignored.
 */
package com.garrero.library.ui.components.templates

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CustomerSurveyRadioGroupClickHandler(
    private val scope: CoroutineScope,
    private val onAnswerClick: (String) -> Unit,
    private val selectedOption: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        // The delay runs in the given scope rather than in the click itself, and if the scope is
        // cancelled during the delay, onAnswerClick never fires.
        scope.launch {
            // Only the first answer counts; show the selection briefly before reporting it
            if (selectedOption.value.isEmpty()) {
                // An empty text leaves the state empty, so it does not block later clicks.
                selectedOption.value = text
                delay(800L)
                onAnswerClick(text)
            }
        }
    }
}
