/*
 * Singleton callback receiving an AnnotatedString String range that it discards, doing nothing.
 */
package com.garrero.discover.modules.checkout

import androidx.compose.ui.text.AnnotatedString

object CheckoutLoadingPreview17: Function1<AnnotatedString.Range<String>, Unit> {
    override fun invoke(it: AnnotatedString.Range<String>) {
    }
}
