/*
 * Builds GooglePayViewModel instances, which need no dependencies. get simply calls newInstance,
 * and create hands back one shared factory held lazily in InstanceHolder.
 */
package com.garrero.discover.viewModels;

import dagger.internal.Factory;

public final class GooglePayViewModel_Factory implements Factory<GooglePayViewModel> {
  @Override
  public GooglePayViewModel get() {
    return newInstance();
  }

  public static GooglePayViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GooglePayViewModel newInstance() {
    return new GooglePayViewModel();
  }

  private static final class InstanceHolder {
    private static final GooglePayViewModel_Factory INSTANCE = new GooglePayViewModel_Factory();
  }
}
