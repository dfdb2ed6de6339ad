/*
 * Binds a FrameLayout title item that holds two required views: the divider irstDivider and the
 * TextView irstText. Each inflate overload routes through bind, which resolves both by id, divider
 * first. If either is absent, bind throws a NullPointerException naming it.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;

public final class ItemRestaurantSearchTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is typed as plain View, so callers get only View methods on it, such as visibility
   * or background.
   */
  @NonNull
  public final View irstDivider;

  @NonNull
  public final TextView irstText;

  private ItemRestaurantSearchTitleBinding(@NonNull FrameLayout rootView,
      @NonNull View irstDivider, @NonNull TextView irstText) {
    this.rootView = rootView;
    this.irstDivider = irstDivider;
    this.irstText = irstText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the item itself rather than parent. When
    // attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.item_restaurant_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantSearchTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // The divider is checked first, so when both views are missing the message names
      // irst_divider.
      id = R.id.irst_divider;
      View irstDivider = ViewBindings.findChildViewById(rootView, id);
      if (irstDivider == null) {
        break missingId;
      }

      id = R.id.irst_text;
      TextView irstText = ViewBindings.findChildViewById(rootView, id);
      if (irstText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top-level view of item_restaurant_title is not a
      // FrameLayout.
      return new ItemRestaurantSearchTitleBinding((FrameLayout) rootView, irstDivider, irstText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
