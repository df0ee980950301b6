/*
 * Holds typed references to the four views of the top bar layout: an action button, a back view, a
 * title and a subtitle. It can be inflated alone, but screen bindings also build it from an
 * included top_bar view through bind. bind looks up each child in order and throws a
 * NullPointerException naming the first absent ID, so a returned instance has every field set.
 */
package com.belvirel.lmtinybank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvirel.lmtinybank.R;

/**
 * View binding for the view_top_bar layout.
 * Root View: android.widget.LinearLayout
 */
public final class ViewTopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPageAction;

  /**
   * Typed as TextView, so it exposes TextView members without a cast.
   */
  @NonNull
  public final TextView btnPageBack;

  @NonNull
  public final TextView tvPageSubtitle;

  @NonNull
  public final TextView tvPageTitle;

  /**
   * Private, so only bind constructs it after every child has been found.
   */
  private ViewTopBarBinding(@NonNull LinearLayout rootView, @NonNull Button btnPageAction,
      @NonNull TextView btnPageBack, @NonNull TextView tvPageSubtitle,
      @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.btnPageAction = btnPageAction;
    this.btnPageBack = btnPageBack;
    this.tvPageSubtitle = tvPageSubtitle;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate the root's layout params. Attaching is done separately
    // below, so the returned view is the bar's own root.
    View root = inflater.inflate(R.layout.view_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopBarBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress, so the throw after the labeled block can name whichever of
    // the four children was absent.
    int id;
    missingId: {
      id = R.id.btn_page_action;
      Button btnPageAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPageAction == null) {
        break missingId;
      }

      id = R.id.btn_page_back;
      TextView btnPageBack = ViewBindings.findChildViewById(rootView, id);
      if (btnPageBack == null) {
        break missingId;
      }

      id = R.id.tv_page_subtitle;
      TextView tvPageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      // The root is cast only once all four children are found. When called from a screen binding,
      // the view given is the included top_bar view, which must be a LinearLayout.
      return new ViewTopBarBinding((LinearLayout) rootView, btnPageAction, btnPageBack,
          tvPageSubtitle, tvPageTitle);
    }
    // For example, if tv_page_subtitle is absent, the first two lookups pass and the message ends
    // in ":id/tv_page_subtitle". The screen binding that called bind receives this exception as
    // well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
