/*
 * Picks the animation between two states of a stack of nested modifier pages by comparing only
 * their sizes. A deeper stack slides the new page in from the right while the old one leaves to
 * the left. A shallower stack does the reverse. Equal sizes swap content with no animation, and
 * both moving cases also fade from fully transparent.
 */
package com.garrero.discover.modules.restaurantMenu.item

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with

import com.garrero.discover.viewModels.MenuItemDetailViewModel

@OptIn(ExperimentalAnimationApi::class)
internal object BodyContentTransform :
    Function1<AnimatedContentTransitionScope<List<MenuItemDetailViewModel.NestedModifierStackItem>>, ContentTransform> {
    override fun invoke(
        animationScope: AnimatedContentTransitionScope<List<MenuItemDetailViewModel.NestedModifierStackItem>>
    ): ContentTransform {
        // Stack size stands in for page depth: going from 1 to 2 entries counts as moving forward,
        // and from 2 to 1 as going back.
        val initialIndex = animationScope.initialState.size
        val targetIndex = animationScope.targetState.size
        return when {
            // When the size stays the same, for example when entries at the same depth change, the
            // content switches instantly with no slide or fade.
            initialIndex == targetIndex -> (EnterTransition.None with ExitTransition.None)
            // The offset lambdas receive the full width, so `it` starts the incoming page one
            // width to the right and `-it` pushes the outgoing page one width to the left.
            initialIndex < targetIndex -> {
                // Moving to the next Page
                (slideInHorizontally(
                    initialOffsetX = { it }
                ) + fadeIn(
                    initialAlpha = 0f
                )) with
                    (slideOutHorizontally(
                        targetOffsetX = { -it }
                    ) + fadeOut(
                        targetAlpha = 0f
                    ))
            }
            else -> {
                // Back to Previous Page
                (slideInHorizontally(
                    initialOffsetX = { -it }
                ) + fadeIn(
                    initialAlpha = 0f
                )) with
                    (slideOutHorizontally(
                        targetOffsetX = { it }
                    ) + fadeOut(
                        targetAlpha = 0f
                    ))
            }
        }
    }
}
