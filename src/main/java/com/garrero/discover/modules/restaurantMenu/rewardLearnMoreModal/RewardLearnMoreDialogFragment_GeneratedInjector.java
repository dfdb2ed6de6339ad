/*
 * Declares one method that takes a RewardLearnMoreDialogFragment so its members can be injected.
 */
package com.garrero.discover.modules.restaurantMenu.rewardLearnMoreModal;

public interface RewardLearnMoreDialogFragment_GeneratedInjector {
  void injectRewardLearnMoreDialogFragment(RewardLearnMoreDialogFragment rewardLearnMoreDialogFragment);
}
