/*
 * Binds the item_member_row layout, a LinearLayout root with one Button and five TextViews, to
 * typed fields so a row is searched once and then updated through the binding. inflate creates the
 * tree and passes it to bind, which finds each child by id in the order written. A missing child
 * ends the search and raises a NullPointerException naming its id, so no binding is ever returned
 * with a field unset.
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

public final class ItemMemberRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMemberAction;

  @NonNull
  public final TextView tvMemberBalance;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberRoles;

  @NonNull
  public final TextView tvMemberServer;

  @NonNull
  public final TextView tvMemberStatus;

  /**
   * Private; bind is the only caller, and it calls only after all six lookups are non-null.
   */
  private ItemMemberRowBinding(@NonNull LinearLayout rootView, @NonNull Button btnMemberAction,
      @NonNull TextView tvMemberBalance, @NonNull TextView tvMemberName,
      @NonNull TextView tvMemberRoles, @NonNull TextView tvMemberServer,
      @NonNull TextView tvMemberStatus) {
    this.rootView = rootView;
    this.btnMemberAction = btnMemberAction;
    this.tvMemberBalance = tvMemberBalance;
    this.tvMemberName = tvMemberName;
    this.tvMemberRoles = tvMemberRoles;
    this.tvMemberServer = tvMemberServer;
    this.tvMemberStatus = tvMemberStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container resolves the root's layout attributes and the row
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the row root is what bind receives; a non-null parent is
    // needed when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_member_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: any break jumps past the constructor to the throw below, with id left at the
    // view that was not found; e.g. a missing tv_member_roles stops after btn_member_action,
    // tv_member_balance and tv_member_name were found.
    missingId: {
      id = R.id.btn_member_action;
      Button btnMemberAction = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberAction == null) {
        break missingId;
      }

      id = R.id.tv_member_balance;
      TextView tvMemberBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberBalance == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_member_roles;
      TextView tvMemberRoles = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRoles == null) {
        break missingId;
      }

      id = R.id.tv_member_server;
      TextView tvMemberServer = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberServer == null) {
        break missingId;
      }

      id = R.id.tv_member_status;
      TextView tvMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberStatus == null) {
        break missingId;
      }

      // All six children are present here; the root cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ItemMemberRowBinding((LinearLayout) rootView, btnMemberAction, tvMemberBalance,
          tvMemberName, tvMemberRoles, tvMemberServer, tvMemberStatus);
    }
    // The id from the failed lookup becomes a package:type/entry resource name, such as one ending
    // in id/tv_member_roles.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
