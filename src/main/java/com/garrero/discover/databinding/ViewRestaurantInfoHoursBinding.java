/*
 * Gives typed access to a layout whose root is itself a RecyclerView. Both inflate overloads read
 * the layout and pass its root to bind. bind checks the root for null and casts it, so one
 * RecyclerView instance ends up both as the root and as vrihListview.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrero.discover.R;

public final class ViewRestaurantInfoHoursBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView vrihListview;

  private ViewRestaurantInfoHoursBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView vrihListview) {
    this.rootView = rootView;
    this.vrihListview = vrihListview;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRestaurantInfoHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRestaurantInfoHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters; when
    // attaching is asked for, addView does it afterwards.
    View root = inflater.inflate(R.layout.view_restaurant_info_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRestaurantInfoHoursBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Nothing is looked up by id: the root cast stands in for the list view, and a root of another
    // type throws ClassCastException here.
    RecyclerView vrihListview = (RecyclerView) rootView;

    return new ViewRestaurantInfoHoursBinding((RecyclerView) rootView, vrihListview);
  }
}
