package com.garrero.library.ui.components.header

/**
 * A no-op callback used by the header menu preview with a cover.
 */
private object CNHeaderMenuWithCoverPreviewNoOp7 : () -> Unit {
    /**
     * Does nothing when invoked; a single shared instance for the preview.
     */
    override fun invoke() = Unit
}
