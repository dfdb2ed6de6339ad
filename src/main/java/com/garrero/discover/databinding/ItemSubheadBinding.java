/*
 * Binds a subhead item laid out in a ConstraintLayout with five required views: a separator, body
 * text, a CNTagView tag, the FrameLayout around it, and a title. The inflate overloads produce the
 * view and pass it to bind. bind resolves the five ids in declaration order and builds the
 * instance only when every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first missing id, and nothing partial is returned.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.garrero.library.ui.views.tag.CNTagView;

public final class ItemSubheadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ishBodySeparator;

  @NonNull
  public final TextView ishBodyText;

  /**
   * ishTag and ishTagFrame are found independently by their own ids from rootView, not one through
   * the other.
   */
  @NonNull
  public final CNTagView ishTag;

  @NonNull
  public final FrameLayout ishTagFrame;

  @NonNull
  public final TextView ishTitle;

  private ItemSubheadBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ishBodySeparator, @NonNull TextView ishBodyText, @NonNull CNTagView ishTag,
      @NonNull FrameLayout ishTagFrame, @NonNull TextView ishTitle) {
    this.rootView = rootView;
    this.ishBodySeparator = ishBodySeparator;
    this.ishBodyText = ishBodyText;
    this.ishTag = ishTag;
    this.ishTagFrame = ishTagFrame;
    this.ishTitle = ishTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubheadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubheadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the subhead view rather than parent. Attaching
    // with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_subhead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubheadBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported. With a missing ish_tag and a missing
      // ish_title, only ish_tag appears in the message.
      id = R.id.ish_body_separator;
      View ishBodySeparator = ViewBindings.findChildViewById(rootView, id);
      if (ishBodySeparator == null) {
        break missingId;
      }

      id = R.id.ish_body_text;
      TextView ishBodyText = ViewBindings.findChildViewById(rootView, id);
      if (ishBodyText == null) {
        break missingId;
      }

      id = R.id.ish_tag;
      CNTagView ishTag = ViewBindings.findChildViewById(rootView, id);
      if (ishTag == null) {
        break missingId;
      }

      id = R.id.ish_tag_frame;
      FrameLayout ishTagFrame = ViewBindings.findChildViewById(rootView, id);
      if (ishTagFrame == null) {
        break missingId;
      }

      id = R.id.ish_title;
      TextView ishTitle = ViewBindings.findChildViewById(rootView, id);
      if (ishTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top-level view of item_subhead is not a
      // ConstraintLayout.
      return new ItemSubheadBinding((ConstraintLayout) rootView, ishBodySeparator, ishBodyText,
          ishTag, ishTagFrame, ishTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
