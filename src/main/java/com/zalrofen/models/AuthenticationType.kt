package com.zalrofen.models

import androidx.annotation.IntDef

/**
 * How a user authenticates: the value sent as an Authentication's type.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(AuthenticationType.EMAIL, AuthenticationType.GOOGLE)
annotation class AuthenticationType {
    companion object {
        const val EMAIL = 1
        const val GOOGLE = 3
    }
}
