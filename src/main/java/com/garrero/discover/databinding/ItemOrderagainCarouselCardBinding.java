/*
 * Binds R.layout.item_orderagain_carousel_card, a MaterialCardView with six required descendants:
 * two TextViews, a MaterialDivider, a CNPillButtonView, a LinearLayout and a ConstraintLayout.
 * inflate creates the tree, attaches it to parent only when asked, and calls bind. bind looks up
 * each descendant by id in a fixed order, casts the root and builds the binding. If any lookup
 * returns null, it throws a NullPointerException that names that id instead.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.garrero.library.ui.views.button.CNPillButtonView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

public final class ItemOrderagainCarouselCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView ioccDate;

  @NonNull
  public final MaterialDivider ioccDivider;

  @NonNull
  public final TextView ioccName;

  /**
   * Typed as CNPillButtonView, so the layout must declare that type at iocc_review_order for
   * callers to use it as one.
   */
  @NonNull
  public final CNPillButtonView ioccReviewOrder;

  @NonNull
  public final LinearLayout ioocList;

  /**
   * Found through findChildViewById among the card's descendants, so it is a different view from
   * rootView even though both are roots of a kind.
   */
  @NonNull
  public final ConstraintLayout irccpRoot;

  private ItemOrderagainCarouselCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView ioccDate, @NonNull MaterialDivider ioccDivider,
      @NonNull TextView ioccName, @NonNull CNPillButtonView ioccReviewOrder,
      @NonNull LinearLayout ioocList, @NonNull ConstraintLayout irccpRoot) {
    this.rootView = rootView;
    this.ioccDate = ioccDate;
    this.ioccDivider = ioccDivider;
    this.ioccName = ioccName;
    this.ioccReviewOrder = ioccReviewOrder;
    this.ioocList = ioocList;
    this.irccpRoot = irccpRoot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderagainCarouselCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderagainCarouselCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the card itself; the addView below attaches it when
    // requested.
    View root = inflater.inflate(R.layout.item_orderagain_carousel_card, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderagainCarouselCardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Checks run in field order, date through irccp_root. For example, if iocc_name and iooc_list
    // are both absent, the error names iocc_name, since it is checked earlier.
    missingId: {
      id = R.id.iocc_date;
      TextView ioccDate = ViewBindings.findChildViewById(rootView, id);
      if (ioccDate == null) {
        break missingId;
      }

      id = R.id.iocc_divider;
      MaterialDivider ioccDivider = ViewBindings.findChildViewById(rootView, id);
      if (ioccDivider == null) {
        break missingId;
      }

      id = R.id.iocc_name;
      TextView ioccName = ViewBindings.findChildViewById(rootView, id);
      if (ioccName == null) {
        break missingId;
      }

      id = R.id.iocc_review_order;
      CNPillButtonView ioccReviewOrder = ViewBindings.findChildViewById(rootView, id);
      if (ioccReviewOrder == null) {
        break missingId;
      }

      id = R.id.iooc_list;
      LinearLayout ioocList = ViewBindings.findChildViewById(rootView, id);
      if (ioocList == null) {
        break missingId;
      }

      id = R.id.irccp_root;
      ConstraintLayout irccpRoot = ViewBindings.findChildViewById(rootView, id);
      if (irccpRoot == null) {
        break missingId;
      }

      // All six lookups have succeeded here; a root that is not a MaterialCardView still throws a
      // ClassCastException.
      return new ItemOrderagainCarouselCardBinding((MaterialCardView) rootView, ioccDate,
          ioccDivider, ioccName, ioccReviewOrder, ioocList, irccpRoot);
    }
    // id holds the lookup that failed, converted to a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
