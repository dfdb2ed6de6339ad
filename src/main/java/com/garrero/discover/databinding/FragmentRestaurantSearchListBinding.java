/*
 * Wraps the fragment_restaurant_search_list layout, giving typed access to its close icon,
 * divider, floating button, frame, list, skeleton loading view and title. Both inflate overloads
 * create the view tree and forward its root to bind. bind looks up the seven children by ID one
 * after another and builds the instance only when all are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.zalrofen.services.ui.views.SkeletonLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentRestaurantSearchListBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, which casts it to ConstraintLayout only after every lookup
   * has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView restaurantsearchlistClose;

  /**
   * Typed as plain View, so bind accepts any view with this ID.
   */
  @NonNull
  public final View restaurantsearchlistDivider1;

  @NonNull
  public final FloatingActionButton restaurantsearchlistFab;

  @NonNull
  public final FrameLayout restaurantsearchlistFrame;

  @NonNull
  public final RecyclerView restaurantsearchlistList;

  @NonNull
  public final SkeletonLayout restaurantsearchlistLoadingframe;

  @NonNull
  public final TextView restaurantsearchlistTitle;

  private FragmentRestaurantSearchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView restaurantsearchlistClose, @NonNull View restaurantsearchlistDivider1,
      @NonNull FloatingActionButton restaurantsearchlistFab,
      @NonNull FrameLayout restaurantsearchlistFrame, @NonNull RecyclerView restaurantsearchlistList,
      @NonNull SkeletonLayout restaurantsearchlistLoadingframe,
      @NonNull TextView restaurantsearchlistTitle) {
    this.rootView = rootView;
    this.restaurantsearchlistClose = restaurantsearchlistClose;
    this.restaurantsearchlistDivider1 = restaurantsearchlistDivider1;
    this.restaurantsearchlistFab = restaurantsearchlistFab;
    this.restaurantsearchlistFrame = restaurantsearchlistFrame;
    this.restaurantsearchlistList = restaurantsearchlistList;
    this.restaurantsearchlistLoadingframe = restaurantsearchlistLoadingframe;
    this.restaurantsearchlistTitle = restaurantsearchlistTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestaurantSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestaurantSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand in the next step rather than by the inflater, so attachToParent
    // true with a null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_restaurant_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestaurantSearchListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this labeled block skips the constructor and leaves id at the lookup that
    // failed. Lookups run top to bottom, so with restaurantsearchlist_close and
    // restaurantsearchlist_title both absent, the error names restaurantsearchlist_close.
    missingId: {
      id = R.id.restaurantsearchlist_close;
      ImageView restaurantsearchlistClose = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsearchlistClose == null) {
        break missingId;
      }

      id = R.id.restaurantsearchlist_divider_1;
      View restaurantsearchlistDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsearchlistDivider1 == null) {
        break missingId;
      }

      id = R.id.restaurantsearchlist_fab;
      // A view found under this ID but of another class throws ClassCastException here, since the
      // generic result is cast on assignment.
      FloatingActionButton restaurantsearchlistFab = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsearchlistFab == null) {
        break missingId;
      }

      id = R.id.restaurantsearchlist_frame;
      FrameLayout restaurantsearchlistFrame = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsearchlistFrame == null) {
        break missingId;
      }

      id = R.id.restaurantsearchlist_list;
      RecyclerView restaurantsearchlistList = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsearchlistList == null) {
        break missingId;
      }

      id = R.id.restaurantsearchlist_loadingframe;
      SkeletonLayout restaurantsearchlistLoadingframe = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsearchlistLoadingframe == null) {
        break missingId;
      }

      id = R.id.restaurantsearchlist_title;
      TextView restaurantsearchlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsearchlistTitle == null) {
        break missingId;
      }

      // Reached only when all seven fields are non-null; the root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new FragmentRestaurantSearchListBinding((ConstraintLayout) rootView,
          restaurantsearchlistClose, restaurantsearchlistDivider1, restaurantsearchlistFab,
          restaurantsearchlistFrame, restaurantsearchlistList, restaurantsearchlistLoadingframe,
          restaurantsearchlistTitle);
    }
    // getResourceName converts the failing numeric id into its package:id/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
