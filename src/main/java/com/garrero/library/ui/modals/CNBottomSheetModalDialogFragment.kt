package com.garrero.library.ui.modals

/**
 * The modal bottom sheet is [CNBottomSheetDialogFragment]; this name is kept for sheets that
 * extend it as a modal.
 */
typealias CNBottomSheetModalDialogFragment = CNBottomSheetDialogFragment
