/*
 * Inflates dialog_fragment_item_expired or wraps a given view and looks up its four required
 * children in a fixed order. bind returns a binding only when all are found; otherwise it throws
 * naming the first missing id.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds dialog_fragment_item_expired: the close icon, the expired items list and its two
 * buttons, all required.
 */
public final class DialogFragmentItemExpiredBinding implements ViewBinding {
  /**
   * A LinearLayout top view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first of two action buttons; the two differ only by id.
   */
  @NonNull
  public final MaterialButton itemexpiredButton1;

  @NonNull
  public final MaterialButton itemexpiredButton2;

  @NonNull
  public final ImageView itemexpiredClose;

  @NonNull
  public final RecyclerView itemexpiredList;

  /**
   * Private, so every field is non-null in any instance a caller can get.
   */
  private DialogFragmentItemExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton itemexpiredButton1, @NonNull MaterialButton itemexpiredButton2,
      @NonNull ImageView itemexpiredClose, @NonNull RecyclerView itemexpiredList) {
    this.rootView = rootView;
    this.itemexpiredButton1 = itemexpiredButton1;
    this.itemexpiredButton2 = itemexpiredButton2;
    this.itemexpiredClose = itemexpiredClose;
    this.itemexpiredList = itemexpiredList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentItemExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentItemExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent=false here stops the inflater from adding the view; the manual addView below
    // does it instead, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_item_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentItemExpiredBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Order of checks: button 1, button 2, close, list. With both buttons missing, the error
      // names itemexpired_button_1.
      id = R.id.itemexpired_button_1;
      MaterialButton itemexpiredButton1 = ViewBindings.findChildViewById(rootView, id);
      if (itemexpiredButton1 == null) {
        break missingId;
      }

      id = R.id.itemexpired_button_2;
      MaterialButton itemexpiredButton2 = ViewBindings.findChildViewById(rootView, id);
      if (itemexpiredButton2 == null) {
        break missingId;
      }

      id = R.id.itemexpired_close;
      ImageView itemexpiredClose = ViewBindings.findChildViewById(rootView, id);
      if (itemexpiredClose == null) {
        break missingId;
      }

      id = R.id.itemexpired_list;
      RecyclerView itemexpiredList = ViewBindings.findChildViewById(rootView, id);
      if (itemexpiredList == null) {
        // The list is the last check; passing it means all four views exist.
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException if the layout's top view
      // has another type.
      return new DialogFragmentItemExpiredBinding((LinearLayout) rootView, itemexpiredButton1,
          itemexpiredButton2, itemexpiredClose, itemexpiredList);
    }
    // Builds the error from the failing id's resource name, for example the list's name when only
    // the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
