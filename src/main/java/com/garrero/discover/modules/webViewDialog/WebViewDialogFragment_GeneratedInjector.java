/*
 * Declares one method through which a component fills a WebViewDialogFragment's injectable
 * members.
 */
package com.garrero.discover.modules.webViewDialog;

public interface WebViewDialogFragment_GeneratedInjector {
  void injectWebViewDialogFragment(WebViewDialogFragment webViewDialogFragment);
}
