/*
 * Declares one method that takes a HelpFragment for member injection.
 */
package com.garrero.discover.modules.help;

public interface HelpFragment_GeneratedInjector {
  void injectHelpFragment(HelpFragment helpFragment);
}
