/*
 * Injects OrderTrackerService through a ServiceComponentManager that is created lazily under
 * double-checked locking; onCreate triggers the injection, and the injected flag turns any later
 * inject call into a no-op.
 */
package com.garrero.discover.services.orderTracker;

import androidx.annotation.CallSuper;
import androidx.lifecycle.LifecycleService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** A generated Hilt base, written by hand: injects OrderTrackerService when the service is created. */
public abstract class Hilt_OrderTrackerService extends LifecycleService implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a thread that sees it non-null without locking also sees the fully built manager.
   */
  private volatile ServiceComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  Hilt_OrderTrackerService() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so injected fields are set before LifecycleService
    // dispatches its create event to observers.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((OrderTrackerService_GeneratedInjector) this.generatedComponent()).injectOrderTrackerService(UnsafeCasts.<OrderTrackerService>unsafeCast(this));
    }
  }
}
