/*
 * Binds the item_restaurant_info_hours layout: a LinearLayout root with two TextViews for a
 * weekday and its hours. inflate builds the row, and bind resolves both children by ID. It returns
 * the binding only if both exist and otherwise throws with the name of the first missing ID.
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

public final class ItemRestaurantInfoHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView irihWeekday;

  @NonNull
  public final TextView irihWeekdayHours;

  private ItemRestaurantInfoHoursBinding(@NonNull LinearLayout rootView,
      @NonNull TextView irihWeekday, @NonNull TextView irihWeekdayHours) {
    this.rootView = rootView;
    this.irihWeekday = irihWeekday;
    this.irihWeekdayHours = irihWeekdayHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantInfoHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantInfoHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root without attaching it. Attaching happens only
    // in addView, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_restaurant_info_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantInfoHoursBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.irih_weekday;
      TextView irihWeekday = ViewBindings.findChildViewById(rootView, id);
      if (irihWeekday == null) {
        break missingId;
      }

      id = R.id.irih_weekday_hours;
      TextView irihWeekdayHours = ViewBindings.findChildViewById(rootView, id);
      if (irihWeekdayHours == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a LinearLayout for the cast.
      return new ItemRestaurantInfoHoursBinding((LinearLayout) rootView, irihWeekday,
          irihWeekdayHours);
    }
    // id holds the failed lookup. If irih_weekday is missing, irih_weekday_hours is never checked
    // and the message names irih_weekday.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
