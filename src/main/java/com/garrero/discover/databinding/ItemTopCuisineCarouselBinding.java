/*
 * Binds the top-cuisine carousel section. Its LinearLayout root holds a RecyclerView list, a title
 * TextView, and the LinearLayout frame around the title. Both inflate overloads pass the inflated
 * view to bind. bind looks up the three ids in order, list first, and returns the instance only if
 * all exist. Otherwise it throws a NullPointerException naming the first missing id. This class
 * only exposes the RecyclerView; it sets no adapter or layout manager.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;

public final class ItemTopCuisineCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itccList;

  @NonNull
  public final TextView itccTitle;

  /**
   * This frame and itccTitle are resolved by separate ids from rootView, so each must be present
   * in the layout on its own.
   */
  @NonNull
  public final LinearLayout itccTitleFrame;

  private ItemTopCuisineCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itccList, @NonNull TextView itccTitle,
      @NonNull LinearLayout itccTitleFrame) {
    this.rootView = rootView;
    this.itccList = itccList;
    this.itccTitle = itccTitle;
    this.itccTitleFrame = itccTitleFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopCuisineCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopCuisineCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the carousel view itself to bind. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_top_cuisine_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopCuisineCarouselBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // The list is checked before the title and frame, so with several views absent the message
      // names itcc_list.
      id = R.id.itcc_list;
      RecyclerView itccList = ViewBindings.findChildViewById(rootView, id);
      if (itccList == null) {
        break missingId;
      }

      id = R.id.itcc_title;
      TextView itccTitle = ViewBindings.findChildViewById(rootView, id);
      if (itccTitle == null) {
        break missingId;
      }

      id = R.id.itcc_title_frame;
      LinearLayout itccTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (itccTitleFrame == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top-level view of item_top_cuisine_carousel is
      // not a LinearLayout.
      return new ItemTopCuisineCarouselBinding((LinearLayout) rootView, itccList, itccTitle,
          itccTitleFrame);
    }
    // The id left from the last assignment before the break is turned into its package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
