// LOCAL SCRATCH ONLY (scr1) - never committed
package com.garrero.discover.services.viewModel
open class SingleLiveEvent<T> : androidx.lifecycle.MutableLiveData<T>()
