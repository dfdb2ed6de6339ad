package com.garrero.library.ui.modals

/**
 * Height behaviour of the bottom sheet.
 */
enum class CNBottomSheetModalSize {
    /**
     * The height of the sheet will be a fixed amount equal to 1/2 the
     * device screen. It will not expand beyond that size.
     */
    SmallFixed,
    /**
     * The height of the sheet wraps its content, up to some percentage of the
     * device's screen height. It may expand in size or shrink based on its
     * childrens' sizes.
     */
    SmallWrap,
    /**
     * The height of the sheet will fill the device's screen. Recommended use for
     * long scrolling forms, nested scrolling lists, etc.
     */
    Large
}
