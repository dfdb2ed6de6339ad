package com.zalrofen.models

import com.squareup.moshi.Json

/**
 * What the app sends to log in, sign up, reset a password or request a one-time code. type is the
 * login method (AuthenticationType: 1 email, 3 Google), kept as authenticationType.
 */
class Authentication(
    type: Int = AuthenticationType.EMAIL,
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
    var meta: Meta? = null
) : BaseModel() {

    @field:Json(name = "type")
    @AuthenticationType
    var authenticationType: Int = type

    /**
     * Where a one-time code is sent.
     */
    enum class OtpChannel {
        @Json(name = "email") EMAIL,
        @Json(name = "sms") SMS
    }

    /**
     * What the server asks for next; value is its JSON spelling (also where a User carries it).
     */
    enum class Status(val value: String) {
        @Json(name = "") UNKNOWN(""),
        @Json(name = "authenticated") AUTHENTICATED("authenticated"),
        @Json(name = "signup_required") SIGNUP_REQUIRED("signup_required"),
        @Json(name = "password_required") PASSWORD_REQUIRED("password_required"),
        @Json(name = "email_code_requested") EMAIL_CODE_REQUESTED("email_code_requested"),
        @Json(name = "sms_code_requested") SMS_CODE_REQUESTED("sms_code_requested")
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
