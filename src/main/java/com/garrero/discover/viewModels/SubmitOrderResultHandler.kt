package com.garrero.discover.viewModels

import com.garrero.discover.models.UserType
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Order

private class SubmitOrderResultHandler(private val viewModel: CheckoutViewModel) :
    Function1<CNResultBase<Order, Order>, Unit> {

    override fun invoke(result: CNResultBase<Order, Order>) {
        // Cleared before branching, so both outcomes re-enable submission.
        viewModel.submitOrderInProgress = false

        when (result) {
            is CNSuccess -> {
                // The guid is kept only for users who are not authenticated. It is set before
                // handleOrderSuccess runs.
                viewModel.orderGuid = if (viewModel.currentUserType is UserType.AuthenticatedUser) {
                    null
                } else {
                    result.value.guid
                }
                viewModel.handleOrderSuccess(result.value)
            }
            is CNFailure -> {
                viewModel.handleOrderError(result.error)
            }
        }
    }
}
