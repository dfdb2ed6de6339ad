package com.garrero.discover.application;

/**
 * Hilt implements this on a component to inject SplashActivity's fields.
 */
public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
