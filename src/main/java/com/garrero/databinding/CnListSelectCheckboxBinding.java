/*
 * Binds the cn_list_select_checkbox layout, a LinearLayout root holding a MaterialCheckBox and a
 * subtitle TextView. The inflate overloads create the tree and delegate to bind. bind finds both
 * children under the root and stores them, with the root, in final fields that callers read
 * through lscCheckbox, lscSubtitle and getRoot.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class CnListSelectCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox lscCheckbox;

  @NonNull
  public final TextView lscSubtitle;

  private CnListSelectCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox lscCheckbox, @NonNull TextView lscSubtitle) {
    this.rootView = rootView;
    this.lscCheckbox = lscCheckbox;
    this.lscSubtitle = lscSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance on every call, typed as LinearLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static CnListSelectCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CnListSelectCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cn_list_select_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CnListSelectCheckboxBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, which names its id.
    int id;
    missingId: {
      // The checkbox is looked up first, so if both children are missing the exception names
      // lsc_checkbox.
      id = R.id.lsc_checkbox;
      MaterialCheckBox lscCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (lscCheckbox == null) {
        break missingId;
      }

      id = R.id.lsc_subtitle;
      TextView lscSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lscSubtitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type passed to
      // bind throws ClassCastException here, after both lookups have succeeded.
      return new CnListSelectCheckboxBinding((LinearLayout) rootView, lscCheckbox, lscSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
