/*
 * Binds the item_ledger_row layout, whose root is a LinearLayout with one Button and five
 * TextViews, to typed fields for a single row. inflate builds the tree from the layout and hands
 * it to bind. bind looks up each child by id, in the order the fields are declared, and either
 * returns a binding with all six set or throws a NullPointerException naming the first view it
 * could not find.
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

public final class ItemLedgerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLedgerAction;

  @NonNull
  public final TextView tvLedgerAmount;

  @NonNull
  public final TextView tvLedgerNote;

  @NonNull
  public final TextView tvLedgerStatus;

  @NonNull
  public final TextView tvLedgerTime;

  @NonNull
  public final TextView tvLedgerType;

  /**
   * Reachable only through bind, which has already checked each of the six views for null.
   */
  private ItemLedgerRowBinding(@NonNull LinearLayout rootView, @NonNull Button btnLedgerAction,
      @NonNull TextView tvLedgerAmount, @NonNull TextView tvLedgerNote,
      @NonNull TextView tvLedgerStatus, @NonNull TextView tvLedgerTime,
      @NonNull TextView tvLedgerType) {
    this.rootView = rootView;
    this.btnLedgerAction = btnLedgerAction;
    this.tvLedgerAmount = tvLedgerAmount;
    this.tvLedgerNote = tvLedgerNote;
    this.tvLedgerStatus = tvLedgerStatus;
    this.tvLedgerTime = tvLedgerTime;
    this.tvLedgerType = tvLedgerType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLedgerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied to a container, and the
    // returned row is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLedgerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off keeps the row root as the result; parent, when given, supplies
    // layout parameters, and attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_ledger_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLedgerRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every search, so at any break it names the view whose lookup just
    // returned null; e.g. a missing tv_ledger_note stops the search after tv_ledger_amount
    // succeeds.
    missingId: {
      id = R.id.btn_ledger_action;
      Button btnLedgerAction = ViewBindings.findChildViewById(rootView, id);
      if (btnLedgerAction == null) {
        break missingId;
      }

      id = R.id.tv_ledger_amount;
      TextView tvLedgerAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerAmount == null) {
        break missingId;
      }

      id = R.id.tv_ledger_note;
      TextView tvLedgerNote = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerNote == null) {
        break missingId;
      }

      id = R.id.tv_ledger_status;
      TextView tvLedgerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerStatus == null) {
        break missingId;
      }

      id = R.id.tv_ledger_time;
      TextView tvLedgerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerTime == null) {
        break missingId;
      }

      id = R.id.tv_ledger_type;
      TextView tvLedgerType = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerType == null) {
        break missingId;
      }

      // Reached only once all six children are found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemLedgerRowBinding((LinearLayout) rootView, btnLedgerAction, tvLedgerAmount,
          tvLedgerNote, tvLedgerStatus, tvLedgerTime, tvLedgerType);
    }
    // The name built here has package:type/entry form, so a missing tv_ledger_note gives a message
    // ending in id/tv_ledger_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
