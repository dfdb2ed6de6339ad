/*
 * Binds the item_blank_menu_header_default layout, a LinearLayout root with a single ibmh_title
 * child view. inflate builds the tree and hands its root to bind, which either returns a binding
 * holding that child or throws an error naming the missing id.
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

public final class ItemBlankMenuHeaderDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View ibmhTitle;

  private ItemBlankMenuHeaderDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull View ibmhTitle) {
    this.rootView = rootView;
    this.ibmhTitle = ibmhTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlankMenuHeaderDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlankMenuHeaderDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. With attachToParent true the root is added
    // by hand, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_blank_menu_header_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlankMenuHeaderDefaultBinding bind(@NonNull View rootView) {
    // Assigned before the lookup so the throw below can name it once the block is left through the
    // break.
    int id;
    missingId: {
      id = R.id.ibmh_title;
      View ibmhTitle = ViewBindings.findChildViewById(rootView, id);
      if (ibmhTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ItemBlankMenuHeaderDefaultBinding((LinearLayout) rootView, ibmhTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
