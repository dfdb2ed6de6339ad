package com.garrero.discover.application;

/**
 * Hilt implements this on a component to inject MyApplication's fields.
 */
public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
