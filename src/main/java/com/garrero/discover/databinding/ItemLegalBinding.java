/*
 * Gives typed access to the two views of R.layout.item_legal: the ImageView ilChevron and the
 * TextView ilTitle, inside a LinearLayout root. inflate creates the tree, optionally adds it to
 * parent, and hands the root to bind. bind finds both ids in order and, if either is absent,
 * throws a NullPointerException that names it.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;

public final class ItemLegalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ilChevron;

  @NonNull
  public final TextView ilTitle;

  private ItemLegalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ilChevron,
      @NonNull TextView ilTitle) {
    this.rootView = rootView;
    this.ilChevron = ilChevron;
    this.ilTitle = ilTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the new root instead of parent; the addView below does the
    // attaching when it is requested.
    View root = inflater.inflate(R.layout.item_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLegalBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // ilChevron is checked first, so if both views are missing the error names il_chevron.
    missingId: {
      id = R.id.il_chevron;
      ImageView ilChevron = ViewBindings.findChildViewById(rootView, id);
      if (ilChevron == null) {
        break missingId;
      }

      id = R.id.il_title;
      TextView ilTitle = ViewBindings.findChildViewById(rootView, id);
      if (ilTitle == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new ItemLegalBinding((LinearLayout) rootView, ilChevron, ilTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
