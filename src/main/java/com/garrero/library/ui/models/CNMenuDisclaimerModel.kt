/*
 * Inline wrapper for disclaimer text, usually stored as the bare String at runtime.
 */
package com.garrero.library.ui.models

@JvmInline
value class CNMenuDisclaimerModel(val disclaimerText: String)
