/*
 * Binds the single TextView iehItemsTitle of R.layout.item_item_expired_header under a
 * LinearLayout root. inflate builds the tree and calls bind, which finds the title by id and
 * throws a NullPointerException naming the id if it is absent.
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

public final class ItemItemExpiredHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView iehItemsTitle;

  private ItemItemExpiredHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView iehItemsTitle) {
    this.rootView = rootView;
    this.iehItemsTitle = iehItemsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemExpiredHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemExpiredHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_item_expired_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemExpiredHeaderBinding bind(@NonNull View rootView) {
    // With only one view to find, the check and the throw sit inline, with no labeled block.
    int id = R.id.ieh_items_title;
    TextView iehItemsTitle = ViewBindings.findChildViewById(rootView, id);
    if (iehItemsTitle == null) {
      // getResourceName turns the numeric id into a readable name for the error message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws a ClassCastException if the layout root is not a LinearLayout.
    return new ItemItemExpiredHeaderBinding((LinearLayout) rootView, iehItemsTitle);
  }
}
