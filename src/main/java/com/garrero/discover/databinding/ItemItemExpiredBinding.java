/*
 * Binds the three TextViews of R.layout.item_item_expired (iieOrderBody, iieOrderQuantity,
 * iieOrderTitle) under a ConstraintLayout root. inflate creates the tree, attaches it to parent
 * only on request, then calls bind. bind resolves the three ids in order and fails with a
 * NullPointerException naming the first absent one. The resulting object only holds references; it
 * sets no text itself.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;

public final class ItemItemExpiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView iieOrderBody;

  @NonNull
  public final TextView iieOrderQuantity;

  @NonNull
  public final TextView iieOrderTitle;

  private ItemItemExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView iieOrderBody, @NonNull TextView iieOrderQuantity,
      @NonNull TextView iieOrderTitle) {
    this.rootView = rootView;
    this.iieOrderBody = iieOrderBody;
    this.iieOrderQuantity = iieOrderQuantity;
    this.iieOrderTitle = iieOrderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so this call returns the new root, not parent, and layout params
    // still come from parent when one is given.
    View root = inflater.inflate(R.layout.item_item_expired, parent, false);
    // Requires a non-null parent when true; addView on null throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemExpiredBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // On success the return inside the block skips the throw, so reaching the throw means one of
    // the three lookups returned null.
    missingId: {
      id = R.id.iie_order_body;
      TextView iieOrderBody = ViewBindings.findChildViewById(rootView, id);
      if (iieOrderBody == null) {
        break missingId;
      }

      id = R.id.iie_order_quantity;
      TextView iieOrderQuantity = ViewBindings.findChildViewById(rootView, id);
      if (iieOrderQuantity == null) {
        break missingId;
      }

      id = R.id.iie_order_title;
      TextView iieOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (iieOrderTitle == null) {
        break missingId;
      }

      // Casting fails with a ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemItemExpiredBinding((ConstraintLayout) rootView, iieOrderBody,
          iieOrderQuantity, iieOrderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
