/*
 * Binds the overlay_bubble layout, whose root is a FrameLayout, to its one ImageView child.
 * inflate builds the tree and bind looks up that child by id, throwing a NullPointerException
 * naming the id when it is absent.
 */
package com.belvirel.lmtinybank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvirel.lmtinybank.R;

public final class OverlayBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBubble;

  private OverlayBubbleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBubble) {
    this.rootView = rootView;
    this.ivBubble = ivBubble;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.overlay_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayBubbleBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, so a break always means iv_bubble was missing, and that is the id named in
    // the exception.
    missingId: {
      id = R.id.iv_bubble;
      ImageView ivBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivBubble == null) {
        break missingId;
      }

      // Unlike the other layouts here, the root is cast to FrameLayout; a different root type
      // throws ClassCastException.
      return new OverlayBubbleBinding((FrameLayout) rootView, ivBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
