/*
 * Holds typed references to the views of the restaurant list card with photo: the MaterialCardView
 * root and eight required views inside it, from cover to tagpromo. Both inflate overloads end in
 * bind. bind resolves each view by id in a fixed order and builds the instance only when all of
 * them are found. Otherwise it throws a NullPointerException that names the first absent id. The
 * fields are final and set once by the private constructor, so an instance never changes after
 * bind returns it.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.garrero.library.ui.views.tag.CNTagPromoView;
import com.google.android.material.card.MaterialCardView;

public final class ItemRestaurantListCardWithPhotoBinding implements ViewBinding {
  /**
   * getRoot returns this card. It is a different view from the public root field, which is a
   * ConstraintLayout found inside the card.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView fulfillmentInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView primaryCuisine;

  /**
   * This is the child whose id is root, not the outermost view. Callers that need the card itself
   * must use getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView sticker;

  @NonNull
  public final CNTagPromoView tagpromo;

  private ItemRestaurantListCardWithPhotoBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView cover, @NonNull TextView distance, @NonNull TextView fulfillmentInfo,
      @NonNull TextView name, @NonNull TextView primaryCuisine, @NonNull ConstraintLayout root,
      @NonNull ImageView sticker, @NonNull CNTagPromoView tagpromo) {
    this.rootView = rootView;
    this.cover = cover;
    this.distance = distance;
    this.fulfillmentInfo = fulfillmentInfo;
    this.name = name;
    this.primaryCuisine = primaryCuisine;
    this.root = root;
    this.sticker = sticker;
    this.tagpromo = tagpromo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantListCardWithPhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false give a detached view whose top-level layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantListCardWithPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the item view itself rather than
    // parent, which bind needs. Parent is still used to build layout params.
    View root = inflater.inflate(R.layout.item_restaurant_list_card_with_photo, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantListCardWithPhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // Each id is stored before its lookup, so a break leaves id holding exactly the missing one.
    // For example, if cover and distance resolve but fulfillment_info does not, the message names
    // fulfillment_info even when sticker or tagpromo is also absent.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.fulfillment_info;
      TextView fulfillmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (fulfillmentInfo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.primary_cuisine;
      TextView primaryCuisine = ViewBindings.findChildViewById(rootView, id);
      if (primaryCuisine == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.sticker;
      ImageView sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      id = R.id.tagpromo;
      CNTagPromoView tagpromo = ViewBindings.findChildViewById(rootView, id);
      if (tagpromo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated top-level view is not a
      // MaterialCardView.
      return new ItemRestaurantListCardWithPhotoBinding((MaterialCardView) rootView, cover, distance,
          fulfillmentInfo, name, primaryCuisine, root, sticker, tagpromo);
    }
    // getResourceName yields the qualified package:id/entry form, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
