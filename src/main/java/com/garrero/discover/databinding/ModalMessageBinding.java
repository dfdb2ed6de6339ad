/*
 * Binds the modal_message layout: a LinearLayout holding a title, an underline view, a body text
 * and two MaterialButtons. inflate produces the tree and calls bind, which resolves the five
 * children in the order body, first button, second button, title, underline. It packs them with
 * the root into one object whose fields are final. If any child is absent, no object is built and
 * a NullPointerException names the first missing id.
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

public final class ModalMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mmBody;

  @NonNull
  public final MaterialButton mmButton1;

  @NonNull
  public final MaterialButton mmButton2;

  @NonNull
  public final TextView mmTitle;

  @NonNull
  public final View mmUnderline;

  private ModalMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView mmBody,
      @NonNull MaterialButton mmButton1, @NonNull MaterialButton mmButton2,
      @NonNull TextView mmTitle, @NonNull View mmUnderline) {
    this.rootView = rootView;
    this.mmBody = mmBody;
    this.mmButton1 = mmButton1;
    this.mmButton2 = mmButton2;
    this.mmTitle = mmTitle;
    this.mmUnderline = mmUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the inflated top view; attachment is done by hand
    // so bind still gets that view, and a null parent with attachToParent true would fail at
    // addView.
    View root = inflater.inflate(R.layout.modal_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalMessageBinding bind(@NonNull View rootView) {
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

      id = R.id.mm_title;
      TextView mmTitle = ViewBindings.findChildViewById(rootView, id);
      if (mmTitle == null) {
        break missingId;
      }

      // mmUnderline is looked up as a plain View, so any view type under that id satisfies it.
      id = R.id.mm_underline;
      View mmUnderline = ViewBindings.findChildViewById(rootView, id);
      if (mmUnderline == null) {
        break missingId;
      }

      return new ModalMessageBinding((LinearLayout) rootView, mmBody, mmButton1, mmButton2, mmTitle,
          mmUnderline);
    }
    // Only reachable through a break; id then holds the failing lookup, for example
    // R.id.mm_button_2 when the first button was found but the second was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
