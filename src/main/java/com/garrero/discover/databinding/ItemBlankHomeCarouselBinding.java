/*
 * Binds the item_blank_home_carousel layout: inflate builds the view tree and passes its root to
 * bind. bind requires one child, ihc_title_frame, and stores it with the LinearLayout root; if
 * that child is missing, bind throws a NullPointerException naming its ID.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;

public final class ItemBlankHomeCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout ihcTitleFrame;

  private ItemBlankHomeCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ihcTitleFrame) {
    this.rootView = rootView;
    this.ihcTitleFrame = ihcTitleFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlankHomeCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlankHomeCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_blank_home_carousel, parent, false);
    // Added by hand because the inflater was told not to attach; a null parent with attachToParent
    // true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlankHomeCarouselBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block still sets id first, so a break always reports
    // ihc_title_frame.
    missingId: {
      id = R.id.ihc_title_frame;
      FrameLayout ihcTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (ihcTitleFrame == null) {
        break missingId;
      }

      // The root cast runs after the lookup succeeds, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemBlankHomeCarouselBinding((LinearLayout) rootView, ihcTitleFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
