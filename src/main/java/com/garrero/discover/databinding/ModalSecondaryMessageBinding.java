/*
 * Binds the modal_secondary_message layout, a LinearLayout with a title, an underline, a body, an
 * extra info text and two MaterialButtons. inflate creates the tree and hands its top view to
 * bind, which finds six children by id and keeps them in final fields. The ids mm_body,
 * mm_button_1, mm_button_2, mm_title and mm_underline are the same ones ModalMessageBinding uses,
 * with mm_info added. Each binding searches only the tree it is given.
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
import com.google.android.material.button.MaterialButton;

public final class ModalSecondaryMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mmBody;

  @NonNull
  public final MaterialButton mmButton1;

  @NonNull
  public final MaterialButton mmButton2;

  @NonNull
  public final TextView mmInfo;

  @NonNull
  public final TextView mmTitle;

  @NonNull
  public final View mmUnderline;

  private ModalSecondaryMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView mmBody,
      @NonNull MaterialButton mmButton1, @NonNull MaterialButton mmButton2,
      @NonNull TextView mmInfo, @NonNull TextView mmTitle, @NonNull View mmUnderline) {
    this.rootView = rootView;
    this.mmBody = mmBody;
    this.mmButton1 = mmButton1;
    this.mmButton2 = mmButton2;
    this.mmInfo = mmInfo;
    this.mmTitle = mmTitle;
    this.mmUnderline = mmUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalSecondaryMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalSecondaryMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below so bind receives the inflated view rather than
    // the parent.
    View root = inflater.inflate(R.layout.modal_secondary_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalSecondaryMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mm_body;
      TextView mmBody = ViewBindings.findChildViewById(rootView, id);
      if (mmBody == null) {
        break missingId;
      }

      id = R.id.mm_button_1;
      MaterialButton mmButton1 = ViewBindings.findChildViewById(rootView, id);
      if (mmButton1 == null) {
        break missingId;
      }

      id = R.id.mm_button_2;
      MaterialButton mmButton2 = ViewBindings.findChildViewById(rootView, id);
      if (mmButton2 == null) {
        break missingId;
      }

      // mm_info is checked between the buttons and the title, so a layout missing both info and
      // title reports mm_info.
      id = R.id.mm_info;
      TextView mmInfo = ViewBindings.findChildViewById(rootView, id);
      if (mmInfo == null) {
        break missingId;
      }

      id = R.id.mm_title;
      TextView mmTitle = ViewBindings.findChildViewById(rootView, id);
      if (mmTitle == null) {
        break missingId;
      }

      id = R.id.mm_underline;
      View mmUnderline = ViewBindings.findChildViewById(rootView, id);
      if (mmUnderline == null) {
        break missingId;
      }

      // All six children were found by now; the cast requires the top view to be a LinearLayout.
      return new ModalSecondaryMessageBinding((LinearLayout) rootView, mmBody, mmButton1, mmButton2,
          mmInfo, mmTitle, mmUnderline);
    }
    // getResourceName gives the id's full package:type/name for the message; id is the last one
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
