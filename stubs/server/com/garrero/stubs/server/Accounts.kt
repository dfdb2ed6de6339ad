package com.garrero.stubs.server

// Stand-in for the app's API server: customer identities, passwords, one-time codes (printed to the
// server's log in place of an SMS or email), cookie sessions and card checks. Codes the app's
// verification screen reads: 20112 wrong code, 20114 too many tries, 20115 code expired; on a resend
// 60001 too many codes, 60002 asked again too soon.

import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.YearMonth
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Account(
    val id: String,
    var email: String,
    var passwordHash: String?,
    var firstName: String,
    var lastName: String,
    var phone: String
) {
    var emailOptOut = false
    var deviceToken: String? = null
}

class ApiFailure(val status: Int, val code: String, message: String, val value: String? = null) : RuntimeException(message)

class Accounts(private val seed: Seed, private val log: (String) -> Unit = ::println) {

    private class Otp(val code: String, val expires: Instant, var tries: Int = 0)
    private class OtpSends(var count: Int, var last: Instant)

    val accounts = ConcurrentHashMap<String, Account>()
    private val sessions = ConcurrentHashMap<String, String>()
    private val codes = ConcurrentHashMap<String, Otp>()
    private val sends = ConcurrentHashMap<String, OtpSends>()
    private val random = SecureRandom()

    init {
        seed.customers.forEach { accounts[it.id] = Account(it.id, it.email, hash(it.password), it.firstName, it.lastName, it.phone) }
    }

    fun byEmail(email: String?): Account? = accounts.values.firstOrNull { it.email.equals(email?.trim(), true) }
    fun byId(id: String?): Account? = id?.let { accounts[it] }

    fun create(email: String, password: String?, firstName: String, lastName: String, phone: String): Account {
        if (byEmail(email) != null) throw ApiFailure(409, "20103", "An account with this email already exists.")
        val account = Account("c" + UUID.randomUUID().toString().take(8), email.trim(), password?.let { hash(it) }, firstName, lastName, phone)
        accounts[account.id] = account
        return account
    }

    fun checkPassword(account: Account, password: String?) {
        if (password.isNullOrEmpty() || account.passwordHash != hash(password)) {
            throw ApiFailure(401, "20102", "The email or password is incorrect.")
        }
    }

    fun setPassword(account: Account, password: String?) {
        if (password == null || password.length < 8) throw ApiFailure(400, "20104", "Passwords need at least 8 characters.")
        account.passwordHash = hash(password)
    }

    /** Sends (logs) a new 6-digit code to [destination] (an email or a phone number). */
    fun sendCode(destination: String, channel: String): String {
        val key = destination.trim().lowercase()
        val now = Instant.now()
        val sent = sends[key]
        if (sent != null && sent.last.plusSeconds(seed.otpResendSeconds).isAfter(now)) {
            throw ApiFailure(429, "60002", "Please wait before asking for another code.")
        }
        if (sent != null && sent.count >= 5 && sent.last.plusSeconds(3600).isAfter(now)) {
            throw ApiFailure(429, "60001", "Too many codes were sent. Try again later.")
        }
        sends[key] = OtpSends((sent?.count ?: 0) + 1, now)
        val code = String.format("%06d", random.nextInt(1_000_000))
        codes[key] = Otp(code, now.plusSeconds(seed.otpTtlSeconds))
        log("OTP $code for $destination by $channel (valid ${seed.otpTtlSeconds}s)")
        return code
    }

    /** Checks a code for [destination]; it can be used once. */
    fun verifyCode(destination: String?, code: String?) {
        val key = destination?.trim()?.lowercase() ?: throw ApiFailure(400, "20112", "The code is incorrect.")
        val otp = codes[key] ?: throw ApiFailure(400, "20115", "This code has expired. Ask for a new one.")
        if (otp.expires.isBefore(Instant.now())) {
            codes.remove(key)
            throw ApiFailure(400, "20115", "This code has expired. Ask for a new one.")
        }
        if (otp.code != code?.trim()) {
            otp.tries++
            if (otp.tries >= 5) {
                codes.remove(key)
                throw ApiFailure(400, "20114", "Too many wrong codes. Ask for a new one.")
            }
            throw ApiFailure(400, "20112", "The code is incorrect.")
        }
        codes.remove(key)
        sends.remove(key)
    }

    fun openSession(account: Account): String = UUID.randomUUID().toString().also { sessions[it] = account.id }
    fun session(token: String?): Account? = token?.let { sessions[it] }?.let { accounts[it] }
    fun closeSession(token: String?) { token?.let { sessions.remove(it) } }

    companion object {
        const val SESSION_COOKIE = "cn_session"
        /** A card whose charge the processor never answers (see testDecline). */
        const val UNKNOWN = "unknown"

        fun hash(password: String): String =
            MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }

        fun mask(destination: String): String = if (destination.contains('@'))
            destination.replace(Regex("(?<=.).(?=[^@]*@)"), "*") else "***-***-" + destination.filter { it.isDigit() }.takeLast(4)

        /** Card checks at the door: number (Luhn, 13-19 digits), expiry (MM/YY or MM/YYYY, not past), CVV. */
        fun checkCard(number: String?, expiry: String?, cvv: String?, zip: String?) {
            val digits = number?.filter { it.isDigit() }.orEmpty()
            if (digits.length !in 13..19 || !luhn(digits)) throw ApiFailure(400, "20501", "The card number is invalid.")
            val month = parseExpiry(expiry) ?: throw ApiFailure(400, "20502", "The expiration date is invalid.")
            if (month.isBefore(YearMonth.now())) throw ApiFailure(400, "20502", "This card has expired.")
            val cvvLength = if (digits.startsWith("34") || digits.startsWith("37")) 4 else 3
            if (cvv == null || cvv.length != cvvLength || !cvv.all { it.isDigit() }) throw ApiFailure(400, "20503", "The security code is invalid.")
            if (zip != null && zip.isNotEmpty() && !Regex("\\d{5}(-\\d{4})?").matches(zip)) throw ApiFailure(400, "20504", "The ZIP code is invalid.")
        }

        /**
         * The payment service's test mode, as card processors offer one: charges of card 4000 0000 0000 0002 are
         * declined (20505), those of card 4000 0000 0000 0101 fail the security-code check (20507); null for any
         * other card.
         * Card 4000 0000 0000 0119 gets no answer from the processor (UNKNOWN: the order is kept, its payment status
         * unknown).
         */
        fun testDecline(digits: String): String? = when (digits) {
            "4000000000000002" -> "20505"
            "4000000000000101" -> "20507"
            "4000000000000119" -> UNKNOWN
            else -> null
        }

        /**
         * Charges [card] for an order; the security code 000 fails the check too (20507, which makes the checkout ask
         * for the code again; 20505 makes it ask for another card).
         */
        fun charge(card: StoredCard, cvv: String?) {
            when (if (cvv == "000") "20507" else card.decline) {
                "20505" -> throw ApiFailure(402, "20505", "Your card was declined. Choose another payment method.")
                "20507" -> throw ApiFailure(402, "20507", "The security code doesn't match this card. Enter it again.")
            }
        }

        fun parseExpiry(expiry: String?): YearMonth? {
            val parts = expiry?.split('/', '-')?.map { it.trim() } ?: return null
            if (parts.size != 2) return null
            val month = parts[0].toIntOrNull() ?: return null
            val year = parts[1].toIntOrNull()?.let { if (it < 100) 2000 + it else it } ?: return null
            return if (month in 1..12) YearMonth.of(year, month) else null
        }

        fun cardType(digits: String): String = when {
            digits.startsWith("4") -> "Visa"
            digits.startsWith("34") || digits.startsWith("37") -> "American Express"
            digits.take(2).toIntOrNull() in 51..55 || digits.take(4).toIntOrNull() in 2221..2720 -> "MasterCard"
            digits.startsWith("6011") || digits.startsWith("65") -> "Discover"
            else -> "Card"
        }

        private fun luhn(digits: String): Boolean = digits.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum() % 10 == 0
    }
}
