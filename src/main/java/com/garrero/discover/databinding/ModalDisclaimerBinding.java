/*
 * Binds the modal_disclaimer layout, whose top view is a FrameLayout holding a title, a body text
 * and a close image. inflate creates the tree and delegates to bind, which resolves the three
 * children by id in the order body, close, title. It returns them in a single object, or throws
 * naming the first one absent.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;

public final class ModalDisclaimerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView mdBody;

  @NonNull
  public final ImageView mdClose;

  @NonNull
  public final TextView mdTitle;

  private ModalDisclaimerBinding(@NonNull FrameLayout rootView, @NonNull TextView mdBody,
      @NonNull ImageView mdClose, @NonNull TextView mdTitle) {
    this.rootView = rootView;
    this.mdBody = mdBody;
    this.mdClose = mdClose;
    this.mdTitle = mdTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately so the inflated
    // top view, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.modal_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalDisclaimerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still holds the id that returned null.
    missingId: {
      id = R.id.md_body;
      TextView mdBody = ViewBindings.findChildViewById(rootView, id);
      if (mdBody == null) {
        break missingId;
      }

      id = R.id.md_close;
      ImageView mdClose = ViewBindings.findChildViewById(rootView, id);
      if (mdClose == null) {
        break missingId;
      }

      id = R.id.md_title;
      TextView mdTitle = ViewBindings.findChildViewById(rootView, id);
      if (mdTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout; any other type throws
      // ClassCastException here.
      return new ModalDisclaimerBinding((FrameLayout) rootView, mdBody, mdClose, mdTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
