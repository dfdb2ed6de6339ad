/*
 * Binds the saved address location row: a LinearLayout root holding the two required TextViews
 * isalBody and isalTitle. Both inflate overloads delegate to bind, which looks up isalBody first
 * and then isalTitle. If either is missing, bind throws a NullPointerException naming its resource
 * id, and no partial binding is returned.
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

public final class ItemSavedAddressLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView isalBody;

  @NonNull
  public final TextView isalTitle;

  private ItemSavedAddressLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView isalBody, @NonNull TextView isalTitle) {
    this.rootView = rootView;
    this.isalBody = isalBody;
    this.isalTitle = isalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedAddressLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedAddressLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row view itself for bind. The optional attach below
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_saved_address_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedAddressLocationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // The body is resolved before the title, so if both are absent the exception names
      // isal_body.
      id = R.id.isal_body;
      TextView isalBody = ViewBindings.findChildViewById(rootView, id);
      if (isalBody == null) {
        break missingId;
      }

      id = R.id.isal_title;
      TextView isalTitle = ViewBindings.findChildViewById(rootView, id);
      if (isalTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top-level view of item_saved_address_location is
      // not a LinearLayout.
      return new ItemSavedAddressLocationBinding((LinearLayout) rootView, isalBody, isalTitle);
    }
    // This is reached only through a break, so id always holds the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
