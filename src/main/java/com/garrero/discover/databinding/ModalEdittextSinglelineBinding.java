/*
 * Binds the modal_edittext_singleline layout, whose LinearLayout top view holds a title, one
 * EditText and a MaterialButton. Views come either from inflate, which creates them and forwards
 * the top view to bind, or from a direct bind call on a tree built elsewhere. bind checks that all
 * three children exist before building the object.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.google.android.material.button.MaterialButton;

public final class ModalEdittextSinglelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton meButton;

  @NonNull
  public final EditText meEdittext;

  @NonNull
  public final TextView meTitle;

  private ModalEdittextSinglelineBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton meButton, @NonNull EditText meEdittext, @NonNull TextView meTitle) {
    this.rootView = rootView;
    this.meButton = meButton;
    this.meEdittext = meEdittext;
    this.meTitle = meTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalEdittextSinglelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalEdittextSinglelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than through the inflater keeps root pointing at the
    // layout's own top view.
    View root = inflater.inflate(R.layout.modal_edittext_singleline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalEdittextSinglelineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search the children of rootView, not rootView itself, so the top view cannot satisfy
    // any of these ids.
    missingId: {
      id = R.id.me_button;
      MaterialButton meButton = ViewBindings.findChildViewById(rootView, id);
      if (meButton == null) {
        break missingId;
      }

      id = R.id.me_edittext;
      EditText meEdittext = ViewBindings.findChildViewById(rootView, id);
      if (meEdittext == null) {
        break missingId;
      }

      id = R.id.me_title;
      TextView meTitle = ViewBindings.findChildViewById(rootView, id);
      if (meTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast fails if the top view is not a
      // LinearLayout.
      return new ModalEdittextSinglelineBinding((LinearLayout) rootView, meButton, meEdittext,
          meTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
