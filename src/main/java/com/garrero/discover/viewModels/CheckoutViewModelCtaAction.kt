package com.garrero.discover.viewModels

class CheckoutViewModelCtaAction(private val model: CheckoutViewModel) : () -> Unit {
    override fun invoke() {
        // postValue allows this to run off the main thread.
        model.mutableState.postValue(CheckoutViewModel.CheckoutVMData(1))
    }
}
