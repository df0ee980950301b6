/*
 * Gives typed access to the account screen's widgets: the balance and income labels, the
 * withdrawal amount field with its hint and before/after balance labels, the ledger list
 * container, two buttons and the nested top bar. Both inflate overloads turn the layout resource
 * into a view tree and pass it to bind. bind resolves each required child under that root and
 * hands them to the private constructor. Callers may also call bind directly on a tree they
 * inflated themselves.
 */
package com.belvirel.lmtinybank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvirel.lmtinybank.R;

public final class ScreenAccountBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMemberTransfer;

  @NonNull
  public final Button btnSubmitWithdrawal;

  @NonNull
  public final EditText etWithdrawalAmount;

  @NonNull
  public final LinearLayout ledgerListContainer;

  @NonNull
  public final ViewTopBarBinding topBar;

  @NonNull
  public final TextView tvAccountBalance;

  @NonNull
  public final TextView tvFrozenAmount;

  @NonNull
  public final TextView tvMinWithdrawalHint;

  @NonNull
  public final TextView tvPostWithdrawalBalance;

  @NonNull
  public final TextView tvPreWithdrawalBalance;

  @NonNull
  public final TextView tvTotalIncome;

  private ScreenAccountBinding(@NonNull LinearLayout rootView, @NonNull Button btnMemberTransfer,
      @NonNull Button btnSubmitWithdrawal, @NonNull EditText etWithdrawalAmount,
      @NonNull LinearLayout ledgerListContainer, @NonNull ViewTopBarBinding topBar,
      @NonNull TextView tvAccountBalance, @NonNull TextView tvFrozenAmount,
      @NonNull TextView tvMinWithdrawalHint, @NonNull TextView tvPostWithdrawalBalance,
      @NonNull TextView tvPreWithdrawalBalance, @NonNull TextView tvTotalIncome) {
    this.rootView = rootView;
    this.btnMemberTransfer = btnMemberTransfer;
    this.btnSubmitWithdrawal = btnSubmitWithdrawal;
    this.etWithdrawalAmount = etWithdrawalAmount;
    this.ledgerListContainer = ledgerListContainer;
    this.topBar = topBar;
    this.tvAccountBalance = tvAccountBalance;
    this.tvFrozenAmount = tvFrozenAmount;
    this.tvMinWithdrawalHint = tvMinWithdrawalHint;
    this.tvPostWithdrawalBalance = tvPostWithdrawalBalance;
    this.tvPreWithdrawalBalance = tvPreWithdrawalBalance;
    this.tvTotalIncome = tvTotalIncome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left unattached, so the caller must add getRoot to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params for
    // it, and attaching happens separately below. A non-null parent is required whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.screen_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out past the return to the error path, with id still holding the ID
    // just searched for. Lookups run in alphabetical order of ID name, so the first missing ID in
    // that order is the one reported.
    missingId: {
      id = R.id.btn_member_transfer;
      Button btnMemberTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberTransfer == null) {
        break missingId;
      }

      id = R.id.btn_submit_withdrawal;
      Button btnSubmitWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitWithdrawal == null) {
        break missingId;
      }

      id = R.id.et_withdrawal_amount;
      EditText etWithdrawalAmount = ViewBindings.findChildViewById(rootView, id);
      if (etWithdrawalAmount == null) {
        break missingId;
      }

      id = R.id.ledger_list_container;
      LinearLayout ledgerListContainer = ViewBindings.findChildViewById(rootView, id);
      if (ledgerListContainer == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The included top bar is found as a plain View and then wrapped by ViewTopBarBinding.bind,
      // so its children are reached through that nested binding.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      ViewTopBarBinding binding_topBar = ViewTopBarBinding.bind(topBar);

      id = R.id.tv_account_balance;
      TextView tvAccountBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountBalance == null) {
        break missingId;
      }

      id = R.id.tv_frozen_amount;
      TextView tvFrozenAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFrozenAmount == null) {
        break missingId;
      }

      id = R.id.tv_min_withdrawal_hint;
      TextView tvMinWithdrawalHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMinWithdrawalHint == null) {
        break missingId;
      }

      id = R.id.tv_post_withdrawal_balance;
      TextView tvPostWithdrawalBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvPostWithdrawalBalance == null) {
        break missingId;
      }

      id = R.id.tv_pre_withdrawal_balance;
      TextView tvPreWithdrawalBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvPreWithdrawalBalance == null) {
        break missingId;
      }

      id = R.id.tv_total_income;
      TextView tvTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncome == null) {
        break missingId;
      }

      return new ScreenAccountBinding((LinearLayout) rootView, btnMemberTransfer,
          btnSubmitWithdrawal, etWithdrawalAmount, ledgerListContainer, binding_topBar,
          tvAccountBalance, tvFrozenAmount, tvMinWithdrawalHint, tvPostWithdrawalBalance,
          tvPreWithdrawalBalance, tvTotalIncome);
    }
    // Example: if only tv_frozen_amount is absent, the six lookups before it succeed and id stays
    // at R.id.tv_frozen_amount. getResourceName then gives its full name, of the form
    // package:id/tv_frozen_amount, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
