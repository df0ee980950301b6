/*
 * Binds the overlay_panel layout, a LinearLayout root, to two Buttons, an inner LinearLayout and a
 * TextView. inflate creates the tree and bind looks up each child by id in order, throwing a
 * NullPointerException that names the first id not found. Each binding searches only its own tree,
 * so tv_member_name, which item_member_row also uses, resolves to this panel's view.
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

public final class OverlayPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCollapse;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView tvMemberName;

  /**
   * Private; only bind creates instances, after all four lookups have returned non-null views.
   */
  private OverlayPanelBinding(@NonNull LinearLayout rootView, @NonNull Button btnCollapse,
      @NonNull Button btnRefresh, @NonNull LinearLayout contentContainer,
      @NonNull TextView tvMemberName) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.btnRefresh = btnRefresh;
    this.contentContainer = contentContainer;
    this.tvMemberName = tvMemberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off in the inflater so bind always gets the panel root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.overlay_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if content_container is absent, the break after its lookup skips tv_member_name and
    // the constructor, and id is left at content_container for the message.
    missingId: {
      id = R.id.btn_collapse;
      Button btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      // All four children exist here; the root cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new OverlayPanelBinding((LinearLayout) rootView, btnCollapse, btnRefresh,
          contentContainer, tvMemberName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
