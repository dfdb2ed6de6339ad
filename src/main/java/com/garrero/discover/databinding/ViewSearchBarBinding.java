/*
 * Binds the search bar layout, a MaterialCardView root holding two ImageViews and an EditText, to
 * typed fields. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * each child by id in a fixed order and builds the binding only when every one is found; otherwise
 * it throws, naming the first missing id. The root card is stored twice, as the private root and
 * as the public searchbarRoot.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.google.android.material.card.MaterialCardView;

public final class ViewSearchBarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView searchbarImageEnd;

  @NonNull
  public final ImageView searchbarImageStart;

  @NonNull
  public final MaterialCardView searchbarRoot;

  @NonNull
  public final EditText searchbarSearch;

  private ViewSearchBarBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView searchbarImageEnd, @NonNull ImageView searchbarImageStart,
      @NonNull MaterialCardView searchbarRoot, @NonNull EditText searchbarSearch) {
    this.rootView = rootView;
    this.searchbarImageEnd = searchbarImageEnd;
    this.searchbarImageStart = searchbarImageStart;
    this.searchbarRoot = searchbarRoot;
    this.searchbarSearch = searchbarSearch;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is left to the addView call
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBarBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Every failed lookup breaks out of this labeled block while id still holds the id that was
    // not found, so the code after the block can report it; reaching the return inside means all
    // three children were found.
    missingId: {
      id = R.id.searchbar_image_end;
      ImageView searchbarImageEnd = ViewBindings.findChildViewById(rootView, id);
      if (searchbarImageEnd == null) {
        break missingId;
      }

      id = R.id.searchbar_image_start;
      ImageView searchbarImageStart = ViewBindings.findChildViewById(rootView, id);
      if (searchbarImageStart == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a MaterialCardView fails with
      // ClassCastException instead of the missing-view error.
      MaterialCardView searchbarRoot = (MaterialCardView) rootView;

      id = R.id.searchbar_search;
      EditText searchbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchbarSearch == null) {
        break missingId;
      }

      return new ViewSearchBarBinding((MaterialCardView) rootView, searchbarImageEnd,
          searchbarImageStart, searchbarRoot, searchbarSearch);
    }
    // Converts the integer id to its full resource name for the message; for example, a layout
    // without searchbar_search reports that entry by name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
