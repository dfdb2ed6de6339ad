/*
 * Declares one method that takes a PostPurchaseImpactScoreFragment so its members can be injected.
 */
package com.garrero.discover.modules.order.postPurchaseImpactScore;

public interface PostPurchaseImpactScoreFragment_GeneratedInjector {
  void injectPostPurchaseImpactScoreFragment(PostPurchaseImpactScoreFragment postPurchaseImpactScoreFragment);
}
