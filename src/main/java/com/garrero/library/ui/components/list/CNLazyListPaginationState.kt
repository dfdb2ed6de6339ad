/*
 * Paging status of a list: idle with a more-pages flag, loading, or failed.
 */
package com.garrero.library.ui.components.list

sealed interface CNLazyListPaginationState {
    data class NotLoading(val canPaginate: Boolean = true) : CNLazyListPaginationState
    object Loading : CNLazyListPaginationState
    object Error : CNLazyListPaginationState
}
