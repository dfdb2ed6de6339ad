/*
 * Binds the skeleton_item_payment_method layout, whose top view is a ConstraintLayout containing
 * an image. inflate creates the tree and calls bind, which requires the sipm_image child and
 * exposes it together with the top view.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;

public final class SkeletonItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView: bind fills both from the top view passed in.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ImageView sipmImage;

  private SkeletonItemPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout, @NonNull ImageView sipmImage) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.sipmImage = sipmImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching via addView keeps root as the layout's top ConstraintLayout instead of the parent.
    View root = inflater.inflate(R.layout.skeleton_item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonItemPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the top view itself, not looked up by id, so it needs no null check and cannot
      // trigger the missing-id error; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.sipm_image;
      ImageView sipmImage = ViewBindings.findChildViewById(rootView, id);
      if (sipmImage == null) {
        break missingId;
      }

      return new SkeletonItemPaymentMethodBinding((ConstraintLayout) rootView, linearLayout,
          sipmImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
