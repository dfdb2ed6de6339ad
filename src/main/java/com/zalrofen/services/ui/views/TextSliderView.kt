package com.zalrofen.services.ui.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Shows phrases one after another, each built up word by word; the words at a phrase's
 * highlighted indexes take its highlight color. Each phrase is one loop: when it has been shown,
 * the loop-end listener decides whether the next loop (the next phrase, wrapping round) runs (it
 * gets the function that starts it); with no listener the slider loops on its own. stop() halts
 * it and calls the animation-end listener.
 */
class TextSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * One phrase: its words (with their leading spaces), the text color, the highlight color and
     * the indexes of the highlighted words.
     */
    data class TextSliderData(
        val words: List<String>,
        val textColor: Int,
        val highlightColor: Int,
        val highlightedIndexes: List<Int> = emptyList()
    )

    private val textView = TextView(context).apply { gravity = Gravity.CENTER }
    private val handler = Handler(Looper.getMainLooper())
    private var sliderList: List<TextSliderData> = emptyList()
    private var onLoopEnd: ((nextLoop: () -> Unit) -> Unit)? = null
    private var onAnimationEnd: (() -> Unit)? = null
    private var running = false
    private var nextPhrase = 0

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setTextViewStyle(styleRes: Int) {
        TextViewCompat.setTextAppearance(textView, styleRes)
    }

    fun setTextSliderList(list: List<TextSliderData>) {
        sliderList = list
    }

    fun setOnLoopEndListener(listener: (nextLoop: () -> Unit) -> Unit) {
        onLoopEnd = listener
    }

    fun setOnAnimationEndListener(listener: () -> Unit) {
        onAnimationEnd = listener
    }

    /**
     * Starts the next phrase (the first at first); does nothing without phrases.
     */
    fun start() {
        handler.removeCallbacksAndMessages(null)
        if (sliderList.isEmpty()) return
        running = true
        showWord(nextPhrase % sliderList.size, 1)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
        if (!running) return
        running = false
        onAnimationEnd?.invoke()
    }

    private fun showWord(phraseIndex: Int, wordCount: Int) {
        val phrase = sliderList[phraseIndex]
        textView.text = buildPhrase(phrase, wordCount)
        when {
            wordCount < phrase.words.size -> handler.postDelayed({ showWord(phraseIndex, wordCount + 1) }, WORD_MS)
            else -> handler.postDelayed({ endLoop(phraseIndex) }, PHRASE_MS)
        }
    }

    private fun endLoop(phraseIndex: Int) {
        nextPhrase = phraseIndex + 1
        val listener = onLoopEnd
        if (listener == null) start() else listener { start() }
    }

    private fun buildPhrase(phrase: TextSliderData, wordCount: Int): CharSequence {
        val builder = SpannableStringBuilder()
        phrase.words.take(wordCount).forEachIndexed { index, word ->
            val start = builder.length
            builder.append(word)
            val color = if (index in phrase.highlightedIndexes) phrase.highlightColor else phrase.textColor
            builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val WORD_MS = 350L
        const val PHRASE_MS = 1200L
    }
}
