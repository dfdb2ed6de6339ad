/*
 * Binds the item_restaurant_autocomplete layout, whose root is a single TextView exposed both by
 * getRoot() and as iraText. The one-argument inflate delegates with no parent and no attaching,
 * and every path ends in bind.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrero.discover.R;

public final class ItemRestaurantAutocompleteBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView iraText;

  private ItemRestaurantAutocompleteBinding(@NonNull TextView rootView,
      @NonNull TextView iraText) {
    this.rootView = rootView;
    this.iraText = iraText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params; false keeps the inflater from
    // attaching, so only the addView call does it.
    View root = inflater.inflate(R.layout.item_restaurant_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantAutocompleteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself, so this cast replaces any child lookup and fails with
    // ClassCastException for a root of another type.
    TextView iraText = (TextView) rootView;

    return new ItemRestaurantAutocompleteBinding((TextView) rootView, iraText);
  }
}
