package com.garrero.library.ui.components.list

/**
 * A sealed class that defines the various UI elements that can be presented
 * within a CNLazyList.
 */
sealed class CNItemModelPresentation {
	/**
	 * These are data-free singletons, so a `when` over them must handle both cases.
	 */
	object Card : CNItemModelPresentation()
	object ListItem : CNItemModelPresentation()
}
