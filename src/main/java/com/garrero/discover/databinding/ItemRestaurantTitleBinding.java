/*
 * Binds a layout whose only view is a TextView root. That view is exposed both through getRoot and
 * as irtTitle. bind does no id lookups, so it can fail only on a null or wrongly typed root.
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

public final class ItemRestaurantTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same object as rootView, taken from the cast in bind.
   */
  @NonNull
  public final TextView irtTitle;

  private ItemRestaurantTitleBinding(@NonNull TextView rootView, @NonNull TextView irtTitle) {
    this.rootView = rootView;
    this.irtTitle = irtTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_restaurant_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantTitleBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would yield a binding whose fields
    // are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's top-level view is not a TextView.
    TextView irtTitle = (TextView) rootView;

    return new ItemRestaurantTitleBinding((TextView) rootView, irtTitle);
  }
}
