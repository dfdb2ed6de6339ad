/*
 * Collects Int values from a flow and passes each one unchanged, in emission order, to the
 * onQuestionShow callback.
 */
package com.garrero.library.ui.components.templates

import kotlinx.coroutines.flow.FlowCollector

internal class QuestionShowCollector<T>(
    private val onQuestionShow: (Int) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onQuestionShow(value)
    }
}
