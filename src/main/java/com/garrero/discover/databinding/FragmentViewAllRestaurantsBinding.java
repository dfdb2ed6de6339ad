/*
 * Wraps the fragment_view_all_restaurants layout: a back icon, divider, frame, list, skeleton
 * loading view and title under a ConstraintLayout root. inflate creates the tree from the layout
 * resource and passes it to bind, which resolves each child by ID and only then constructs the
 * binding. Callers therefore receive either a binding with every field set or a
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

public final class FragmentViewAllRestaurantsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewAllRestaurantsBack;

  /**
   * Plain View type; bind checks only that a view with this ID exists.
   */
  @NonNull
  public final View viewAllRestaurantsDivider;

  @NonNull
  public final FrameLayout viewAllRestaurantsFrame;

  @NonNull
  public final RecyclerView viewAllRestaurantsList;

  @NonNull
  public final SkeletonLayout viewAllRestaurantsLoadingframe;

  @NonNull
  public final TextView viewAllRestaurantsTitle;

  private FragmentViewAllRestaurantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viewAllRestaurantsBack, @NonNull View viewAllRestaurantsDivider,
      @NonNull FrameLayout viewAllRestaurantsFrame, @NonNull RecyclerView viewAllRestaurantsList,
      @NonNull SkeletonLayout viewAllRestaurantsLoadingframe,
      @NonNull TextView viewAllRestaurantsTitle) {
    this.rootView = rootView;
    this.viewAllRestaurantsBack = viewAllRestaurantsBack;
    this.viewAllRestaurantsDivider = viewAllRestaurantsDivider;
    this.viewAllRestaurantsFrame = viewAllRestaurantsFrame;
    this.viewAllRestaurantsList = viewAllRestaurantsList;
    this.viewAllRestaurantsLoadingframe = viewAllRestaurantsLoadingframe;
    this.viewAllRestaurantsTitle = viewAllRestaurantsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewAllRestaurantsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewAllRestaurantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the following branch adds root to parent itself, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_view_all_restaurants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewAllRestaurantsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup under way, so after a break it identifies the first
    // child that was not found. For example, if only view_all_restaurants_list is absent, the
    // three lookups before it pass and id ends as that list's ID.
    missingId: {
      id = R.id.view_all_restaurants_back;
      ImageView viewAllRestaurantsBack = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRestaurantsBack == null) {
        break missingId;
      }

      id = R.id.view_all_restaurants_divider;
      View viewAllRestaurantsDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRestaurantsDivider == null) {
        break missingId;
      }

      id = R.id.view_all_restaurants_frame;
      FrameLayout viewAllRestaurantsFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRestaurantsFrame == null) {
        break missingId;
      }

      id = R.id.view_all_restaurants_list;
      RecyclerView viewAllRestaurantsList = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRestaurantsList == null) {
        break missingId;
      }

      id = R.id.view_all_restaurants_loadingframe;
      SkeletonLayout viewAllRestaurantsLoadingframe = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRestaurantsLoadingframe == null) {
        break missingId;
      }

      id = R.id.view_all_restaurants_title;
      TextView viewAllRestaurantsTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRestaurantsTitle == null) {
        break missingId;
      }

      // The root cast comes after all six lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-ID exception.
      return new FragmentViewAllRestaurantsBinding((ConstraintLayout) rootView,
          viewAllRestaurantsBack, viewAllRestaurantsDivider, viewAllRestaurantsFrame,
          viewAllRestaurantsList, viewAllRestaurantsLoadingframe, viewAllRestaurantsTitle);
    }
    // Only reached through a break; the numeric id becomes a package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
