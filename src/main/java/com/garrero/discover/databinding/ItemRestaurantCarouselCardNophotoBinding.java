/*
 * Binds the item_restaurant_carousel_card_nophoto layout: a MaterialCardView root whose required
 * children are a ConstraintLayout, four TextViews, a divider View and a CNTagPromoView. Both
 * inflate overloads build the tree and pass its root to bind, which checks the seven IDs in a
 * fixed order. It either returns a binding whose fields are all non-null or throws naming the
 * first ID it failed to find. The binding keeps no state beyond these final references.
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

public final class ItemRestaurantCarouselCardNophotoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView irccnpDistance;

  @NonNull
  public final View irccnpDivider;

  @NonNull
  public final TextView irccnpFulfillmentInfo;

  @NonNull
  public final TextView irccnpName;

  @NonNull
  public final TextView irccnpPrimaryCuisine;

  @NonNull
  public final ConstraintLayout irccnpRoot;

  @NonNull
  public final CNTagPromoView irccnpTagpromo;

  private ItemRestaurantCarouselCardNophotoBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView irccnpDistance, @NonNull View irccnpDivider,
      @NonNull TextView irccnpFulfillmentInfo, @NonNull TextView irccnpName,
      @NonNull TextView irccnpPrimaryCuisine, @NonNull ConstraintLayout irccnpRoot,
      @NonNull CNTagPromoView irccnpTagpromo) {
    this.rootView = rootView;
    this.irccnpDistance = irccnpDistance;
    this.irccnpDivider = irccnpDivider;
    this.irccnpFulfillmentInfo = irccnpFulfillmentInfo;
    this.irccnpName = irccnpName;
    this.irccnpPrimaryCuisine = irccnpPrimaryCuisine;
    this.irccnpRoot = irccnpRoot;
    this.irccnpTagpromo = irccnpTagpromo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantCarouselCardNophotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantCarouselCardNophotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater reads the root's layout attributes against it. Attaching happens
    // only through the addView call below, and only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_restaurant_carousel_card_nophoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantCarouselCardNophotoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.irccnp_distance;
      TextView irccnpDistance = ViewBindings.findChildViewById(rootView, id);
      if (irccnpDistance == null) {
        break missingId;
      }

      id = R.id.irccnp_divider;
      // The divider is bound as a plain View, so any view type with this ID passes. The typed
      // lookups above and below would throw ClassCastException on a mismatched type instead.
      View irccnpDivider = ViewBindings.findChildViewById(rootView, id);
      if (irccnpDivider == null) {
        break missingId;
      }

      id = R.id.irccnp_fulfillment_info;
      TextView irccnpFulfillmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (irccnpFulfillmentInfo == null) {
        break missingId;
      }

      id = R.id.irccnp_name;
      TextView irccnpName = ViewBindings.findChildViewById(rootView, id);
      if (irccnpName == null) {
        break missingId;
      }

      id = R.id.irccnp_primary_cuisine;
      TextView irccnpPrimaryCuisine = ViewBindings.findChildViewById(rootView, id);
      if (irccnpPrimaryCuisine == null) {
        break missingId;
      }

      id = R.id.irccnp_root;
      ConstraintLayout irccnpRoot = ViewBindings.findChildViewById(rootView, id);
      if (irccnpRoot == null) {
        break missingId;
      }

      id = R.id.irccnp_tagpromo;
      CNTagPromoView irccnpTagpromo = ViewBindings.findChildViewById(rootView, id);
      if (irccnpTagpromo == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views; the cast requires the root
      // to be a MaterialCardView.
      return new ItemRestaurantCarouselCardNophotoBinding((MaterialCardView) rootView,
          irccnpDistance, irccnpDivider, irccnpFulfillmentInfo, irccnpName, irccnpPrimaryCuisine,
          irccnpRoot, irccnpTagpromo);
    }
    // id holds the last ID tried. If irccnp_name were absent, the three checks before it pass and
    // the message names irccnp_name rather than any later missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
