/*
 * Binds the selected-payment row, a LinearLayout root holding an ImageView and a TextView, to
 * typed fields. Each inflate overload inflates the layout and calls bind on the root. bind looks
 * up vfsp_image and then vfsp_info by id and builds the binding only if both exist. Unlike the
 * other bindings here, it exposes the root only through getRoot, with no separate public field for
 * it.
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

public final class ViewValidatefragmentSelectedpaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vfspImage;

  @NonNull
  public final TextView vfspInfo;

  private ViewValidatefragmentSelectedpaymentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vfspImage, @NonNull TextView vfspInfo) {
    this.rootView = rootView;
    this.vfspImage = vfspImage;
    this.vfspInfo = vfspInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValidatefragmentSelectedpaymentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewValidatefragmentSelectedpaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters here; the root joins the parent solely
    // through the addView below.
    View root = inflater.inflate(R.layout.view_validatefragment_selectedpayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewValidatefragmentSelectedpaymentBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // A lookup that returns null leaves this labeled block with id naming that view, so the error
    // after the block can identify it; the return inside runs only when both views were found.
    missingId: {
      id = R.id.vfsp_image;
      ImageView vfspImage = ViewBindings.findChildViewById(rootView, id);
      if (vfspImage == null) {
        break missingId;
      }

      id = R.id.vfsp_info;
      TextView vfspInfo = ViewBindings.findChildViewById(rootView, id);
      if (vfspInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after both lookups succeed, so a root
      // of the wrong type fails here with ClassCastException.
      return new ViewValidatefragmentSelectedpaymentBinding((LinearLayout) rootView, vfspImage,
          vfspInfo);
    }
    // Turns the failed id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
