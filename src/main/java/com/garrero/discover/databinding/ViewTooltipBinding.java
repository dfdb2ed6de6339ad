/*
 * Binds the tooltip layout, a FrameLayout root holding a close ImageView and a TextView, to typed
 * fields. The inflate overloads inflate the layout and pass the root to bind. bind finds
 * tooltip_close and then tooltip_text, and throws NullPointerException naming the first id it
 * cannot find. The root FrameLayout is kept both as the private root and as tooltipRoot.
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

public final class ViewTooltipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tooltipClose;

  @NonNull
  public final FrameLayout tooltipRoot;

  @NonNull
  public final TextView tooltipText;

  private ViewTooltipBinding(@NonNull FrameLayout rootView, @NonNull ImageView tooltipClose,
      @NonNull FrameLayout tooltipRoot, @NonNull TextView tooltipText) {
    this.rootView = rootView;
    this.tooltipClose = tooltipClose;
    this.tooltipRoot = tooltipRoot;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTooltipBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // A missing child breaks out of this labeled block with id set to the failed lookup; only when
    // both children are found does the block return a binding.
    missingId: {
      id = R.id.tooltip_close;
      ImageView tooltipClose = ViewBindings.findChildViewById(rootView, id);
      if (tooltipClose == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a non-FrameLayout root throws
      // ClassCastException before tooltip_text is even checked.
      FrameLayout tooltipRoot = (FrameLayout) rootView;

      id = R.id.tooltip_text;
      TextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      return new ViewTooltipBinding((FrameLayout) rootView, tooltipClose, tooltipRoot, tooltipText);
    }
    // Only the first missing id is reported: if tooltip_close is absent, tooltip_text is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
