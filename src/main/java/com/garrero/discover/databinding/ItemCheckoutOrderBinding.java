/*
 * Binds the item_checkout_order layout, a ConstraintLayout root holding five TextViews with ids
 * ico_order_body through ico_order_title. Either inflate overload forwards the root to bind, which
 * resolves the five children in a fixed order and constructs the binding only if all are found.
 * The fields are public and final, so callers set text on them directly but cannot replace them
 * after binding.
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

public final class ItemCheckoutOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView icoOrderBody;

  @NonNull
  public final TextView icoOrderPrice;

  @NonNull
  public final TextView icoOrderQuantity;

  @NonNull
  public final TextView icoOrderSpecialInstructions;

  @NonNull
  public final TextView icoOrderTitle;

  /**
   * Private so every instance comes from bind, which passes only views it has already checked for
   * null.
   */
  private ItemCheckoutOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView icoOrderBody, @NonNull TextView icoOrderPrice,
      @NonNull TextView icoOrderQuantity, @NonNull TextView icoOrderSpecialInstructions,
      @NonNull TextView icoOrderTitle) {
    this.rootView = rootView;
    this.icoOrderBody = icoOrderBody;
    this.icoOrderPrice = icoOrderPrice;
    this.icoOrderQuantity = icoOrderQuantity;
    this.icoOrderSpecialInstructions = icoOrderSpecialInstructions;
    this.icoOrderTitle = icoOrderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckoutOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckoutOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is what bind receives. A true
    // attachToParent then adds the root manually and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_checkout_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckoutOrderBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message
    int id;
    // Any null lookup jumps straight to the shared throw, so reaching the return means all five
    // ids were found. A layout missing both ico_order_quantity and ico_order_title reports
    // ico_order_quantity because it is checked first.
    missingId: {
      id = R.id.ico_order_body;
      TextView icoOrderBody = ViewBindings.findChildViewById(rootView, id);
      if (icoOrderBody == null) {
        break missingId;
      }

      id = R.id.ico_order_price;
      TextView icoOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (icoOrderPrice == null) {
        break missingId;
      }

      id = R.id.ico_order_quantity;
      TextView icoOrderQuantity = ViewBindings.findChildViewById(rootView, id);
      if (icoOrderQuantity == null) {
        break missingId;
      }

      id = R.id.ico_order_special_instructions;
      TextView icoOrderSpecialInstructions = ViewBindings.findChildViewById(rootView, id);
      if (icoOrderSpecialInstructions == null) {
        break missingId;
      }

      id = R.id.ico_order_title;
      TextView icoOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (icoOrderTitle == null) {
        break missingId;
      }

      // The root cast is done only after all five children resolve, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException, not as a missing-id error.
      return new ItemCheckoutOrderBinding((ConstraintLayout) rootView, icoOrderBody, icoOrderPrice,
          icoOrderQuantity, icoOrderSpecialInstructions, icoOrderTitle);
    }
    // The resource name of the failing id, rather than its integer value, goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
