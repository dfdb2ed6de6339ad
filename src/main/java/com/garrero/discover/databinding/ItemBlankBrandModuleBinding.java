/*
 * Binds the item_blank_brand_module layout, whose root is a LinearLayout with no child views
 * bound, so the binding only stores and returns that root.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrero.discover.R;

public final class ItemBlankBrandModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemBlankBrandModuleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlankBrandModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlankBrandModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_blank_brand_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlankBrandModuleBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so this check makes a null view throw
    // NullPointerException with the message rootView rather than producing a binding whose root is
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ItemBlankBrandModuleBinding((LinearLayout) rootView);
  }
}
