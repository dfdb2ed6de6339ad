/*
 * Binds R.layout.item_map_entry_point, a MaterialCardView root with one required descendant, the
 * LinearLayout imepFrame. inflate builds the tree and passes its root to bind. bind looks up
 * imepFrame by id, casts the root and builds the binding, or throws a NullPointerException with
 * the id's name if the frame is absent.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemMapEntryPointBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Found by id among the card's descendants, so it is a different object from rootView.
   */
  @NonNull
  public final LinearLayout imepFrame;

  private ItemMapEntryPointBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout imepFrame) {
    this.rootView = rootView;
    this.imepFrame = imepFrame;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapEntryPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapEntryPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so this call returns the card itself, not parent.
    View root = inflater.inflate(R.layout.item_map_entry_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapEntryPointBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after the block can still read the failed
    // id.
    int id;
    missingId: {
      id = R.id.imep_frame;
      LinearLayout imepFrame = ViewBindings.findChildViewById(rootView, id);
      if (imepFrame == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; otherwise a ClassCastException
      // is thrown.
      return new ItemMapEntryPointBinding((MaterialCardView) rootView, imepFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
