/*
 * Binds the item_restaurant_carousel layout: a LinearLayout root holding a RecyclerView list, a
 * title TextView, a title LinearLayout and an ImageView. inflate creates the view tree and hands
 * it to bind, which resolves every child by ID before building the binding. Callers get either all
 * four views or an exception naming the first ID that could not be found.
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

public final class ItemRestaurantCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ircList;

  @NonNull
  public final TextView ircTitle;

  @NonNull
  public final LinearLayout ircTitleFrame;

  @NonNull
  public final ImageView ircViewall;

  private ItemRestaurantCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ircList, @NonNull TextView ircTitle,
      @NonNull LinearLayout ircTitleFrame, @NonNull ImageView ircViewall) {
    this.rootView = rootView;
    this.ircList = ircList;
    this.ircTitle = ircTitle;
    this.ircTitleFrame = ircTitleFrame;
    this.ircViewall = ircViewall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params without attaching it. When attachToParent is
    // true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_restaurant_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantCarouselBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.irc_list;
      RecyclerView ircList = ViewBindings.findChildViewById(rootView, id);
      if (ircList == null) {
        break missingId;
      }

      id = R.id.irc_title;
      TextView ircTitle = ViewBindings.findChildViewById(rootView, id);
      if (ircTitle == null) {
        break missingId;
      }

      id = R.id.irc_title_frame;
      LinearLayout ircTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (ircTitleFrame == null) {
        break missingId;
      }

      id = R.id.irc_viewall;
      ImageView ircViewall = ViewBindings.findChildViewById(rootView, id);
      if (ircViewall == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ItemRestaurantCarouselBinding((LinearLayout) rootView, ircList, ircTitle,
          ircTitleFrame, ircViewall);
    }
    // id still holds the ID tried last, which is the missing one, and getResourceName turns it
    // into a readable package:type/name string. For example, if irc_title is absent, the list is
    // found first and the message names irc_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
