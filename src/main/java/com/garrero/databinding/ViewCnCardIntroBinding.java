/*
 * Binds the view_cn_card_intro layout, a LinearLayout root with title and subtitle TextViews and a
 * CNTagView, to final public fields. Inflation in either overload feeds bind, and bind can also
 * wrap a tree built elsewhere. It checks the subtitle, then the tag view, then the title, and only
 * a tree holding all three yields a binding.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.garrero.library.ui.views.tag.CNTagView;

public final class ViewCnCardIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardIntroSubtitle;

  @NonNull
  public final CNTagView cardIntroTagView;

  @NonNull
  public final TextView cardIntroTitle;

  private ViewCnCardIntroBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardIntroSubtitle, @NonNull CNTagView cardIntroTagView,
      @NonNull TextView cardIntroTitle) {
    this.rootView = rootView;
    this.cardIntroSubtitle = cardIntroSubtitle;
    this.cardIntroTagView = cardIntroTagView;
    this.cardIntroTitle = cardIntroTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCnCardIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCnCardIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_cn_card_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCnCardIntroBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, which names its id.
    int id;
    missingId: {
      // Lookups run subtitle, tag view, title. If the tag view and the title are both missing, the
      // error names card_intro_tag_view because the break happens there.
      id = R.id.card_intro_subtitle;
      TextView cardIntroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardIntroSubtitle == null) {
        break missingId;
      }

      id = R.id.card_intro_tag_view;
      // The lookup result is assigned straight to CNTagView, so a view with this id but of another
      // type fails with ClassCastException instead of reaching the null check.
      CNTagView cardIntroTagView = ViewBindings.findChildViewById(rootView, id);
      if (cardIntroTagView == null) {
        break missingId;
      }

      id = R.id.card_intro_title;
      TextView cardIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardIntroTitle == null) {
        break missingId;
      }

      return new ViewCnCardIntroBinding((LinearLayout) rootView, cardIntroSubtitle, cardIntroTagView,
          cardIntroTitle);
    }
    // Reached only through one of the three breaks, so id always holds an id that was just looked
    // up and found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
