/*
 * Inflates empty_restaurants or wraps a given view and finds its one required button by id. bind
 * throws, naming er_button, if the button is absent.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds empty_restaurants, the empty state of the restaurant lists. Its one button is required.
 */
public final class EmptyRestaurantsBinding implements ViewBinding {
  /**
   * Top LinearLayout of the empty state, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton erButton;

  /**
   * Private, so any instance has a non-null button.
   */
  private EmptyRestaurantsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton erButton) {
    this.rootView = rootView;
    this.erButton = erButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyRestaurantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyRestaurantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true; that case needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.empty_restaurants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyRestaurantsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error can name it.
    int id;
    missingId: {
      id = R.id.er_button;
      MaterialButton erButton = ViewBindings.findChildViewById(rootView, id);
      if (erButton == null) {
        // With a single lookup, a break always leaves id as er_button.
        break missingId;
      }

      // Casts the root to LinearLayout; another root type throws ClassCastException.
      return new EmptyRestaurantsBinding((LinearLayout) rootView, erButton);
    }
    // Resolves er_button's integer id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
