/*
 * Binds the skeleton_item_menu_item layout, whose top view is a SkeletonLayout and which exposes
 * no child views. inflate creates the view and passes it to bind, which only checks for null and
 * wraps it.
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

public final class SkeletonItemMenuItemBinding implements ViewBinding {
  @NonNull
  private final SkeletonLayout rootView;

  private SkeletonItemMenuItemBinding(@NonNull SkeletonLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SkeletonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonItemMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonItemMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; addView attaches it so bind gets the SkeletonLayout
    // itself.
    View root = inflater.inflate(R.layout.skeleton_item_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonItemMenuItemBinding bind(@NonNull View rootView) {
    // With no child lookups here, this check is what rejects a null root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a SkeletonLayout.
    return new SkeletonItemMenuItemBinding((SkeletonLayout) rootView);
  }
}
