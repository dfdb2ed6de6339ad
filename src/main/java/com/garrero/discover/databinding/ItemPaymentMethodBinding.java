/*
 * Binds R.layout.item_payment_method: two TextViews and two ImageViews under a ConstraintLayout
 * root. The root is also exposed as linearLayout. inflate builds the tree and passes its root to
 * bind. bind looks up the four ids in order, casts the root once for linearLayout and once for
 * rootView, then calls the constructor. A missing descendant ends the lookups and raises a
 * NullPointerException naming its id.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ipmExpired;

  @NonNull
  public final ImageView ipmImage;

  @NonNull
  public final TextView ipmInfo;

  @NonNull
  public final ImageView ipmSelected;

  /**
   * Holds the root ConstraintLayout itself, the same object as rootView, not a descendant found by
   * id.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  private ItemPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ipmExpired, @NonNull ImageView ipmImage, @NonNull TextView ipmInfo,
      @NonNull ImageView ipmSelected, @NonNull ConstraintLayout linearLayout) {
    this.rootView = rootView;
    this.ipmExpired = ipmExpired;
    this.ipmImage = ipmImage;
    this.ipmInfo = ipmInfo;
    this.ipmSelected = ipmSelected;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false this returns the new root, not parent, while parent, if given, still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    // Callers passing true must also pass a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // ipm_expired is checked first, so if both it and ipm_info are missing the message names
    // ipm_expired.
    missingId: {
      id = R.id.ipm_expired;
      TextView ipmExpired = ViewBindings.findChildViewById(rootView, id);
      if (ipmExpired == null) {
        break missingId;
      }

      id = R.id.ipm_image;
      ImageView ipmImage = ViewBindings.findChildViewById(rootView, id);
      if (ipmImage == null) {
        break missingId;
      }

      id = R.id.ipm_info;
      TextView ipmInfo = ViewBindings.findChildViewById(rootView, id);
      if (ipmInfo == null) {
        break missingId;
      }

      id = R.id.ipm_selected;
      ImageView ipmSelected = ViewBindings.findChildViewById(rootView, id);
      if (ipmSelected == null) {
        break missingId;
      }

      // A cast, not a lookup: a root of another type throws a ClassCastException before the
      // constructor is reached.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      return new ItemPaymentMethodBinding((ConstraintLayout) rootView, ipmExpired, ipmImage,
          ipmInfo, ipmSelected, linearLayout);
    }
    // The failed id is turned into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
