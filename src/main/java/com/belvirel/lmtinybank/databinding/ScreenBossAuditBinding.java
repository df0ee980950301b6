/*
 * Wraps the view tree of the screen_boss_audit layout so callers reach its root LinearLayout, the
 * boss_audit_container and the nested top bar through typed fields instead of repeated lookups.
 * Callers either inflate, which builds the tree and passes it to bind, or call bind on a tree they
 * already have. bind looks up both child views in turn and throws with the missing ID's resource
 * name if either is absent.
 */
package com.belvirel.lmtinybank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvirel.lmtinybank.R;

public final class ScreenBossAuditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bossAuditContainer;

  @NonNull
  public final ViewTopBarBinding topBar;

  private ScreenBossAuditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bossAuditContainer, @NonNull ViewTopBarBinding topBar) {
    this.rootView = rootView;
    this.bossAuditContainer = bossAuditContainer;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBossAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBossAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs, and attaching
    // is done by hand below. So parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.screen_boss_audit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBossAuditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so breaking out leaves it holding the first view that was not
    // found.
    missingId: {
      id = R.id.boss_audit_container;
      LinearLayout bossAuditContainer = ViewBindings.findChildViewById(rootView, id);
      if (bossAuditContainer == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      ViewTopBarBinding binding_topBar = ViewTopBarBinding.bind(topBar);

      return new ScreenBossAuditBinding((LinearLayout) rootView, bossAuditContainer, binding_topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
