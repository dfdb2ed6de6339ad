/*
 * Declares one method that takes a MarketingModalDialogFragment so its members can be injected.
 */
package com.garrero.discover.modules.tabs.home.marketingModal;

public interface MarketingModalDialogFragment_GeneratedInjector {
  void injectMarketingModalDialogFragment(
      MarketingModalDialogFragment marketingModalDialogFragment);
}
