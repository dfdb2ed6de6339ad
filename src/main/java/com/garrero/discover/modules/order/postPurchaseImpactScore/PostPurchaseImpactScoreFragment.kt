/*
 * Shows a full-screen Compose screen after a purchase, driven by a numeric phase read from
 * PostPurchaseImpactScoreViewModel. In phase 1 and later, a timer button fades in at the bottom.
 * In phase 3 and later, a heart animation, headline and body text slide in. The heart only plays
 * in phase 4. The timer button and the back press both call the same view model method. The
 * fragment watches the view model's state and opens the order details when that state's value is
 * 0.
 */
package com.garrero.discover.modules.order.postPurchaseImpactScore

import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.garrero.discover.R
import com.garrero.discover.modules.order.OrderDetailFragment
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.services.utils.NavigationUtils
import com.garrero.discover.viewModels.PostPurchaseImpactScoreViewModel
import com.garrero.library.ui.components.button.CNButtonTimer
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Full-screen view shown after an order is placed. It animates the impact message in
 * phases and leads to the order details via the timer button or back press.
 */
@AndroidEntryPoint
class PostPurchaseImpactScoreFragment : Hilt_PostPurchaseImpactScoreFragment() {
    /**
     * Keys under which getBundle stores its arguments, so readers of the bundle must use these
     * same constants.
     */
    companion object {
        const val resIdKey = "resIdKey"
        const val orderKey = "ORDERKEY"
        const val orderSavingsKey = "orderSavings"
        const val orderGuidKey = "orderGuidKey"

        /**
         * Nullable arguments are still stored, as null values under their keys. For example,
         * getBundle("12", "7", null) maps resIdKey to "7", orderKey to "12", and both
         * orderSavingsKey and orderGuidKey to null.
         */
        fun getBundle(orderId: String, restaurantId: String, orderSavingsAmount: Double?, orderGuid: String? = null): Bundle {
            return bundleOf(
                resIdKey to restaurantId,
                orderKey to orderId,
                orderSavingsKey to orderSavingsAmount,
                orderGuidKey to orderGuid
            )
        }
    }

    override val screenName = "purchase_impact_score"
    /**
     * viewModels() scopes the view model to this fragment, so phase and timer state outlive
     * configuration changes while the fragment exists.
     */
    private val viewModel: PostPurchaseImpactScoreViewModel by viewModels()
    override var isFullScreen = true

    @Composable
    override fun UIContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(CNTheme.colors.surfaceInversePrimary)
                .padding(horizontal = CNTheme.dimensions.spacerWidth.m),
            contentAlignment = Alignment.TopStart
        ) {
            // Slide offsets must be whole pixels, so the small vertical spacer is converted from
            // dp with the current density and rounded.
            val translationInPixels = with(LocalDensity.current) { CNTheme.dimensions.spacerHeight.s.roundToPx() }
            // Shown only while phase is exactly 1, so it slides out again as soon as the phase
            // moves on.
            AnimatedVisibility(
                visible = viewModel.phase == 1,
                enter = slideInVertically(
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing
                    )
                ) {
                    // The full height passed to this lambda is ignored, so content always starts a
                    // fixed translationInPixels below its resting place rather than a fraction of
                    // its size.
                    translationInPixels
                } + fadeIn(
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing
                    ),
                    initialAlpha = 0f,
                ),
                exit = slideOutVertically(
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing
                    )
                ) {
                    -translationInPixels
                } + fadeOut(
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing
                    ),
                    targetAlpha = 0f,
                ),
            ) {
            }

            // Actual interface begins here.
            AnimatedVisibility(
                visible =
                    viewModel.phase >= 3,
                enter = slideInVertically(
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing
                    )
                ) {
                    // With no exit given, AnimatedVisibility uses its default fade and shrink if
                    // the phase ever falls back below 3.
                    translationInPixels
                } + fadeIn(
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing
                    ),
                    initialAlpha = 0f,
                ),
            ) {
                // Top-aligned and centered horizontally, so the heart and texts stack downward
                // from the spacer.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // fillMaxHeight takes a fraction of the available height, so the gap above the
                    // heart scales with screen size rather than a fixed dp.
                    Spacer(
                        modifier = Modifier.fillMaxHeight(CNTheme.dimensions.percentageSpacers.m)
                    )

                    // The composition loads asynchronously and is null until ready, and
                    // LottieAnimation draws nothing for a null composition.
                    val lottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_impact_heart))

                    // The heart is visible in phase 3 but only plays once the phase reaches 4,
                    // giving the text a moment on screen first.
                    LottieAnimation(
                        composition = lottieComposition,
                        modifier = Modifier.fillMaxHeight(CNTheme.dimensions.percentageSpacers.s),
                        isPlaying = viewModel.phase == 4,
                    )

                    // Headline and body come from the view model, so their wording is decided
                    // there, not in this layout.
                    CNText(
                        text = viewModel.impactHeadline,
                        style = CNTheme.textStyle.headline3,
                        modifier = Modifier.padding(vertical = CNTheme.dimensions.spacerHeight.m),
                        color = CNTheme.colors.contentInversePrimary,
                        textAlign = TextAlign.Center
                    )

                    // Divider between headline and body; its thickness comes from the theme's
                    // stroke size.
                    Divider(
                        color = CNTheme.colors.borderInverseSecondary,
                        thickness = CNTheme.dimensions.stroke.a,
                    )

                    CNText(
                        text = viewModel.impactBodyText,
                        style = CNTheme.textStyle.body2,
                        modifier = Modifier.padding(vertical = CNTheme.dimensions.spacerHeight.m),
                        color = CNTheme.colors.contentInversePrimary,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // Uses fade only and a lower threshold than the content block, so the button is
            // already showing in phase 1, before the heart and text arrive in phase 3.
            AnimatedVisibility(
                visible =
                    viewModel.phase >= 1,
                enter = fadeIn(
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing
                    ),
                ),
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A weighted spacer takes all leftover height, pinning the button and its
                    // label to the bottom of the screen.
                    Spacer(Modifier.weight(1f))

                    // Progress is read from the view model on each recomposition. A click goes
                    // through the same handler as the back press.
                    CNButtonTimer(
                        iconModel = CNIconModel(
                            ImageVector.vectorResource(id = R.drawable.v_icon_arrow_right_thin_small),
                            iconDescription = "ButtonTimerArrow"
                        ),
                        progress = viewModel.timerProgress,
                        onClick = viewModel::onNavigateToConfirmationClicked
                    )

                    // Label under the button, padded so it sits a small gap below the button and a
                    // medium gap above the screen edge.
                    CNText(
                        text = stringResource(R.string.post_purchase_view_order),
                        style = CNTheme.textStyle.sublabel1,
                        modifier = Modifier.padding(
                            top = CNTheme.dimensions.spacerHeight.s,
                            bottom = CNTheme.dimensions.spacerHeight.m
                        ),
                        color = CNTheme.colors.contentInversePrimary
                    )
                }
            }
        }
    }

    /**
     * The loading modal is dismissed before observing, so it no longer covers this screen once the
     * view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ModalUtils.dismissLoadingModal()
        setupViewModel()
    }

    /**
     * Back does not pop this screen directly; it goes through the view model so both exits follow
     * one navigation path.
     */
    override fun onBackPressed() {
        viewModel.onNavigateToConfirmationClicked()
    }

    private fun setupViewModel() {
        // The observer is bound to the view's lifecycle, so it stops with the view; only a state
        // value of 0 leads to navigation, and any other value is ignored here.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.state == 0) {
                // The order details are opened with showAds set to true, sliding up as they
                // enter.
                navigate(
                    R.id.order_detail_graph_start,
                    args =
                        OrderDetailFragment.getBundle(
                            orderId = state.orderId,
                            orderGuid = state.orderGuid,
                            showAds = true
                        ),
                    navOptions = NavigationUtils.getNavOption(
                        start = R.anim.slide_up,
                        end = R.anim.slide_down
                    )
                )
            }
        }
    }

    /**
     * Lets the IDE preview draw the same UIContent as the running screen.
     */
    @Composable
    @Preview
    private fun UIContentPreview() {
        UIContent()
    }
}
