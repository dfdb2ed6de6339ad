/*
 * Binds the item_brand_module_card layout, a MaterialCardView root holding the brand_header and
 * brand_message TextViews and the brand_image ImageView. inflate passes the inflated root to bind,
 * which resolves each child as the type of the field it fills. bind then returns the binding, or
 * throws an error naming the first missing id.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemBrandModuleCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView brandHeader;

  @NonNull
  public final ImageView brandImage;

  @NonNull
  public final TextView brandMessage;

  private ItemBrandModuleCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView brandHeader, @NonNull ImageView brandImage,
      @NonNull TextView brandMessage) {
    this.rootView = rootView;
    this.brandHeader = brandHeader;
    this.brandImage = brandImage;
    this.brandMessage = brandMessage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrandModuleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrandModuleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the card root is returned rather than the parent.
    // attachToParent true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_brand_module_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrandModuleCardBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message
    int id;
    missingId: {
      id = R.id.brand_header;
      // findChildViewById is generic and its result is typed to the assignment target. An id found
      // on a view that is not a TextView therefore fails with ClassCastException rather than the
      // missing-id error.
      TextView brandHeader = ViewBindings.findChildViewById(rootView, id);
      if (brandHeader == null) {
        break missingId;
      }

      id = R.id.brand_image;
      ImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.brand_message;
      TextView brandMessage = ViewBindings.findChildViewById(rootView, id);
      if (brandMessage == null) {
        break missingId;
      }

      return new ItemBrandModuleCardBinding((MaterialCardView) rootView, brandHeader, brandImage,
          brandMessage);
    }
    // Reached only through a break, so id holds the first of brand_header, brand_image and
    // brand_message that was not found. With only brand_message absent, the message names
    // brand_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
