/*
 * Binds one card of the top-cuisine carousel: a MaterialCardView root holding a cuisine name
 * TextView and an AppCompatImageView. Both inflate overloads lead into bind, which resolves the
 * name and then the image by id. It builds the instance only when both exist. Otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemTopCuisineCarouselCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView itcccCuisineName;

  /**
   * This field is typed as AppCompatImageView, so the view in the layout must be that class or a
   * subclass, or the lookup's assignment fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView itcccImage;

  private ItemTopCuisineCarouselCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView itcccCuisineName, @NonNull AppCompatImageView itcccImage) {
    this.rootView = rootView;
    this.itcccCuisineName = itcccCuisineName;
    this.itcccImage = itcccImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopCuisineCarouselCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopCuisineCarouselCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the card rather than parent. Attaching happens afterwards
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_top_cuisine_carousel_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopCuisineCarouselCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // The name is checked before the image, so if both are absent only itccc_cuisine_name is
      // reported.
      id = R.id.itccc_cuisine_name;
      TextView itcccCuisineName = ViewBindings.findChildViewById(rootView, id);
      if (itcccCuisineName == null) {
        break missingId;
      }

      id = R.id.itccc_image;
      AppCompatImageView itcccImage = ViewBindings.findChildViewById(rootView, id);
      if (itcccImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top-level view of item_top_cuisine_carousel_card
      // is not a MaterialCardView.
      return new ItemTopCuisineCarouselCardBinding((MaterialCardView) rootView, itcccCuisineName,
          itcccImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
