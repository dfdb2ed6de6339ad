/*
 * Declares one method that receives a RewardsFragment for member injection.
 */
package com.garrero.discover.modules.tabs.profile.reward;

public interface RewardsFragment_GeneratedInjector {
  void injectRewardsFragment(RewardsFragment rewardsFragment);
}
