/*
 * Builds navigation options with slide animations and passes a result back between destinations
 * through the SavedStateHandle of back-stack entries. A finishing destination calls
 * updatePreviousStackEntry, or updateStackEntry with an entry it chooses. This stores a success
 * flag and data under two fixed keys before navigating back. The destination underneath calls
 * checkForSaveStateChanges when it shows again. That call hands the pair to its callback and
 * clears both keys, so a stored result is delivered once.
 */
package com.garrero.discover.services.utils

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.annotation.IdRes
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.garrero.discover.R

object NavigationUtils {
	private val ssSuccessStatusKey = "saveStateSuccessStatus"
	private val ssDataKey = "saveStateKey"

	fun getNavOption(
		@AnimRes @AnimatorRes start: Int = R.anim.enter_from_right,
		@AnimRes @AnimatorRes end: Int = R.anim.exit_to_left,
		@AnimRes @AnimatorRes popEnter: Int = R.anim.enter_from_left,
		@AnimRes @AnimatorRes popExit: Int = R.anim.exit_to_right,
		@IdRes popUpTo: Int? = null,
		popUpInclusive: Boolean = false,
	): NavOptions {
		return NavOptions.Builder().apply {
			setEnterAnim(start)
			setExitAnim(end)
			setPopEnterAnim(popEnter)
			setPopExitAnim(popExit)
			// Without popUpTo nothing is popped; with it, destinations above popUpTo are popped,
			// and popUpInclusive pops popUpTo itself too.
			if (popUpTo != null) {
				setPopUpTo(popUpTo, inclusive = popUpInclusive)
			}
		}.build()
	}

	fun checkForSaveStateChanges(
		navController: NavController?,
		onResultReturned: (Boolean, Array<Any>) -> Unit
	) {
		if (navController != null) {
			val stackEntry = navController.currentBackStackEntry
			if (stackEntry != null) {
				val savedStateHandle = stackEntry.savedStateHandle
				val successStatus: Boolean? = savedStateHandle.get(ssSuccessStatusKey)
				if (successStatus != null) {
					val data: Array<Any>? = savedStateHandle.get(ssDataKey)

					// The callback runs only when both keys hold values; the keys are removed
					// after it returns, so a callback that throws leaves them for the next check.
					if (data != null) {
						onResultReturned(successStatus, data)

						savedStateHandle.remove<Boolean>(ssSuccessStatusKey)
						savedStateHandle.remove<Array<Any>>(ssDataKey)
					}
				}
			}
		}
	}

	fun updatePreviousStackEntry(
		navController: NavController?,
		successStatus: Boolean,
		vararg data: Any?
	) {
		if (navController != null) {
			val stackEntry = navController.previousBackStackEntry
			if (stackEntry != null) {
				stackEntry.savedStateHandle.apply {
					set(ssSuccessStatusKey, successStatus)
					set(ssDataKey, data)
				}
			}
		}
	}

	fun updateStackEntry(
		stackEntry: NavBackStackEntry?,
		successStatus: Boolean,
		vararg data: Any?
	) {
		if (stackEntry != null) {
			stackEntry.savedStateHandle.apply {
				set(ssSuccessStatusKey, successStatus)
				set(ssDataKey, data)
			}
		}
	}
}
