package com.zalrofen.services.extensions

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/** Taps closer together than this after a handled tap are dropped. */
const val SAFE_CLICK_INTERVAL_MS = 600L

/**
 * A click listener that ignores repeated taps within [SAFE_CLICK_INTERVAL_MS]; null removes it.
 */
fun View.setOnSafeClickListener(onSafeClick: ((View) -> Unit)?) {
    if (onSafeClick == null) {
        setOnClickListener(null)
        return
    }
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime == 0L || now - lastClickTime >= SAFE_CLICK_INTERVAL_MS) {
            lastClickTime = now
            onSafeClick(view)
        }
    }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * [dp] in pixels for the context's display.
 */
fun convertToDp(dp: Float, context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

/**
 * A tappable part of a TextView's text, see [makeLinks].
 */
data class TextViewLinks(
    val text: String,
    val color: Int? = null,
    val font: Typeface? = null,
    val underlined: Boolean = false,
    val underlineColor: Int? = null,
    val onClick: () -> Unit
)

/**
 * Makes the first occurrence of each link's text tappable, drawn with the link's color, font and
 * underline. Texts not found in the view's text are ignored.
 */
fun TextView.makeLinks(vararg links: TextViewLinks) {
    val spannable = SpannableString(text)
    links.forEach { link ->
        val start = spannable.indexOf(link.text)
        if (start < 0) return@forEach
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                link.onClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                link.color?.let { ds.color = it }
                link.font?.let { ds.typeface = it }
                ds.isUnderlineText = link.underlined
                if (link.underlined) link.underlineColor?.let { ds.underlineColor = it }
            }
        }
        spannable.setSpan(span, start, start + link.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = android.graphics.Color.TRANSPARENT
    setText(spannable, TextView.BufferType.SPANNABLE)
}

/**
 * Applies [spans] to the first occurrence of [target] in the view's text.
 */
fun TextView.styleText(target: String, vararg spans: Any) {
    val spannable = SpannableString(text)
    val start = spannable.indexOf(target)
    if (start >= 0 && target.isNotEmpty()) {
        spans.forEach { spannable.setSpan(it, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
    setText(spannable, TextView.BufferType.SPANNABLE)
}

/**
 * Puts the drawable (tinted with the color, sized to the text) after the first occurrence of the
 * word: Triple(word, drawable, color).
 */
fun TextView.addIconAfterWord(icon: Triple<String, Drawable, Int>) {
    val (word, drawable, color) = icon
    val current = text.toString()
    val index = current.indexOf(word)
    if (index < 0) return
    val end = index + word.length
    val spannable = SpannableString(current.substring(0, end) + "  " + current.substring(end))
    val size = lineHeight.takeIf { it > 0 } ?: textSize.toInt()
    val tinted = drawable.mutate().apply {
        setTint(color)
        setBounds(0, 0, size, size)
    }
    spannable.setSpan(ImageSpan(tinted, ImageSpan.ALIGN_BASELINE), end + 1, end + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(spannable, TextView.BufferType.SPANNABLE)
}
