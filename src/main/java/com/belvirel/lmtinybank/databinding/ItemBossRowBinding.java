/*
 * Binds the item_boss_row layout, a LinearLayout root holding one Button and five TextViews, so a
 * row's views are found once and then reached through fields. inflate creates the tree and bind
 * resolves each child by id in a fixed order, throwing a NullPointerException that names the first
 * id not found. The root is cast to LinearLayout only after all six children are found.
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

public final class ItemBossRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBossAction;

  @NonNull
  public final TextView tvBossLeader;

  @NonNull
  public final TextView tvBossLocation;

  @NonNull
  public final TextView tvBossName;

  @NonNull
  public final TextView tvBossStatus;

  @NonNull
  public final TextView tvBossTime;

  /**
   * Private, so every instance comes from bind, and none of the six view fields can hold null.
   */
  private ItemBossRowBinding(@NonNull LinearLayout rootView, @NonNull Button btnBossAction,
      @NonNull TextView tvBossLeader, @NonNull TextView tvBossLocation,
      @NonNull TextView tvBossName, @NonNull TextView tvBossStatus, @NonNull TextView tvBossTime) {
    this.rootView = rootView;
    this.btnBossAction = btnBossAction;
    this.tvBossLeader = tvBossLeader;
    this.tvBossLocation = tvBossLocation;
    this.tvBossName = tvBossName;
    this.tvBossStatus = tvBossStatus;
    this.tvBossTime = tvBossTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBossRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's root layout attributes are not applied to any container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBossRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is told not to attach, it returns the row root itself; parent, when
    // present, only shapes the layout parameters, and attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_boss_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBossRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if tv_boss_location is absent, id is set to it, the lookup returns null, and the
    // break skips the three lookups after it and the constructor, so control reaches the throw
    // with that id.
    missingId: {
      id = R.id.btn_boss_action;
      Button btnBossAction = ViewBindings.findChildViewById(rootView, id);
      if (btnBossAction == null) {
        break missingId;
      }

      id = R.id.tv_boss_leader;
      TextView tvBossLeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBossLeader == null) {
        break missingId;
      }

      id = R.id.tv_boss_location;
      TextView tvBossLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvBossLocation == null) {
        break missingId;
      }

      id = R.id.tv_boss_name;
      TextView tvBossName = ViewBindings.findChildViewById(rootView, id);
      if (tvBossName == null) {
        break missingId;
      }

      id = R.id.tv_boss_status;
      TextView tvBossStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBossStatus == null) {
        break missingId;
      }

      id = R.id.tv_boss_time;
      TextView tvBossTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBossTime == null) {
        break missingId;
      }

      // Runs only when all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here instead.
      return new ItemBossRowBinding((LinearLayout) rootView, btnBossAction, tvBossLeader,
          tvBossLocation, tvBossName, tvBossStatus, tvBossTime);
    }
    // Converts the last id tried into its resource name, so the exception names the exact view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
