package com.garrero.discover.application;

/**
 * Hilt implements this on a component to inject SplashFragment's fields.
 */
public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}
