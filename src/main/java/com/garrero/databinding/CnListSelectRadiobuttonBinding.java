/*
 * Binds the cn_list_select_radiobutton layout, a LinearLayout root with a MaterialRadioButton and
 * a subtitle TextView, into one object with final references. Callers inflate through either
 * overload or call bind on an existing tree. Both paths end in bind, which resolves the two
 * children by id before the private constructor stores them.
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
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class CnListSelectRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialRadioButton lsrRadibutton;

  @NonNull
  public final TextView lsrSubtitle;

  private CnListSelectRadiobuttonBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialRadioButton lsrRadibutton, @NonNull TextView lsrSubtitle) {
    this.rootView = rootView;
    this.lsrRadibutton = lsrRadibutton;
    this.lsrSubtitle = lsrSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CnListSelectRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CnListSelectRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cn_list_select_radiobutton, parent, false);
    // parent must be non-null whenever attachToParent is true; addView appends the root as
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CnListSelectRadiobuttonBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, which names its id.
    int id;
    missingId: {
      id = R.id.lsr_radibutton;
      MaterialRadioButton lsrRadibutton = ViewBindings.findChildViewById(rootView, id);
      // Stopping at the first null skips the later subtitle lookup, and id still holds
      // lsr_radibutton for the message.
      if (lsrRadibutton == null) {
        break missingId;
      }

      id = R.id.lsr_subtitle;
      TextView lsrSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lsrSubtitle == null) {
        break missingId;
      }

      return new CnListSelectRadiobuttonBinding((LinearLayout) rootView, lsrRadibutton, lsrSubtitle);
    }
    // getResourceName turns the numeric id into its full package:type/name form, for example a
    // name ending in id/lsr_subtitle when only the subtitle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
