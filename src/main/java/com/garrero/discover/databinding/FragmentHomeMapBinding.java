/*
 * Wraps the fragment_home_map layout, a ConstraintLayout root holding a map, a list, a loading
 * indicator, filter views and buttons, so callers use typed fields rather than findViewById.
 * inflate builds the tree from the layout resource and passes its root to bind. bind looks up all
 * twelve children by ID in a fixed order and creates the instance only after every one is found.
 * The private constructor is reached only from bind, so every public field of an instance is
 * non-null.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentHomeMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton homemapFab;

  @NonNull
  public final LinearLayout homemapFilterFrame;

  @NonNull
  public final ImageView homemapFilterImage;

  @NonNull
  public final TextView homemapFilterText;

  @NonNull
  public final MaterialCardView homemapFilterTextFrame;

  @NonNull
  public final RecyclerView homemapList;

  @NonNull
  public final ProgressBar homemapLoading;

  @NonNull
  public final TextView homemapLocation;

  @NonNull
  public final MapView homemapMapview;

  /**
   * Declared as plain View, so any view type carrying this ID satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View homemapNoncollapsibletoolbarDiv2;

  @NonNull
  public final MaterialButton homemapSearcharea;

  /**
   * Also a plain View: bind needs the ID to exist but places no type requirement on the view.
   */
  @NonNull
  public final View homemapVerticalDivider;

  private FragmentHomeMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton homemapFab, @NonNull LinearLayout homemapFilterFrame,
      @NonNull ImageView homemapFilterImage, @NonNull TextView homemapFilterText,
      @NonNull MaterialCardView homemapFilterTextFrame, @NonNull RecyclerView homemapList,
      @NonNull ProgressBar homemapLoading, @NonNull TextView homemapLocation,
      @NonNull MapView homemapMapview, @NonNull View homemapNoncollapsibletoolbarDiv2,
      @NonNull MaterialButton homemapSearcharea, @NonNull View homemapVerticalDivider) {
    this.rootView = rootView;
    this.homemapFab = homemapFab;
    this.homemapFilterFrame = homemapFilterFrame;
    this.homemapFilterImage = homemapFilterImage;
    this.homemapFilterText = homemapFilterText;
    this.homemapFilterTextFrame = homemapFilterTextFrame;
    this.homemapList = homemapList;
    this.homemapLoading = homemapLoading;
    this.homemapLocation = homemapLocation;
    this.homemapMapview = homemapMapview;
    this.homemapNoncollapsibletoolbarDiv2 = homemapNoncollapsibletoolbarDiv2;
    this.homemapSearcharea = homemapSearcharea;
    this.homemapVerticalDivider = homemapVerticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the returned root has no parent and no layout
    // params derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the next branch adds the view itself, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMapBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID just tried.
    // Example: if homemap_fab and homemap_list are both absent, id stays at homemap_fab, the first
    // one checked, and only that name is reported.
    missingId: {
      id = R.id.homemap_fab;
      // findChildViewById is generic, so a view with this ID but another class throws
      // ClassCastException at this assignment rather than returning null.
      FloatingActionButton homemapFab = ViewBindings.findChildViewById(rootView, id);
      if (homemapFab == null) {
        break missingId;
      }

      id = R.id.homemap_filter_frame;
      LinearLayout homemapFilterFrame = ViewBindings.findChildViewById(rootView, id);
      if (homemapFilterFrame == null) {
        break missingId;
      }

      id = R.id.homemap_filter_image;
      ImageView homemapFilterImage = ViewBindings.findChildViewById(rootView, id);
      if (homemapFilterImage == null) {
        break missingId;
      }

      id = R.id.homemap_filter_text;
      TextView homemapFilterText = ViewBindings.findChildViewById(rootView, id);
      if (homemapFilterText == null) {
        break missingId;
      }

      id = R.id.homemap_filter_text_frame;
      MaterialCardView homemapFilterTextFrame = ViewBindings.findChildViewById(rootView, id);
      if (homemapFilterTextFrame == null) {
        break missingId;
      }

      id = R.id.homemap_list;
      RecyclerView homemapList = ViewBindings.findChildViewById(rootView, id);
      if (homemapList == null) {
        break missingId;
      }

      id = R.id.homemap_loading;
      ProgressBar homemapLoading = ViewBindings.findChildViewById(rootView, id);
      if (homemapLoading == null) {
        break missingId;
      }

      id = R.id.homemap_location;
      TextView homemapLocation = ViewBindings.findChildViewById(rootView, id);
      if (homemapLocation == null) {
        break missingId;
      }

      id = R.id.homemap_mapview;
      MapView homemapMapview = ViewBindings.findChildViewById(rootView, id);
      if (homemapMapview == null) {
        break missingId;
      }

      id = R.id.homemap_noncollapsibletoolbar_div_2;
      View homemapNoncollapsibletoolbarDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (homemapNoncollapsibletoolbarDiv2 == null) {
        break missingId;
      }

      id = R.id.homemap_searcharea;
      MaterialButton homemapSearcharea = ViewBindings.findChildViewById(rootView, id);
      if (homemapSearcharea == null) {
        break missingId;
      }

      id = R.id.homemap_vertical_divider;
      View homemapVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (homemapVerticalDivider == null) {
        break missingId;
      }

      return new FragmentHomeMapBinding((ConstraintLayout) rootView, homemapFab, homemapFilterFrame,
          homemapFilterImage, homemapFilterText, homemapFilterTextFrame, homemapList, homemapLoading,
          homemapLocation, homemapMapview, homemapNoncollapsibletoolbarDiv2, homemapSearcharea,
          homemapVerticalDivider);
    }
    // Runs only after a break; getResourceName resolves the stored id to a package:id/entry
    // string, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
