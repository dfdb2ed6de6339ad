/*
 * Binds the item_curbside_vehicle_view layout, a LinearLayout root holding six children: a car
 * divider, car icon and car text, plus a color icon inside a MaterialCardView frame and color
 * text. Either inflate overload passes the root to bind, which resolves the six children by id in
 * a fixed order and throws an error naming the first one absent. The seventh field, icvvRoot, is
 * not looked up; it holds the same object that getRoot returns.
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

public final class ItemCurbsideVehicleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View icvvCarDivider;

  @NonNull
  public final ImageView icvvCarIcon;

  @NonNull
  public final TextView icvvCarText;

  @NonNull
  public final FrameLayout icvvColorIcon;

  @NonNull
  public final MaterialCardView icvvColorIconFrame;

  @NonNull
  public final TextView icvvColorText;

  /**
   * Refers to the same LinearLayout object as rootView, so a property set through either reference
   * changes one and the same view.
   */
  @NonNull
  public final LinearLayout icvvRoot;

  private ItemCurbsideVehicleViewBinding(@NonNull LinearLayout rootView,
      @NonNull View icvvCarDivider, @NonNull ImageView icvvCarIcon,
      @NonNull TextView icvvCarText, @NonNull FrameLayout icvvColorIcon,
      @NonNull MaterialCardView icvvColorIconFrame, @NonNull TextView icvvColorText,
      @NonNull LinearLayout icvvRoot) {
    this.rootView = rootView;
    this.icvvCarDivider = icvvCarDivider;
    this.icvvCarIcon = icvvCarIcon;
    this.icvvCarText = icvvCarText;
    this.icvvColorIcon = icvvColorIcon;
    this.icvvColorIconFrame = icvvColorIconFrame;
    this.icvvColorText = icvvColorText;
    this.icvvRoot = icvvRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurbsideVehicleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurbsideVehicleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the LinearLayout root, not the parent, reaches bind.
    // attachToParent true then attaches it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_curbside_vehicle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurbsideVehicleViewBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message
    int id;
    // The six lookups run divider, car icon, car text, color icon, color icon frame, then color
    // text. If a layout lacked both icvv_color_icon_frame and icvv_color_text, the message would
    // name icvv_color_icon_frame.
    missingId: {
      id = R.id.icvv_car_divider;
      View icvvCarDivider = ViewBindings.findChildViewById(rootView, id);
      if (icvvCarDivider == null) {
        break missingId;
      }

      id = R.id.icvv_car_icon;
      ImageView icvvCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (icvvCarIcon == null) {
        break missingId;
      }

      id = R.id.icvv_car_text;
      TextView icvvCarText = ViewBindings.findChildViewById(rootView, id);
      if (icvvCarText == null) {
        break missingId;
      }

      id = R.id.icvv_color_icon;
      // icvv_color_icon must resolve to a FrameLayout and icvv_color_icon_frame to a
      // MaterialCardView. A view of another class under either id fails with ClassCastException
      // instead of the missing-id error.
      FrameLayout icvvColorIcon = ViewBindings.findChildViewById(rootView, id);
      if (icvvColorIcon == null) {
        break missingId;
      }

      id = R.id.icvv_color_icon_frame;
      MaterialCardView icvvColorIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (icvvColorIconFrame == null) {
        break missingId;
      }

      id = R.id.icvv_color_text;
      TextView icvvColorText = ViewBindings.findChildViewById(rootView, id);
      if (icvvColorText == null) {
        break missingId;
      }

      // The root layout doubles as the icvv_root view
      LinearLayout icvvRoot = (LinearLayout) rootView;

      // rootView is passed twice, once as the binding root and once as icvvRoot, so both fields
      // share one view.
      return new ItemCurbsideVehicleViewBinding((LinearLayout) rootView, icvvCarDivider, icvvCarIcon,
          icvvCarText, icvvColorIcon, icvvColorIconFrame, icvvColorText, icvvRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
