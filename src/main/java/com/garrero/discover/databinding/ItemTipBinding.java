/*
 * Binds a tip option item: a LinearLayout root holding an amount TextView, a checked-state View,
 * and a percentage TextView. Each inflate overload ends in bind, which resolves it_amount,
 * it_checked_view and it_percentage in that order. It returns the instance only when all three
 * exist. A missing one causes a NullPointerException naming that id.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;

public final class ItemTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itAmount;

  /**
   * This field is typed as plain View, so callers toggling its state or visibility use only View
   * methods.
   */
  @NonNull
  public final View itCheckedView;

  @NonNull
  public final TextView itPercentage;

  private ItemTipBinding(@NonNull LinearLayout rootView, @NonNull TextView itAmount,
      @NonNull View itCheckedView, @NonNull TextView itPercentage) {
    this.rootView = rootView;
    this.itAmount = itAmount;
    this.itCheckedView = itCheckedView;
    this.itPercentage = itPercentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout params are not generated for any container, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false the call returns the tip item itself. Attaching is then done separately and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // Amount is checked first. If amount and percentage are both absent, the message names
      // it_amount.
      id = R.id.it_amount;
      TextView itAmount = ViewBindings.findChildViewById(rootView, id);
      if (itAmount == null) {
        break missingId;
      }

      id = R.id.it_checked_view;
      View itCheckedView = ViewBindings.findChildViewById(rootView, id);
      if (itCheckedView == null) {
        break missingId;
      }

      id = R.id.it_percentage;
      TextView itPercentage = ViewBindings.findChildViewById(rootView, id);
      if (itPercentage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top-level view of item_tip is not a
      // LinearLayout.
      return new ItemTipBinding((LinearLayout) rootView, itAmount, itCheckedView, itPercentage);
    }
    // This is reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
