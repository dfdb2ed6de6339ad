package com.zalrofen.services.api

import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData whose value may be set or posted as null (a response without a body, a
 * cleared user): observers then get null.
 */
open class MutableLiveDataNullable<T> : MutableLiveData<T>() {

    override fun postValue(value: T?) {
        super.postValue(value)
    }

    override fun setValue(value: T?) {
        super.setValue(value)
    }
}
