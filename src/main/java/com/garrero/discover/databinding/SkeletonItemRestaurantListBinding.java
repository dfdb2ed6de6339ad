/*
 * Binds the skeleton_item_restaurant_list layout, a SkeletonLayout with no children exposed.
 * inflate creates the view and passes it to bind, which rejects null and wraps the cast root, so
 * getRoot is the binding's only accessor.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrero.discover.R;
import com.zalrofen.services.ui.views.SkeletonLayout;

public final class SkeletonItemRestaurantListBinding implements ViewBinding {
  @NonNull
  private final SkeletonLayout rootView;

  private SkeletonItemRestaurantListBinding(@NonNull SkeletonLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SkeletonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonItemRestaurantListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonItemRestaurantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is used for attaching so the SkeletonLayout itself, not the parent, is handed to
    // bind.
    View root = inflater.inflate(R.layout.skeleton_item_restaurant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonItemRestaurantListBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message rootView before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SkeletonItemRestaurantListBinding((SkeletonLayout) rootView);
  }
}
