/*
 * Binds the item_blank_restaurant_list layout: a ConstraintLayout root with four child views under
 * the ids ibrl_restaurant_cuisine_primary, ibrl_restaurant_distance,
 * ibrl_restaurant_fulfillment_method and ibrl_restaurant_name. Both inflate overloads funnel into
 * bind, which resolves the four children in that fixed order. It builds the binding only when all
 * four are present, and otherwise throws with the resource name of the first id not found.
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

public final class ItemBlankRestaurantListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ibrlRestaurantCuisinePrimary;

  @NonNull
  public final View ibrlRestaurantDistance;

  @NonNull
  public final View ibrlRestaurantFulfillmentMethod;

  @NonNull
  public final View ibrlRestaurantName;

  /**
   * Only bind calls this, after every child has been found, so all four fields are non-null in any
   * instance.
   */
  private ItemBlankRestaurantListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ibrlRestaurantCuisinePrimary, @NonNull View ibrlRestaurantDistance,
      @NonNull View ibrlRestaurantFulfillmentMethod, @NonNull View ibrlRestaurantName) {
    this.rootView = rootView;
    this.ibrlRestaurantCuisinePrimary = ibrlRestaurantCuisinePrimary;
    this.ibrlRestaurantDistance = ibrlRestaurantDistance;
    this.ibrlRestaurantFulfillmentMethod = ibrlRestaurantFulfillmentMethod;
    this.ibrlRestaurantName = ibrlRestaurantName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlankRestaurantListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlankRestaurantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root instead of the parent, so bind
    // always receives the ConstraintLayout. Adding it to the parent afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_blank_restaurant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlankRestaurantListBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message
    int id;
    // Lookups run cuisine, distance, fulfillment method, then name, and the first null stops the
    // block. A layout lacking both ibrl_restaurant_distance and ibrl_restaurant_name therefore
    // reports only the distance id.
    missingId: {
      id = R.id.ibrl_restaurant_cuisine_primary;
      View ibrlRestaurantCuisinePrimary = ViewBindings.findChildViewById(rootView, id);
      if (ibrlRestaurantCuisinePrimary == null) {
        break missingId;
      }

      id = R.id.ibrl_restaurant_distance;
      View ibrlRestaurantDistance = ViewBindings.findChildViewById(rootView, id);
      if (ibrlRestaurantDistance == null) {
        break missingId;
      }

      id = R.id.ibrl_restaurant_fulfillment_method;
      View ibrlRestaurantFulfillmentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ibrlRestaurantFulfillmentMethod == null) {
        break missingId;
      }

      id = R.id.ibrl_restaurant_name;
      View ibrlRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (ibrlRestaurantName == null) {
        break missingId;
      }

      return new ItemBlankRestaurantListBinding((ConstraintLayout) rootView,
          ibrlRestaurantCuisinePrimary, ibrlRestaurantDistance, ibrlRestaurantFulfillmentMethod,
          ibrlRestaurantName);
    }
    // Turns the numeric id into its resource name, so the message shows the layout id rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
