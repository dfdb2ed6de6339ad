/*
 * Holds typed references to the three child views of the item_blank_menu_body layout, whose root
 * is a ConstraintLayout. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up each child by id and then either returns a filled binding or throws an error
 * naming the first id it could not find.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;

public final class ItemBlankMenuBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ibmbBody;

  @NonNull
  public final View ibmbPrice;

  @NonNull
  public final View ibmbTitle;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null.
   */
  private ItemBlankMenuBodyBinding(@NonNull ConstraintLayout rootView, @NonNull View ibmbBody,
      @NonNull View ibmbPrice, @NonNull View ibmbTitle) {
    this.rootView = rootView;
    this.ibmbBody = ibmbBody;
    this.ibmbPrice = ibmbPrice;
    this.ibmbTitle = ibmbTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlankMenuBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlankMenuBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters while still
    // returning the inflated root, which bind needs. Attaching is then done by hand, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_blank_menu_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlankMenuBodyBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still holding the
    // failed id. If both ibmb_price and ibmb_title are absent, only ibmb_price is named because it
    // is checked first.
    missingId: {
      id = R.id.ibmb_body;
      View ibmbBody = ViewBindings.findChildViewById(rootView, id);
      if (ibmbBody == null) {
        break missingId;
      }

      id = R.id.ibmb_price;
      View ibmbPrice = ViewBindings.findChildViewById(rootView, id);
      if (ibmbPrice == null) {
        break missingId;
      }

      id = R.id.ibmb_title;
      View ibmbTitle = ViewBindings.findChildViewById(rootView, id);
      if (ibmbTitle == null) {
        break missingId;
      }

      return new ItemBlankMenuBodyBinding((ConstraintLayout) rootView, ibmbBody, ibmbPrice, ibmbTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
