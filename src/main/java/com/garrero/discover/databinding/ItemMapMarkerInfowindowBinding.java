/*
 * Binds R.layout.item_map_marker_infowindow, whose root is itself the only view, a TextView.
 * inflate creates it and calls bind. bind does no id lookup: it casts the root and stores it as
 * both rootView and immiwText.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrero.discover.R;

public final class ItemMapMarkerInfowindowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView immiwText;

  private ItemMapMarkerInfowindowBinding(@NonNull TextView rootView, @NonNull TextView immiwText) {
    this.rootView = rootView;
    this.immiwText = immiwText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapMarkerInfowindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapMarkerInfowindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_map_marker_infowindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapMarkerInfowindowBinding bind(@NonNull View rootView) {
    // A null rootView throws a NullPointerException whose message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws a ClassCastException here, so immiwText and getRoot
    // always return the same object.
    TextView immiwText = (TextView) rootView;

    return new ItemMapMarkerInfowindowBinding((TextView) rootView, immiwText);
  }
}
