package com.garrero.discover.viewModels

import com.garrero.discover.models.UserType
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.rewards.RewardsList

internal object CheckoutViewModelRetrieveCartAndRestaurant1 : Function4<
    CNResultBase<ShoppingCart, ShoppingCart>,
    CNResultBase<Restaurant, Restaurant>,
    CNResultBase<UserType, UserType>,
    CNResultBase<RewardsList, RewardsList>,
    CheckoutViewModel.CheckoutResultsData> {
    /**
     * Wraps the four results into one value without inspecting them, so failures pass through. The
     * argument order must match the constructor: cart, restaurant, user, reward.
     */
    override fun invoke(
        shoppingCartResult: CNResultBase<ShoppingCart, ShoppingCart>,
        restaurantResult: CNResultBase<Restaurant, Restaurant>,
        currentUser: CNResultBase<UserType, UserType>,
        customerReward: CNResultBase<RewardsList, RewardsList>,
    ): CheckoutViewModel.CheckoutResultsData =
        CheckoutViewModel.CheckoutResultsData(
            shoppingCartResult,
            restaurantResult,
            currentUser,
            customerReward,
        )
}
