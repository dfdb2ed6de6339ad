/*
 * Wraps raw user-entered strings in inline value classes under one sealed interface, each exposing
 * an isValid check recomputed on every read from the wrapped text. Email uses Android's email
 * pattern, Name and Phone rely on shared regexes from RegexLibrary, and the rest test length or
 * emptiness.
 */
package com.garrero.discover.services.utils

import android.util.Patterns
import com.zalrofen.services.utils.RegexLibrary

sealed interface UserUtils {
    @JvmInline
    value class Email (
        val email: String
    ): UserUtils {
        val isValid: Boolean get() = Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    @JvmInline
    value class Name (
        val value: String
    ): UserUtils {
        /**
         * Trimmed on each read, so isValid checks "  Ann " as "Ann".
         */
        val name: String get() = value.trim()

        val isValid get() = name.isNotBlank() && RegexLibrary.NameValidation.matches(name)

        companion object {
            const val MaxLength = 35
        }
    }

    @JvmInline
    value class Password (
        val password: String
    ): UserUtils {
        /**
         * Needs at least 8 characters: "1234567" fails and "12345678" passes, while
         * isValidForLogin accepts any non-empty text.
         */
        val isValid: Boolean get() = password.length >= 8
        val isValidForLogin: Boolean get() = password.isNotEmpty()
    }

    @JvmInline
    value class Phone (
        private val value: String
    ): UserUtils {
        // Digits only, everything else stripped
        val number: String get() = value.replace(RegexLibrary.AnythingButNumbers, "")
        /**
         * "(555) 123-4567" strips to "5551234567", which is 10 digits and valid; "+1 555 123 4567"
         * gives 11 digits and fails.
         */
        val isValid: Boolean get() = number.length == 10
    }

    @JvmInline
    value class Verification (
        val verification: String
    ): UserUtils {
        val isValid: Boolean get() = verification.isNotEmpty()
    }
}
