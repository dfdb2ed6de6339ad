/*
 * Inflates dialog_fragment_saved_addresses or wraps a given view and finds the close icon and the
 * address list by id. bind throws, naming the missing id, when either is absent.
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

/**
 * Binds dialog_fragment_saved_addresses: the close icon and the address list, both required.
 */
public final class DialogFragmentSavedAddressesBinding implements ViewBinding {
  /**
   * Top LinearLayout of the dialog, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView savedAddressesClose;

  @NonNull
  public final RecyclerView savedAddressesRecyclerview;

  /**
   * Private; bind is the only way in, so both views are present in every instance.
   */
  private DialogFragmentSavedAddressesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView savedAddressesClose, @NonNull RecyclerView savedAddressesRecyclerview) {
    this.rootView = rootView;
    this.savedAddressesClose = savedAddressesClose;
    this.savedAddressesRecyclerview = savedAddressesRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSavedAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSavedAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root to parent only when asked; a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.dialog_fragment_saved_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSavedAddressesBinding bind(@NonNull View rootView) {
    // Tracks the id being searched for the error message.
    int id;
    missingId: {
      // The close icon is checked before the list, so it is named first when both are missing.
      id = R.id.saved_addresses_close;
      ImageView savedAddressesClose = ViewBindings.findChildViewById(rootView, id);
      if (savedAddressesClose == null) {
        break missingId;
      }

      id = R.id.saved_addresses_recyclerview;
      RecyclerView savedAddressesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (savedAddressesRecyclerview == null) {
        // Break skips the return and reaches the throw with id set to the list.
        break missingId;
      }

      // Casts the root to LinearLayout without checking; another root type throws
      // ClassCastException.
      return new DialogFragmentSavedAddressesBinding((LinearLayout) rootView, savedAddressesClose,
          savedAddressesRecyclerview);
    }
    // Resolves the integer id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
