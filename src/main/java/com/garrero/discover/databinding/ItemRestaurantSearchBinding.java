/*
 * Binds the restaurant search row. Its root LinearLayout doubles as iaqText, and it has one
 * required TextView, irsText, found by id inside it. Both inflate overloads go through bind, which
 * throws a NullPointerException naming irs_text if that child is absent.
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

public final class ItemRestaurantSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView. bind takes it from the root cast, not from an id lookup.
   */
  @NonNull
  public final LinearLayout iaqText;

  @NonNull
  public final TextView irsText;

  private ItemRestaurantSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout iaqText, @NonNull TextView irsText) {
    this.rootView = rootView;
    this.iaqText = iaqText;
    this.irsText = irsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row itself. Attaching, when requested, is done
    // afterwards by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_restaurant_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // The root needs no lookup, so it can never trigger the break. Only a missing irs_text makes
      // bind throw.
      LinearLayout iaqText = (LinearLayout) rootView;

      id = R.id.irs_text;
      TextView irsText = ViewBindings.findChildViewById(rootView, id);
      if (irsText == null) {
        break missingId;
      }

      // Both constructor arguments come from the same view, cast twice. A non-LinearLayout root
      // fails with ClassCastException.
      return new ItemRestaurantSearchBinding((LinearLayout) rootView, iaqText, irsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
