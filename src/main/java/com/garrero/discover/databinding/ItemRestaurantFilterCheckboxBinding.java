/*
 * Binds the item_restaurant_filter_checkbox layout, whose root is an AppCompatCheckBox exposed
 * both by getRoot() and as irfcTitle. inflate builds it, and bind only null-checks and casts the
 * root.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.garrero.discover.R;

public final class ItemRestaurantFilterCheckboxBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckBox rootView;

  @NonNull
  public final AppCompatCheckBox irfcTitle;

  private ItemRestaurantFilterCheckboxBinding(@NonNull AppCompatCheckBox rootView,
      @NonNull AppCompatCheckBox irfcTitle) {
    this.rootView = rootView;
    this.irfcTitle = irfcTitle;
  }

  @Override
  @NonNull
  public AppCompatCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for the root's layout params. The explicit addView attaches the root
    // when asked and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.item_restaurant_filter_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantFilterCheckboxBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException carrying the message rootView before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The check box is the root itself, so both fields point to one object; any other root type
    // throws ClassCastException.
    AppCompatCheckBox irfcTitle = (AppCompatCheckBox) rootView;

    return new ItemRestaurantFilterCheckboxBinding((AppCompatCheckBox) rootView, irfcTitle);
  }
}
