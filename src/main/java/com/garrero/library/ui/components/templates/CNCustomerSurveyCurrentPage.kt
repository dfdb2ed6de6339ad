/*
 * Wraps a PagerState so that each invocation reads its current page index live rather than
 * returning a captured snapshot.
 */
package com.garrero.library.ui.components.templates

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@ExperimentalPagerApi
internal class CNCustomerSurveyCurrentPage(
    private val pagerState: PagerState
): () -> Int {
    override fun invoke() = pagerState.currentPage
}
