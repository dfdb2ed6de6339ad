/*
 * Binds the item_restaurant_carousel_card_photo layout: a MaterialCardView root whose required
 * children are an AppCompatImageView cover, three TextViews, an ImageView, a ConstraintLayout and
 * a CNTagPromoView. inflate builds the tree and hands its root to bind, which resolves the seven
 * children in a fixed order. It returns a binding only when every child is present; otherwise it
 * throws with the name of the first absent ID. Fields are final, so a binding never changes after
 * construction.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.garrero.library.ui.views.tag.CNTagPromoView;
import com.google.android.material.card.MaterialCardView;

public final class ItemRestaurantCarouselCardPhotoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView irccpCoverPhoto;

  @NonNull
  public final TextView irccpDistance;

  @NonNull
  public final TextView irccpFulfillmentInfo;

  @NonNull
  public final TextView irccpName;

  @NonNull
  public final ImageView irccpOrderaheadLogo;

  @NonNull
  public final ConstraintLayout irccpRoot;

  @NonNull
  public final CNTagPromoView irccpTagpromo;

  private ItemRestaurantCarouselCardPhotoBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView irccpCoverPhoto, @NonNull TextView irccpDistance,
      @NonNull TextView irccpFulfillmentInfo, @NonNull TextView irccpName,
      @NonNull ImageView irccpOrderaheadLogo, @NonNull ConstraintLayout irccpRoot,
      @NonNull CNTagPromoView irccpTagpromo) {
    this.rootView = rootView;
    this.irccpCoverPhoto = irccpCoverPhoto;
    this.irccpDistance = irccpDistance;
    this.irccpFulfillmentInfo = irccpFulfillmentInfo;
    this.irccpName = irccpName;
    this.irccpOrderaheadLogo = irccpOrderaheadLogo;
    this.irccpRoot = irccpRoot;
    this.irccpTagpromo = irccpTagpromo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantCarouselCardPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantCarouselCardPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from its own attributes without attaching it.
    // Attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_restaurant_carousel_card_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantCarouselCardPhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.irccp_cover_photo;
      // The result type is inferred from the local variable, so a view with this ID that is not an
      // AppCompatImageView throws ClassCastException rather than breaking out.
      AppCompatImageView irccpCoverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (irccpCoverPhoto == null) {
        break missingId;
      }

      id = R.id.irccp_distance;
      TextView irccpDistance = ViewBindings.findChildViewById(rootView, id);
      if (irccpDistance == null) {
        break missingId;
      }

      id = R.id.irccp_fulfillment_info;
      TextView irccpFulfillmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (irccpFulfillmentInfo == null) {
        break missingId;
      }

      id = R.id.irccp_name;
      TextView irccpName = ViewBindings.findChildViewById(rootView, id);
      if (irccpName == null) {
        break missingId;
      }

      id = R.id.irccp_orderahead_logo;
      ImageView irccpOrderaheadLogo = ViewBindings.findChildViewById(rootView, id);
      if (irccpOrderaheadLogo == null) {
        break missingId;
      }

      id = R.id.irccp_root;
      ConstraintLayout irccpRoot = ViewBindings.findChildViewById(rootView, id);
      if (irccpRoot == null) {
        break missingId;
      }

      id = R.id.irccp_tagpromo;
      CNTagPromoView irccpTagpromo = ViewBindings.findChildViewById(rootView, id);
      if (irccpTagpromo == null) {
        break missingId;
      }

      // All seven children were found; the root must be a MaterialCardView for this cast to
      // succeed.
      return new ItemRestaurantCarouselCardPhotoBinding((MaterialCardView) rootView,
          irccpCoverPhoto, irccpDistance, irccpFulfillmentInfo, irccpName, irccpOrderaheadLogo,
          irccpRoot, irccpTagpromo);
    }
    // id is the ID of the failed lookup. For instance, a layout lacking irccp_orderahead_logo
    // passes the first four checks, and the message names that ID, not irccp_root or
    // irccp_tagpromo, even if they are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
