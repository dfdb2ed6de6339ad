/*
 * Wraps the item_brand_module layout, whose root is itself a CNHorizontalPagerView, with no child
 * views to look up. inflate hands the root to bind, which only checks it for null and casts it.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrero.discover.R;
import com.garrero.library.ui.views.pager.CNHorizontalPagerView;

public final class ItemBrandModuleBinding implements ViewBinding {
  @NonNull
  private final CNHorizontalPagerView rootView;

  private ItemBrandModuleBinding(@NonNull CNHorizontalPagerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CNHorizontalPagerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrandModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrandModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_brand_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrandModuleBinding bind(@NonNull View rootView) {
    // There is no child lookup that would fail first, so a null rootView is rejected here with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is any other view type.
    return new ItemBrandModuleBinding((CNHorizontalPagerView) rootView);
  }
}
