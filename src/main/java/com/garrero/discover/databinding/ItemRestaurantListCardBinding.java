/*
 * Binds the item_restaurant_list_card layout: a MaterialCardView root whose required children are
 * a ConstraintLayout, four TextViews, a divider View and a CNTagPromoView. These are the same view
 * types as the no-photo carousel card, under different IDs. inflate builds the tree and hands its
 * root to bind, which resolves the seven children in order. It returns a fully populated binding
 * or throws naming the first absent ID.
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
import com.garrero.library.ui.views.tag.CNTagPromoView;
import com.google.android.material.card.MaterialCardView;

public final class ItemRestaurantListCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView irlDistance;

  @NonNull
  public final View irlDivider;

  @NonNull
  public final TextView irlFulfillmentInfo;

  @NonNull
  public final TextView irlName;

  @NonNull
  public final TextView irlPrimaryCuisine;

  @NonNull
  public final ConstraintLayout irlRoot;

  @NonNull
  public final CNTagPromoView irlTagpromo;

  private ItemRestaurantListCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView irlDistance, @NonNull View irlDivider,
      @NonNull TextView irlFulfillmentInfo, @NonNull TextView irlName,
      @NonNull TextView irlPrimaryCuisine, @NonNull ConstraintLayout irlRoot,
      @NonNull CNTagPromoView irlTagpromo) {
    this.rootView = rootView;
    this.irlDistance = irlDistance;
    this.irlDivider = irlDivider;
    this.irlFulfillmentInfo = irlFulfillmentInfo;
    this.irlName = irlName;
    this.irlPrimaryCuisine = irlPrimaryCuisine;
    this.irlRoot = irlRoot;
    this.irlTagpromo = irlTagpromo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, lets the inflater turn the root's layout attributes into params.
    // Attaching is left to addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_restaurant_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantListCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.irl_distance;
      // Typed lookups like this one cast the found view to the local variable's type. A view with
      // the right ID but the wrong class throws ClassCastException instead of reaching the
      // missing-ID path.
      TextView irlDistance = ViewBindings.findChildViewById(rootView, id);
      if (irlDistance == null) {
        break missingId;
      }

      id = R.id.irl_divider;
      View irlDivider = ViewBindings.findChildViewById(rootView, id);
      if (irlDivider == null) {
        break missingId;
      }

      id = R.id.irl_fulfillment_info;
      TextView irlFulfillmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (irlFulfillmentInfo == null) {
        break missingId;
      }

      id = R.id.irl_name;
      TextView irlName = ViewBindings.findChildViewById(rootView, id);
      if (irlName == null) {
        break missingId;
      }

      id = R.id.irl_primary_cuisine;
      TextView irlPrimaryCuisine = ViewBindings.findChildViewById(rootView, id);
      if (irlPrimaryCuisine == null) {
        break missingId;
      }

      id = R.id.irl_root;
      ConstraintLayout irlRoot = ViewBindings.findChildViewById(rootView, id);
      if (irlRoot == null) {
        break missingId;
      }

      id = R.id.irl_tagpromo;
      CNTagPromoView irlTagpromo = ViewBindings.findChildViewById(rootView, id);
      if (irlTagpromo == null) {
        break missingId;
      }

      // All seven children are present; the cast requires the root to be a MaterialCardView.
      return new ItemRestaurantListCardBinding((MaterialCardView) rootView, irlDistance, irlDivider,
          irlFulfillmentInfo, irlName, irlPrimaryCuisine, irlRoot, irlTagpromo);
    }
    // id is the ID of the lookup that returned null. For example, with irl_root missing, the five
    // earlier checks pass and the message names irl_root, even if irl_tagpromo is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
