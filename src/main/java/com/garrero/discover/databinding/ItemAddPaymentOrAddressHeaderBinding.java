/*
 * Binds the item_add_payment_or_address_header layout, whose root is itself a TextView, so the
 * binding holds only that root and looks up no children.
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

public final class ItemAddPaymentOrAddressHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemAddPaymentOrAddressHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPaymentOrAddressHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPaymentOrAddressHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_payment_or_address_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPaymentOrAddressHeaderBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so this check makes a null argument fail with the
    // message rootView instead of yielding a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    return new ItemAddPaymentOrAddressHeaderBinding((TextView) rootView);
  }
}
