/*
 * Binds the vehicle car item: a MaterialCardView root, exposed both through getRoot and as
 * itemvehiclecarRoot, plus one required TextView found by id. Both inflate overloads go through
 * bind. bind can fail only if the root is not a MaterialCardView or the text view is missing, in
 * which case it throws a NullPointerException naming itemvehiclecar_text.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemVehicleCarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView. It comes from casting the root, not from an id lookup.
   */
  @NonNull
  public final MaterialCardView itemvehiclecarRoot;

  @NonNull
  public final TextView itemvehiclecarText;

  private ItemVehicleCarBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView itemvehiclecarRoot, @NonNull TextView itemvehiclecarText) {
    this.rootView = rootView;
    this.itemvehiclecarRoot = itemvehiclecarRoot;
    this.itemvehiclecarText = itemvehiclecarText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the card itself. The optional attach needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_vehicle_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleCarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // The root is taken directly, so it can never cause the break. The ClassCastException for a
      // wrong root type happens here, before any lookup.
      MaterialCardView itemvehiclecarRoot = (MaterialCardView) rootView;

      id = R.id.itemvehiclecar_text;
      TextView itemvehiclecarText = ViewBindings.findChildViewById(rootView, id);
      if (itemvehiclecarText == null) {
        break missingId;
      }

      return new ItemVehicleCarBinding((MaterialCardView) rootView, itemvehiclecarRoot,
          itemvehiclecarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
