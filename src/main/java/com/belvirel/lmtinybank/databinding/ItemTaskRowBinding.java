/*
 * Gives typed access to the two TextView children of the item_task_row layout, whose root is a
 * LinearLayout. inflate creates the tree and bind finds each child by id, returning a binding only
 * when both exist and otherwise throwing a NullPointerException that names the missing one.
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

public final class ItemTaskRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTaskCountBadge;

  @NonNull
  public final TextView tvTaskLabel;

  private ItemTaskRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTaskCountBadge,
      @NonNull TextView tvTaskLabel) {
    this.rootView = rootView;
    this.tvTaskCountBadge = tvTaskCountBadge;
    this.tvTaskLabel = tvTaskLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes are not resolved against a container
    // and the row stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflating, so a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.item_task_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tv_task_count_badge is checked first, so if both children were missing, the message would
    // name it rather than tv_task_label.
    missingId: {
      id = R.id.tv_task_count_badge;
      TextView tvTaskCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCountBadge == null) {
        break missingId;
      }

      id = R.id.tv_task_label;
      TextView tvTaskLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLabel == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed and throws ClassCastException if the root is
      // not a LinearLayout.
      return new ItemTaskRowBinding((LinearLayout) rootView, tvTaskCountBadge, tvTaskLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
