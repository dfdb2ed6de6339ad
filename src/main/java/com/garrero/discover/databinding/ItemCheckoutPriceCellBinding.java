/*
 * Binds the item_checkout_price_cell layout, a LinearLayout root with two TextViews, icpc_price
 * and icpc_title. inflate feeds the root to bind, which returns the binding or throws an error
 * naming the missing id.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;

public final class ItemCheckoutPriceCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView icpcPrice;

  @NonNull
  public final TextView icpcTitle;

  private ItemCheckoutPriceCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView icpcPrice, @NonNull TextView icpcTitle) {
    this.rootView = rootView;
    this.icpcPrice = icpcPrice;
    this.icpcTitle = icpcTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckoutPriceCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckoutPriceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachToRoot false keeps the LinearLayout as the
    // returned root, and attachToParent true requires a non-null parent for the manual addView.
    View root = inflater.inflate(R.layout.item_checkout_price_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckoutPriceCellBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message
    int id;
    // icpc_price is checked before icpc_title, so if both are absent the error names icpc_price.
    missingId: {
      id = R.id.icpc_price;
      TextView icpcPrice = ViewBindings.findChildViewById(rootView, id);
      if (icpcPrice == null) {
        break missingId;
      }

      id = R.id.icpc_title;
      TextView icpcTitle = ViewBindings.findChildViewById(rootView, id);
      if (icpcTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException after both
      // children were found.
      return new ItemCheckoutPriceCellBinding((LinearLayout) rootView, icpcPrice, icpcTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
