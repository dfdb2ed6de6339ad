/*
 * Binds the item_restaurant_carousel_card_single layout: a MaterialCardView root with four
 * TextViews, a divider View and a ConstraintLayout, and, unlike the other card bindings here, no
 * tag promo view. inflate builds the tree and passes it to bind, which looks up the six children
 * in a fixed order. It either returns a binding with every field set or throws naming the first
 * missing ID.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemRestaurantCarouselCardSingleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView ircDistance;

  @NonNull
  public final View ircDivider;

  @NonNull
  public final TextView ircFulfillmentInfo;

  @NonNull
  public final TextView ircName;

  @NonNull
  public final TextView ircPrimaryCuisine;

  @NonNull
  public final ConstraintLayout ircRoot;

  private ItemRestaurantCarouselCardSingleBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView ircDistance, @NonNull View ircDivider,
      @NonNull TextView ircFulfillmentInfo, @NonNull TextView ircName,
      @NonNull TextView ircPrimaryCuisine, @NonNull ConstraintLayout ircRoot) {
    this.rootView = rootView;
    this.ircDistance = ircDistance;
    this.ircDivider = ircDivider;
    this.ircFulfillmentInfo = ircFulfillmentInfo;
    this.ircName = ircName;
    this.ircPrimaryCuisine = ircPrimaryCuisine;
    this.ircRoot = ircRoot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantCarouselCardSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantCarouselCardSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent sizes the root from its layout attributes. Attaching only happens
    // through addView, which is called on parent and so needs it non-null.
    View root = inflater.inflate(R.layout.item_restaurant_carousel_card_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantCarouselCardSingleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.irc_distance;
      TextView ircDistance = ViewBindings.findChildViewById(rootView, id);
      if (ircDistance == null) {
        break missingId;
      }

      id = R.id.irc_divider;
      // The divider is requested as a plain View, so its lookup only fails when the ID is absent,
      // never because of its type.
      View ircDivider = ViewBindings.findChildViewById(rootView, id);
      if (ircDivider == null) {
        break missingId;
      }

      id = R.id.irc_fulfillment_info;
      TextView ircFulfillmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (ircFulfillmentInfo == null) {
        break missingId;
      }

      id = R.id.irc_name;
      TextView ircName = ViewBindings.findChildViewById(rootView, id);
      if (ircName == null) {
        break missingId;
      }

      id = R.id.irc_primary_cuisine;
      TextView ircPrimaryCuisine = ViewBindings.findChildViewById(rootView, id);
      if (ircPrimaryCuisine == null) {
        break missingId;
      }

      id = R.id.irc_root;
      ConstraintLayout ircRoot = ViewBindings.findChildViewById(rootView, id);
      if (ircRoot == null) {
        break missingId;
      }

      // Every lookup succeeded; the root cast requires a MaterialCardView.
      return new ItemRestaurantCarouselCardSingleBinding((MaterialCardView) rootView, ircDistance,
          ircDivider, ircFulfillmentInfo, ircName, ircPrimaryCuisine, ircRoot);
    }
    // id names the lookup that failed. With irc_divider absent, only irc_distance has been checked
    // before it, and the message reports irc_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
