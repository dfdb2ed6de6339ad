/*
 * Inflates dialog_fragment_unknown_payment_status or wraps a given view and finds its five
 * required children by id, in a fixed order. Only when all five are found does bind return a
 * binding; otherwise it throws with the first missing id's name.
 */
package com.garrero.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.discover.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds dialog_fragment_unknown_payment_status: the close icon, title, call-us message and the
 * call and cancel buttons, all required.
 */
public final class DialogFragmentUnknownPaymentStatusBinding implements ViewBinding {
  /**
   * The dialog's top LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The call button.
   */
  @NonNull
  public final MaterialButton unknownpaymentstatusCall;

  /**
   * The cancel button.
   */
  @NonNull
  public final MaterialButton unknownpaymentstatusCancel;

  /**
   * The close icon.
   */
  @NonNull
  public final ImageView unknownpaymentstatusClose;

  /**
   * The call-us message text.
   */
  @NonNull
  public final TextView unknownpaymentstatusMessageCallus;

  /**
   * The title text.
   */
  @NonNull
  public final TextView unknownpaymentstatusTitle;

  /**
   * Private, so only bind builds instances, and only once all five lookups succeed.
   */
  private DialogFragmentUnknownPaymentStatusBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton unknownpaymentstatusCall,
      @NonNull MaterialButton unknownpaymentstatusCancel,
      @NonNull ImageView unknownpaymentstatusClose,
      @NonNull TextView unknownpaymentstatusMessageCallus,
      @NonNull TextView unknownpaymentstatusTitle) {
    this.rootView = rootView;
    this.unknownpaymentstatusCall = unknownpaymentstatusCall;
    this.unknownpaymentstatusCancel = unknownpaymentstatusCancel;
    this.unknownpaymentstatusClose = unknownpaymentstatusClose;
    this.unknownpaymentstatusMessageCallus = unknownpaymentstatusMessageCallus;
    this.unknownpaymentstatusTitle = unknownpaymentstatusTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentUnknownPaymentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, via the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUnknownPaymentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false; the addView below attaches instead, and throws on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_unknown_payment_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUnknownPaymentStatusBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so on a break it holds the id that came back null.
    int id;
    missingId: {
      // Lookup order: call, cancel, close, message, title. If only the title is missing, the first
      // four pass and the error names unknownpaymentstatus_title.
      id = R.id.unknownpaymentstatus_call;
      MaterialButton unknownpaymentstatusCall = ViewBindings.findChildViewById(rootView, id);
      if (unknownpaymentstatusCall == null) {
        // Leaves the labeled block, skipping every later lookup.
        break missingId;
      }

      id = R.id.unknownpaymentstatus_cancel;
      MaterialButton unknownpaymentstatusCancel = ViewBindings.findChildViewById(rootView, id);
      if (unknownpaymentstatusCancel == null) {
        break missingId;
      }

      id = R.id.unknownpaymentstatus_close;
      ImageView unknownpaymentstatusClose = ViewBindings.findChildViewById(rootView, id);
      if (unknownpaymentstatusClose == null) {
        break missingId;
      }

      id = R.id.unknownpaymentstatus_message_callus;
      TextView unknownpaymentstatusMessageCallus = ViewBindings.findChildViewById(rootView, id);
      if (unknownpaymentstatusMessageCallus == null) {
        break missingId;
      }

      id = R.id.unknownpaymentstatus_title;
      TextView unknownpaymentstatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (unknownpaymentstatusTitle == null) {
        // The last check; getting past it means every required view exists.
        break missingId;
      }

      // The root is cast to LinearLayout; another root type throws ClassCastException instead of
      // the missing-view error.
      return new DialogFragmentUnknownPaymentStatusBinding((LinearLayout) rootView,
          unknownpaymentstatusCall, unknownpaymentstatusCancel, unknownpaymentstatusClose,
          unknownpaymentstatusMessageCallus, unknownpaymentstatusTitle);
    }
    // Converts the failing id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
