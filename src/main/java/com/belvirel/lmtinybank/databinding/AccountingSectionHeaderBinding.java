/*
 * Gives typed access to the two TextView children of the accounting_section_header layout, whose
 * root is a LinearLayout. Either inflate overload builds the view tree and hands it to bind, which
 * finds each child by id once and wraps the results; bind can also be called on a tree inflated
 * some other way.
 */
package com.belvirel.lmtinybank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvirel.lmtinybank.R;

public final class AccountingSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSectionBadge;

  @NonNull
  public final TextView tvSectionTitle;

  private AccountingSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSectionBadge, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.tvSectionBadge = tvSectionBadge;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountingSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountingSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so a given parent only supplies layout parameters, and
    // attaching happens below; parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.accounting_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountingSectionHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break out of this block leaves id holding the
    // first view not found, which the code after the block turns into the exception message.
    missingId: {
      id = R.id.tv_section_badge;
      TextView tvSectionBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionBadge == null) {
        break missingId;
      }

      id = R.id.tv_section_title;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The cast runs only after both children are found, and throws ClassCastException if the
      // root is not a LinearLayout.
      return new AccountingSectionHeaderBinding((LinearLayout) rootView, tvSectionBadge,
          tvSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
