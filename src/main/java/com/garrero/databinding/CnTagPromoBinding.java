/*
 * Binds the cn_tag_promo layout, whose root is a MaterialCardView holding a single TextView label.
 * The inflate overloads build the tree first and then call bind. Because there is only one
 * required child, bind checks it directly and throws at once if it is absent, with no labelled
 * block.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.card.MaterialCardView;

public final class CnTagPromoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tagpromoLabel;

  private CnTagPromoBinding(@NonNull MaterialCardView rootView, @NonNull TextView tagpromoLabel) {
    this.rootView = rootView;
    this.tagpromoLabel = tagpromoLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CnTagPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CnTagPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cn_tag_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CnTagPromoBinding bind(@NonNull View rootView) {
    int id = R.id.tagpromo_label;
    TextView tagpromoLabel = ViewBindings.findChildViewById(rootView, id);
    if (tagpromoLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting to MaterialCardView requires the bound view to be that card type or a subclass; any
    // other root throws ClassCastException.
    return new CnTagPromoBinding((MaterialCardView) rootView, tagpromoLabel);
  }
}
