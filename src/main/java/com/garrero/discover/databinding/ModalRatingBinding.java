/*
 * Binds the modal_rating layout, a LinearLayout carrying a title, an underline, a body text and
 * three MaterialButtons. inflate builds the views and forwards the top one to bind, which resolves
 * six children by id and returns them as final fields, so a caller wires all three buttons from
 * one object. Binding either succeeds fully or throws, so callers never receive a half-filled
 * binding.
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

public final class ModalRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rmBody;

  @NonNull
  public final MaterialButton rmButton1;

  @NonNull
  public final MaterialButton rmButton2;

  @NonNull
  public final MaterialButton rmButton3;

  @NonNull
  public final TextView rmTitle;

  @NonNull
  public final View rmUnderline;

  private ModalRatingBinding(@NonNull LinearLayout rootView, @NonNull TextView rmBody,
      @NonNull MaterialButton rmButton1, @NonNull MaterialButton rmButton2,
      @NonNull MaterialButton rmButton3, @NonNull TextView rmTitle, @NonNull View rmUnderline) {
    this.rootView = rootView;
    this.rmBody = rmBody;
    this.rmButton1 = rmButton1;
    this.rmButton2 = rmButton2;
    this.rmButton3 = rmButton3;
    this.rmTitle = rmTitle;
    this.rmUnderline = rmUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the inflated view matching layout params; attachToParent is applied
    // afterwards so root remains the layout's top view.
    View root = inflater.inflate(R.layout.modal_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalRatingBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups stop at the first null; with rm_button_3 absent, the body and the first two
    // buttons are found, the block breaks, and the message names rm_button_3.
    missingId: {
      id = R.id.rm_body;
      TextView rmBody = ViewBindings.findChildViewById(rootView, id);
      if (rmBody == null) {
        break missingId;
      }

      id = R.id.rm_button_1;
      MaterialButton rmButton1 = ViewBindings.findChildViewById(rootView, id);
      if (rmButton1 == null) {
        break missingId;
      }

      id = R.id.rm_button_2;
      MaterialButton rmButton2 = ViewBindings.findChildViewById(rootView, id);
      if (rmButton2 == null) {
        break missingId;
      }

      id = R.id.rm_button_3;
      MaterialButton rmButton3 = ViewBindings.findChildViewById(rootView, id);
      if (rmButton3 == null) {
        break missingId;
      }

      id = R.id.rm_title;
      TextView rmTitle = ViewBindings.findChildViewById(rootView, id);
      if (rmTitle == null) {
        break missingId;
      }

      // Matched as a plain View, so the underline may be of any view type.
      id = R.id.rm_underline;
      View rmUnderline = ViewBindings.findChildViewById(rootView, id);
      if (rmUnderline == null) {
        break missingId;
      }

      // The cast demands a LinearLayout top view; otherwise this throws ClassCastException rather
      // than the missing-id error.
      return new ModalRatingBinding((LinearLayout) rootView, rmBody, rmButton1, rmButton2,
          rmButton3, rmTitle, rmUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
