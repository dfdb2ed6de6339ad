/*
 * Keeps typed references to the views of R.layout.item_home_carousel: a RecyclerView, a title
 * TextView, a LinearLayout title frame and an ImageView, under a LinearLayout root. inflate builds
 * the tree and passes its root to bind. bind looks up each of the four views by id and builds the
 * binding only when all of them are present; a missing one raises a NullPointerException that
 * names its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;

public final class ItemHomeCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a reference: this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView ihcList;

  @NonNull
  public final TextView ihcTitle;

  @NonNull
  public final LinearLayout ihcTitleFrame;

  @NonNull
  public final ImageView ihcViewall;

  private ItemHomeCarouselBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ihcList,
      @NonNull TextView ihcTitle, @NonNull LinearLayout ihcTitleFrame,
      @NonNull ImageView ihcViewall) {
    this.rootView = rootView;
    this.ihcList = ihcList;
    this.ihcTitle = ihcTitle;
    this.ihcTitleFrame = ihcTitleFrame;
    this.ihcViewall = ihcViewall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent, while
    // the call still returns the root that bind needs.
    View root = inflater.inflate(R.layout.item_home_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCarouselBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in field order; the first absent id ends the block and is the one reported.
    missingId: {
      id = R.id.ihc_list;
      RecyclerView ihcList = ViewBindings.findChildViewById(rootView, id);
      if (ihcList == null) {
        break missingId;
      }

      id = R.id.ihc_title;
      TextView ihcTitle = ViewBindings.findChildViewById(rootView, id);
      if (ihcTitle == null) {
        break missingId;
      }

      id = R.id.ihc_title_frame;
      LinearLayout ihcTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (ihcTitleFrame == null) {
        break missingId;
      }

      id = R.id.ihc_viewall;
      ImageView ihcViewall = ViewBindings.findChildViewById(rootView, id);
      if (ihcViewall == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ItemHomeCarouselBinding((LinearLayout) rootView, ihcList, ihcTitle, ihcTitleFrame,
          ihcViewall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
