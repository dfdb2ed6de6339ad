package com.garrero.library.ui.components.text.textInput.visualTransformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

/**
 * Shows raw text with separators inserted before given raw positions, e.g. separators
 * {2: "/"} show "1225" as "12/25". A separator before the end of the text appears only once the
 * text reaches that position. prefix goes before the whole text.
 */
internal fun groupText(
    raw: String,
    separators: Map<Int, String>,
    prefix: String = "",
): TransformedText {
    val out = StringBuilder(prefix)
    // originalToTransformed[i] is where raw index i lands in the shown text.
    val originalToTransformed = IntArray(raw.length + 1)
    raw.forEachIndexed { index, char ->
        separators[index]?.takeIf { index > 0 }?.let { out.append(it) }
        originalToTransformed[index] = out.length
        out.append(char)
    }
    originalToTransformed[raw.length] = out.length
    val shown = out.toString()

    val offsetMapping = object : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int =
            originalToTransformed[offset.coerceIn(0, raw.length)]

        override fun transformedToOriginal(offset: Int): Int =
            // The raw characters that start before the offset.
            (0 until raw.length).count { originalToTransformed[it] < offset }
    }
    return TransformedText(AnnotatedString(shown), offsetMapping)
}
