/*
 * Binds the view_cn_banner_promo layout, a CardView root containing an expand TextView, an icon
 * ImageView and a text TextView. Both inflate overloads route the inflated root into bind. bind
 * resolves the three children in a fixed order and builds the holder only once all of them are
 * found.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ViewCnBannerPromoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView expandButton;

  @NonNull
  public final ImageView promoIcon;

  @NonNull
  public final TextView promoText;

  private ViewCnBannerPromoBinding(@NonNull CardView rootView, @NonNull TextView expandButton,
      @NonNull ImageView promoIcon, @NonNull TextView promoText) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.promoIcon = promoIcon;
    this.promoText = promoText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCnBannerPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCnBannerPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_cn_banner_promo, parent, false);
    // When attaching, the card is added to parent after inflation, so the returned binding's root
    // is still the card and not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCnBannerPromoBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, which names its id.
    int id;
    // Worked case: if expand_button and promo_icon are found but promo_text is not, id was last
    // set to R.id.promo_text before the break, so the message names promo_text. The first missing
    // id in this order is always the one reported.
    missingId: {
      id = R.id.expand_button;
      TextView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.promo_icon;
      ImageView promoIcon = ViewBindings.findChildViewById(rootView, id);
      if (promoIcon == null) {
        break missingId;
      }

      id = R.id.promo_text;
      TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      // The root must be a CardView or a subclass of it, or this cast throws ClassCastException.
      return new ViewCnBannerPromoBinding((CardView) rootView, expandButton, promoIcon, promoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
