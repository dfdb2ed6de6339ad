/*
 * Binds the modal_edittext_multiline layout: a LinearLayout with a title, an EditText and a
 * MaterialButton. inflate builds the views and passes the top one to bind, which finds the button,
 * edit text and title by id in that order and keeps them as final fields, so callers read and wire
 * them directly.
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

public final class ModalEdittextMultilineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton memButton;

  @NonNull
  public final EditText memEdittext;

  @NonNull
  public final TextView memTitle;

  private ModalEdittextMultilineBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton memButton, @NonNull EditText memEdittext,
      @NonNull TextView memTitle) {
    this.rootView = rootView;
    this.memButton = memButton;
    this.memEdittext = memEdittext;
    this.memTitle = memTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalEdittextMultilineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalEdittextMultilineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here, and addView below attaches when asked, so parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.modal_edittext_multiline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalEdittextMultilineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null, so if the EditText is missing the
    // title is never searched.
    missingId: {
      id = R.id.mem_button;
      MaterialButton memButton = ViewBindings.findChildViewById(rootView, id);
      if (memButton == null) {
        break missingId;
      }

      id = R.id.mem_edittext;
      EditText memEdittext = ViewBindings.findChildViewById(rootView, id);
      if (memEdittext == null) {
        break missingId;
      }

      id = R.id.mem_title;
      TextView memTitle = ViewBindings.findChildViewById(rootView, id);
      if (memTitle == null) {
        break missingId;
      }

      return new ModalEdittextMultilineBinding((LinearLayout) rootView, memButton, memEdittext,
          memTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
