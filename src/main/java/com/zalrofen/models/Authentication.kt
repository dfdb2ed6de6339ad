package com.zalrofen.models

import com.squareup.moshi.Json

/**
 * What the app sends to log in, sign up, reset a password or request a one-time code. type is the
 * login method (1 email, 3 Google).
 */
data class Authentication(
    var type: Int? = null,
    var token: String? = null,
    var username: String? = null,
    var email: String? = null,
    var password: String? = null,
    var verification: String? = null,
    var otp: String? = null,
    var otpChannel: OtpChannel? = null,
    var phoneNumber: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var formatterVersion: Int? = null,
    var isInviteOnly: Boolean? = null,
    var isMarketingBlocked: Boolean? = null,
    var shouldRequestOtp: Boolean? = null,
    var authenticationType: Int? = null,
    var meta: Meta? = null
) : BaseModel() {

    /**
     * Where a one-time code is sent.
     */
    enum class OtpChannel {
        @Json(name = "email") EMAIL,
        @Json(name = "sms") SMS
    }

    /**
     * What the server asks for next; value is its JSON spelling.
     */
    enum class Status(val value: String) {
        UNKNOWN(""),
        AUTHENTICATED("authenticated"),
        SIGNUP_REQUIRED("signup_required"),
        PASSWORD_REQUIRED("password_required"),
        EMAIL_CODE_REQUESTED("email_code_requested"),
        SMS_CODE_REQUESTED("sms_code_requested")
    }

    /**
     * A one-time code as typed: its digits only, at most six; valid when all six are there.
     */
    data class Otp(val value: String) {
        val isValid: Boolean
            get() = value.length == LENGTH

        companion object {
            const val LENGTH = 6

            fun parse(text: String): Otp = Otp(text.filter { it.isDigit() }.take(LENGTH))
        }
    }

    /**
     * The answer to an authenticate or otp request.
     */
    data class Info(
        var signupRequired: Boolean = false,
        var status: Status = Status.UNKNOWN,
        var otpSentTo: String? = null
    ) : BaseModel()
}
