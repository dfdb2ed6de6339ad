/*
 * Inflates activity_splash or wraps a given view and finds its two required children by id. bind
 * throws if either is absent, naming the id that failed.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.zalrofen.services.ui.views.TextSliderView;

/**
 * Binds activity_splash: the slogan text slider over the splash graph's NavHostFragment
 * container. Both views are required.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * A FrameLayout top view; bind casts to it without checking.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView splashFragmentContainer;

  @NonNull
  public final TextSliderView splashTextslider;

  /**
   * Private: instances exist only after both lookups succeed.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView splashFragmentContainer,
      @NonNull TextSliderView splashTextslider) {
    this.rootView = rootView;
    this.splashFragmentContainer = splashFragmentContainer;
    this.splashTextslider = splashTextslider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, the root is added to parent here,
    // and a null parent then throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is checked first, so if both views are missing, the error names
      // splash_fragment_container.
      id = R.id.splash_fragment_container;
      FragmentContainerView splashFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashFragmentContainer == null) {
        // Jumps past the return to the throw, with id still naming the missing view.
        break missingId;
      }

      id = R.id.splash_textslider;
      TextSliderView splashTextslider = ViewBindings.findChildViewById(rootView, id);
      if (splashTextslider == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException rather than the
      // missing-view error.
      return new ActivitySplashBinding((FrameLayout) rootView, splashFragmentContainer,
          splashTextslider);
    }
    // Turns the failing integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
