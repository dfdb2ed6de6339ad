/*
 * Inflates activity_main or wraps an existing view, then looks up each required child by id. bind
 * returns a binding holding them, or throws naming the first id it could not find.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds activity_main, whose top view is the ConstraintLayout main_rootlayout holding the tab
 * hosts' container and the bottom navigation bar. Every view is required.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The top view of the layout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView mainBottomNavbar;

  @NonNull
  public final FragmentContainerView mainFragmentContainer;

  /**
   * The same object as rootView, exposed under the layout's own id.
   */
  @NonNull
  public final ConstraintLayout mainRootlayout;

  /**
   * Private, so only bind creates instances, and only after every view is found.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView mainBottomNavbar,
      @NonNull FragmentContainerView mainFragmentContainer,
      @NonNull ConstraintLayout mainRootlayout) {
    this.rootView = rootView;
    this.mainBottomNavbar = mainBottomNavbar;
    this.mainFragmentContainer = mainFragmentContainer;
    this.mainRootlayout = mainRootlayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is inflated with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and then added by hand; if attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so a break leaves the id of the missing view here for the error
    // message.
    int id;
    missingId: {
      id = R.id.main_bottom_navbar;
      BottomNavigationView mainBottomNavbar = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavbar == null) {
        // Leaving the labeled block skips the return and falls through to the throw below.
        break missingId;
      }

      id = R.id.main_fragment_container;
      FragmentContainerView mainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      // No lookup needed: the root itself carries main_rootlayout, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainRootlayout = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, mainBottomNavbar,
          mainFragmentContainer, mainRootlayout);
    }
    // If the container is missing, id still holds main_fragment_container, so the message names
    // that resource as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
