/*
 * Binds the view_cn_list_link layout, whose views are inflated straight into a caller-supplied
 * parent instead of under their own root. The single inflate overload adds them to parent and then
 * binds parent itself, so getRoot returns that parent. bind looks up the arrow, body, icon and
 * title under whatever view it is given, with no cast of the root.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ViewCnListLinkBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is the caller's container, and bind accepts any view type
   * without casting.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView listLinkArrow;

  @NonNull
  public final TextView listLinkBody;

  @NonNull
  public final ImageView listLinkIcon;

  @NonNull
  public final TextView listLinkTitle;

  private ViewCnListLinkBinding(@NonNull View rootView, @NonNull ImageView listLinkArrow,
      @NonNull TextView listLinkBody, @NonNull ImageView listLinkIcon,
      @NonNull TextView listLinkTitle) {
    this.rootView = rootView;
    this.listLinkArrow = listLinkArrow;
    this.listLinkBody = listLinkBody;
    this.listLinkIcon = listLinkIcon;
    this.listLinkTitle = listLinkTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCnListLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message "parent" before any inflation,
    // despite the NonNull annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they are already children
    // of parent when the lookups run.
    inflater.inflate(R.layout.view_cn_list_link, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCnListLinkBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, which names its id.
    int id;
    missingId: {
      id = R.id.list_link_arrow;
      ImageView listLinkArrow = ViewBindings.findChildViewById(rootView, id);
      if (listLinkArrow == null) {
        break missingId;
      }

      id = R.id.list_link_body;
      TextView listLinkBody = ViewBindings.findChildViewById(rootView, id);
      if (listLinkBody == null) {
        break missingId;
      }

      id = R.id.list_link_icon;
      ImageView listLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (listLinkIcon == null) {
        break missingId;
      }

      id = R.id.list_link_title;
      TextView listLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (listLinkTitle == null) {
        break missingId;
      }

      return new ViewCnListLinkBinding(rootView, listLinkArrow, listLinkBody, listLinkIcon,
          listLinkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
