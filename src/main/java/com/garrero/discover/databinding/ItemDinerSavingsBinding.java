/*
 * Wraps the card built from R.layout.item_diner_savings and keeps direct references to eleven of
 * its descendant views, plus the card itself. Either inflate overload creates the view tree and
 * hands its root to bind. bind finds each descendant by id, casts the root to MaterialCardView and
 * passes everything to the private constructor. An instance exists only when every required view
 * was found; otherwise bind throws a NullPointerException that names the first missing id. The
 * fields are final, so a binding keeps the same references for its whole life.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemDinerSavingsBinding implements ViewBinding {
  /**
   * The same card object that dinerSavingsRoot holds; getRoot returns it.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView dinerSavingsDescription;

  @NonNull
  public final TextView dinerSavingsFeeDotSeparator1;

  @NonNull
  public final TextView dinerSavingsFeeDotSeparator2;

  @NonNull
  public final TextView dinerSavingsFeeLabel1;

  @NonNull
  public final TextView dinerSavingsFeeLabel2;

  @NonNull
  public final TextView dinerSavingsFeeLabel3;

  @NonNull
  public final ConstraintLayout dinerSavingsFrame;

  /**
   * A ConstraintLayout Flow helper, which arranges the views it references rather than holding
   * them as children.
   */
  @NonNull
  public final Flow dinerSavingsHeader;

  @NonNull
  public final ImageView dinerSavingsImage;

  /**
   * Not found by id: bind fills this with the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final MaterialCardView dinerSavingsRoot;

  /**
   * A ConstraintLayout Group; setting its visibility applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group dinerSavingsStrikethroughGroup;

  @NonNull
  public final TextView dinerSavingsTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemDinerSavingsBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView dinerSavingsDescription, @NonNull TextView dinerSavingsFeeDotSeparator1,
      @NonNull TextView dinerSavingsFeeDotSeparator2, @NonNull TextView dinerSavingsFeeLabel1,
      @NonNull TextView dinerSavingsFeeLabel2, @NonNull TextView dinerSavingsFeeLabel3,
      @NonNull ConstraintLayout dinerSavingsFrame, @NonNull Flow dinerSavingsHeader,
      @NonNull ImageView dinerSavingsImage, @NonNull MaterialCardView dinerSavingsRoot,
      @NonNull Group dinerSavingsStrikethroughGroup, @NonNull TextView dinerSavingsTitle) {
    this.rootView = rootView;
    this.dinerSavingsDescription = dinerSavingsDescription;
    this.dinerSavingsFeeDotSeparator1 = dinerSavingsFeeDotSeparator1;
    this.dinerSavingsFeeDotSeparator2 = dinerSavingsFeeDotSeparator2;
    this.dinerSavingsFeeLabel1 = dinerSavingsFeeLabel1;
    this.dinerSavingsFeeLabel2 = dinerSavingsFeeLabel2;
    this.dinerSavingsFeeLabel3 = dinerSavingsFeeLabel3;
    this.dinerSavingsFrame = dinerSavingsFrame;
    this.dinerSavingsHeader = dinerSavingsHeader;
    this.dinerSavingsImage = dinerSavingsImage;
    this.dinerSavingsRoot = dinerSavingsRoot;
    this.dinerSavingsStrikethroughGroup = dinerSavingsStrikethroughGroup;
    this.dinerSavingsTitle = dinerSavingsTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ItemDinerSavingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDinerSavingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attachment is
    // false because with true the inflater would return the parent instead of the new root, and
    // bind needs the root. The addView below attaches it afterward.
    View root = inflater.inflate(R.layout.item_diner_savings, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so
    // callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first absent one. For example, if
   * diner_savings_fee_label_2 and diner_savings_title are both missing, the error names only
   * fee_label_2, because it is checked first.
   */
  @NonNull
  public static ItemDinerSavingsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Labeled block: every break jumps to the throw after it, and the success path returns from
    // inside, so the throw runs only when a view is missing.
    missingId: {
      id = R.id.diner_savings_description;
      TextView dinerSavingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (dinerSavingsDescription == null) {
        break missingId;
      }

      id = R.id.diner_savings_fee_dot_separator_1;
      TextView dinerSavingsFeeDotSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (dinerSavingsFeeDotSeparator1 == null) {
        break missingId;
      }

      id = R.id.diner_savings_fee_dot_separator_2;
      TextView dinerSavingsFeeDotSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (dinerSavingsFeeDotSeparator2 == null) {
        break missingId;
      }

      id = R.id.diner_savings_fee_label_1;
      TextView dinerSavingsFeeLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (dinerSavingsFeeLabel1 == null) {
        break missingId;
      }

      id = R.id.diner_savings_fee_label_2;
      TextView dinerSavingsFeeLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (dinerSavingsFeeLabel2 == null) {
        break missingId;
      }

      id = R.id.diner_savings_fee_label_3;
      TextView dinerSavingsFeeLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (dinerSavingsFeeLabel3 == null) {
        break missingId;
      }

      id = R.id.diner_savings_frame;
      ConstraintLayout dinerSavingsFrame = ViewBindings.findChildViewById(rootView, id);
      if (dinerSavingsFrame == null) {
        break missingId;
      }

      id = R.id.diner_savings_header;
      Flow dinerSavingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (dinerSavingsHeader == null) {
        break missingId;
      }

      id = R.id.diner_savings_image;
      ImageView dinerSavingsImage = ViewBindings.findChildViewById(rootView, id);
      if (dinerSavingsImage == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a MaterialCardView fails here with a
      // ClassCastException, not the missing-view error.
      MaterialCardView dinerSavingsRoot = (MaterialCardView) rootView;

      id = R.id.diner_savings_strikethrough_group;
      Group dinerSavingsStrikethroughGroup = ViewBindings.findChildViewById(rootView, id);
      if (dinerSavingsStrikethroughGroup == null) {
        break missingId;
      }

      id = R.id.diner_savings_title;
      TextView dinerSavingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dinerSavingsTitle == null) {
        break missingId;
      }

      return new ItemDinerSavingsBinding((MaterialCardView) rootView, dinerSavingsDescription,
          dinerSavingsFeeDotSeparator1, dinerSavingsFeeDotSeparator2, dinerSavingsFeeLabel1,
          dinerSavingsFeeLabel2, dinerSavingsFeeLabel3, dinerSavingsFrame, dinerSavingsHeader,
          dinerSavingsImage, dinerSavingsRoot, dinerSavingsStrikethroughGroup, dinerSavingsTitle);
    }
    // id still holds the lookup that failed; getResourceName turns it into a readable
    // package:type/entry name. The local String may share the label's name because Java keeps
    // labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
