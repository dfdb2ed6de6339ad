/*
 * Wraps the fragment_home_list layout so callers reach its views through typed fields instead of
 * repeated lookups. Both inflate overloads build the view tree from the layout resource and pass
 * its root to bind. bind finds five children by ID, reuses the root for a sixth field, and builds
 * the instance only once every lookup succeeds. A layout lacking any required ID fails with a
 * NullPointerException naming the first absent one.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.garrero.discover.modules.tabs.home.list.HomeMotionLayout;
import com.zalrofen.services.ui.views.SkeletonLayout;

public final class FragmentHomeListBinding implements ViewBinding {
  @NonNull
  private final HomeMotionLayout rootView;

  @NonNull
  public final ComposeView homelistHeaderDynamic;

  @NonNull
  public final ComposeView homelistHeaderSticky;

  @NonNull
  public final RecyclerView homelistList;

  @NonNull
  public final SkeletonLayout homelistLoadingframe;

  @NonNull
  public final ComposeView homelistNoResults;

  /**
   * Refers to the same object as rootView, since bind fills both from one cast of the root; it is
   * not a separate child view.
   */
  @NonNull
  public final HomeMotionLayout homelistRoot;

  @NonNull
  public final SwipeRefreshLayout homelistSwiperefresh;

  private FragmentHomeListBinding(@NonNull HomeMotionLayout rootView,
      @NonNull ComposeView homelistHeaderDynamic, @NonNull ComposeView homelistHeaderSticky,
      @NonNull RecyclerView homelistList, @NonNull SkeletonLayout homelistLoadingframe,
      @NonNull ComposeView homelistNoResults, @NonNull HomeMotionLayout homelistRoot,
      @NonNull SwipeRefreshLayout homelistSwiperefresh) {
    this.rootView = rootView;
    this.homelistHeaderDynamic = homelistHeaderDynamic;
    this.homelistHeaderSticky = homelistHeaderSticky;
    this.homelistList = homelistList;
    this.homelistLoadingframe = homelistLoadingframe;
    this.homelistNoResults = homelistNoResults;
    this.homelistRoot = homelistRoot;
    this.homelistSwiperefresh = homelistSwiperefresh;
  }

  @Override
  @NonNull
  public HomeMotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so the next step does it instead; parent must
    // therefore be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id before searching, so a break out of this labeled block
    // leaves id naming the first view not found, in this fixed order.
    missingId: {
      id = R.id.homelist_header_dynamic;
      ComposeView homelistHeaderDynamic = ViewBindings.findChildViewById(rootView, id);
      if (homelistHeaderDynamic == null) {
        break missingId;
      }

      id = R.id.homelist_header_sticky;
      ComposeView homelistHeaderSticky = ViewBindings.findChildViewById(rootView, id);
      if (homelistHeaderSticky == null) {
        break missingId;
      }

      id = R.id.homelist_list;
      RecyclerView homelistList = ViewBindings.findChildViewById(rootView, id);
      if (homelistList == null) {
        break missingId;
      }

      id = R.id.homelist_loadingframe;
      SkeletonLayout homelistLoadingframe = ViewBindings.findChildViewById(rootView, id);
      if (homelistLoadingframe == null) {
        break missingId;
      }

      id = R.id.homelist_no_results;
      ComposeView homelistNoResults = ViewBindings.findChildViewById(rootView, id);
      if (homelistNoResults == null) {
        break missingId;
      }

      // The root is cast here, before the last lookup, so a root of the wrong type throws
      // ClassCastException before homelist_swiperefresh is even checked.
      HomeMotionLayout homelistRoot = (HomeMotionLayout) rootView;

      id = R.id.homelist_swiperefresh;
      SwipeRefreshLayout homelistSwiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (homelistSwiperefresh == null) {
        break missingId;
      }

      return new FragmentHomeListBinding((HomeMotionLayout) rootView, homelistHeaderDynamic,
          homelistHeaderSticky, homelistList, homelistLoadingframe, homelistNoResults, homelistRoot,
          homelistSwiperefresh);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name of
    // the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
