/*
 * Holds typed references to the LinearLayout root of the cn_horizontal_pager_view layout and to
 * its pager indicator and ViewPager2 children. Either inflate overload builds the view tree and
 * hands its root to bind. bind can also be called directly on a tree inflated elsewhere; it looks
 * up each required child by id and builds the holder through the private constructor. Every field
 * is final, so the references never change once the binding exists.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garrero.R;
import com.garrero.library.ui.views.pager.CNHorizontalPagerIndicatorView;

public final class CnHorizontalPagerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CNHorizontalPagerIndicatorView pagerIndicator;

  @NonNull
  public final ViewPager2 pagerList;

  private CnHorizontalPagerViewBinding(@NonNull LinearLayout rootView,
      @NonNull CNHorizontalPagerIndicatorView pagerIndicator, @NonNull ViewPager2 pagerList) {
    this.rootView = rootView;
    this.pagerIndicator = pagerIndicator;
    this.pagerList = pagerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CnHorizontalPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout attributes
    // against, and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CnHorizontalPagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so parent only supplies layout parameters and
    // attaching is done by hand below. attachToParent set to true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.cn_horizontal_pager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CnHorizontalPagerViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, which names its id.
    int id;
    missingId: {
      id = R.id.pager_indicator;
      CNHorizontalPagerIndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.pager_list;
      ViewPager2 pagerList = ViewBindings.findChildViewById(rootView, id);
      if (pagerList == null) {
        break missingId;
      }

      return new CnHorizontalPagerViewBinding((LinearLayout) rootView, pagerIndicator, pagerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
