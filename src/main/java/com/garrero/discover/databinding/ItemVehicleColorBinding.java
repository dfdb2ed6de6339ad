/*
 * Wraps the item_vehicle_color layout: inflate builds the view tree from that layout and hands its
 * top view to bind. bind looks up five required children by id and stores them in final fields
 * alongside the root. Callers either inflate a fresh row or bind one already inflated, and then
 * reach the check image, color frame, outer ring card, inner card and label without further id
 * lookups. A missing child stops binding with an exception naming that id.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemVehicleColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemvehiclecolorCheck;

  @NonNull
  public final FrameLayout itemvehiclecolorColorframe;

  @NonNull
  public final MaterialCardView itemvehiclecolorOutterring;

  /**
   * A child card looked up by id; it is not the object returned by getRoot, which is the enclosing
   * LinearLayout.
   */
  @NonNull
  public final MaterialCardView itemvehiclecolorRoot;

  @NonNull
  public final TextView itemvehiclecolorText;

  private ItemVehicleColorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemvehiclecolorCheck, @NonNull FrameLayout itemvehiclecolorColorframe,
      @NonNull MaterialCardView itemvehiclecolorOutterring,
      @NonNull MaterialCardView itemvehiclecolorRoot, @NonNull TextView itemvehiclecolorText) {
    this.rootView = rootView;
    this.itemvehiclecolorCheck = itemvehiclecolorCheck;
    this.itemvehiclecolorColorframe = itemvehiclecolorColorframe;
    this.itemvehiclecolorOutterring = itemvehiclecolorOutterring;
    this.itemvehiclecolorRoot = itemvehiclecolorRoot;
    this.itemvehiclecolorText = itemvehiclecolorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params but returns
    // the layout's own top view; passing true would make LayoutInflater return the parent, and
    // bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.item_vehicle_color, parent, false);
    // When true, parent must be non-null, since it receives the new view directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleColorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking, so a break out of this block leaves id
    // naming the first child not found; for example, if the colorframe lookup fails, the message
    // names itemvehiclecolor_colorframe even though the check image was found.
    missingId: {
      id = R.id.itemvehiclecolor_check;
      ImageView itemvehiclecolorCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemvehiclecolorCheck == null) {
        break missingId;
      }

      id = R.id.itemvehiclecolor_colorframe;
      FrameLayout itemvehiclecolorColorframe = ViewBindings.findChildViewById(rootView, id);
      if (itemvehiclecolorColorframe == null) {
        break missingId;
      }

      id = R.id.itemvehiclecolor_outterring;
      MaterialCardView itemvehiclecolorOutterring = ViewBindings.findChildViewById(rootView, id);
      if (itemvehiclecolorOutterring == null) {
        break missingId;
      }

      id = R.id.itemvehiclecolor_root;
      MaterialCardView itemvehiclecolorRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemvehiclecolorRoot == null) {
        break missingId;
      }

      id = R.id.itemvehiclecolor_text;
      TextView itemvehiclecolorText = ViewBindings.findChildViewById(rootView, id);
      if (itemvehiclecolorText == null) {
        break missingId;
      }

      return new ItemVehicleColorBinding((LinearLayout) rootView, itemvehiclecolorCheck,
          itemvehiclecolorColorframe, itemvehiclecolorOutterring, itemvehiclecolorRoot,
          itemvehiclecolorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
