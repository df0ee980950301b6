/*
 * Holds typed references to the settlement screen's buttons, inputs, salary-check views and
 * summary labels, so callers read fields instead of finding views by ID. Both inflate overloads
 * end in bind, and a caller that already has an inflated root can call bind directly. bind looks
 * up nineteen children in a fixed order, binds the included top bar through
 * ViewTopBarBinding.bind, and passes everything to the private constructor. The first missing
 * child ends the lookup with a NullPointerException naming its ID, so a returned instance has
 * every field set.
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

/**
 * View binding for the screen_settlement layout.
 * Root View: android.widget.LinearLayout
 */
public final class ScreenSettlementBinding implements ViewBinding {
  /**
   * The outermost view. bind casts the view it is given to LinearLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCalcSettlement;

  @NonNull
  public final Button btnConfirmSettle;

  /**
   * A raw input field. No parsing or range check of the rate happens here, so callers must handle
   * empty or non-numeric text themselves.
   */
  @NonNull
  public final EditText etFundRate;

  /**
   * Like etFundRate, this exposes only the EditText. Turning its text into an amount is left to
   * whoever reads it.
   */
  @NonNull
  public final EditText etSettleAmount;

  /**
   * Typed as LinearLayout rather than View, so callers can change its visibility or add and remove
   * children without a cast.
   */
  @NonNull
  public final LinearLayout salaryCheckCard;

  /**
   * A LinearLayout, so callers can add child views to it or remove them directly through this
   * field.
   */
  @NonNull
  public final LinearLayout settlementMembersContainer;

  /**
   * A nested binding for the included top bar, giving direct access to its title, subtitle and
   * buttons.
   */
  @NonNull
  public final ViewTopBarBinding topBar;

  @NonNull
  public final TextView tvSalaryCheckTitle;

  @NonNull
  public final TextView tvSalaryRequired;

  @NonNull
  public final TextView tvSalaryStatus;

  @NonNull
  public final TextView tvSalaryTarget;

  @NonNull
  public final TextView tvSettleBossName;

  @NonNull
  public final TextView tvSettleCreator;

  @NonNull
  public final TextView tvSettleDistributable;

  @NonNull
  public final TextView tvSettleFund;

  @NonNull
  public final TextView tvSettleFundRate;

  @NonNull
  public final TextView tvSettleItemName;

  @NonNull
  public final TextView tvSettlePerShare;

  @NonNull
  public final TextView tvSettleTotal;

  /**
   * Private, so only bind creates instances. Many parameters share the type TextView, so
   * reordering them here or in the call inside bind still compiles but silently binds the wrong
   * labels. The parameter order must match that call exactly.
   */
  private ScreenSettlementBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCalcSettlement, @NonNull Button btnConfirmSettle,
      @NonNull EditText etFundRate, @NonNull EditText etSettleAmount,
      @NonNull LinearLayout salaryCheckCard, @NonNull LinearLayout settlementMembersContainer,
      @NonNull ViewTopBarBinding topBar, @NonNull TextView tvSalaryCheckTitle,
      @NonNull TextView tvSalaryRequired, @NonNull TextView tvSalaryStatus,
      @NonNull TextView tvSalaryTarget, @NonNull TextView tvSettleBossName,
      @NonNull TextView tvSettleCreator, @NonNull TextView tvSettleDistributable,
      @NonNull TextView tvSettleFund, @NonNull TextView tvSettleFundRate,
      @NonNull TextView tvSettleItemName, @NonNull TextView tvSettlePerShare,
      @NonNull TextView tvSettleTotal) {
    this.rootView = rootView;
    this.btnCalcSettlement = btnCalcSettlement;
    this.btnConfirmSettle = btnConfirmSettle;
    this.etFundRate = etFundRate;
    this.etSettleAmount = etSettleAmount;
    this.salaryCheckCard = salaryCheckCard;
    this.settlementMembersContainer = settlementMembersContainer;
    this.topBar = topBar;
    this.tvSalaryCheckTitle = tvSalaryCheckTitle;
    this.tvSalaryRequired = tvSalaryRequired;
    this.tvSalaryStatus = tvSalaryStatus;
    this.tvSalaryTarget = tvSalaryTarget;
    this.tvSettleBossName = tvSettleBossName;
    this.tvSettleCreator = tvSettleCreator;
    this.tvSettleDistributable = tvSettleDistributable;
    this.tvSettleFund = tvSettleFund;
    this.tvSettleFundRate = tvSettleFundRate;
    this.tvSettleItemName = tvSettleItemName;
    this.tvSettlePerShare = tvSettlePerShare;
    this.tvSettleTotal = tvSettleTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSettlementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that it can generate the root's layout params. Attach is always
    // false here, so the returned root is the layout's own LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.screen_settlement, parent, false);
    if (attachToParent) {
      // The root is added by hand after inflation. If attachToParent is true and parent is null,
      // addView is called on null and throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSettlementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break anywhere in this block skips the return and lands on the throw after it, with id
    // naming the child that was missing.
    missingId: {
      id = R.id.btn_calc_settlement;
      // The lookup order decides which ID is reported when several are missing. For example, if
      // tv_settle_fund and tv_settle_total are both absent, tv_settle_fund is checked first, so
      // only it appears in the message.
      Button btnCalcSettlement = ViewBindings.findChildViewById(rootView, id);
      if (btnCalcSettlement == null) {
        break missingId;
      }

      id = R.id.btn_confirm_settle;
      Button btnConfirmSettle = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmSettle == null) {
        break missingId;
      }

      id = R.id.et_fund_rate;
      EditText etFundRate = ViewBindings.findChildViewById(rootView, id);
      if (etFundRate == null) {
        break missingId;
      }

      id = R.id.et_settle_amount;
      EditText etSettleAmount = ViewBindings.findChildViewById(rootView, id);
      if (etSettleAmount == null) {
        break missingId;
      }

      id = R.id.salary_check_card;
      LinearLayout salaryCheckCard = ViewBindings.findChildViewById(rootView, id);
      if (salaryCheckCard == null) {
        break missingId;
      }

      id = R.id.settlement_members_container;
      LinearLayout settlementMembersContainer = ViewBindings.findChildViewById(rootView, id);
      if (settlementMembersContainer == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Fetched as a plain View because the included layout is bound as a whole on the next line,
      // not field by field here.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // If the top bar lacks one of its own children, this throws with that inner ID before any
      // tv_salary or tv_settle lookup runs.
      ViewTopBarBinding binding_topBar = ViewTopBarBinding.bind(topBar);

      id = R.id.tv_salary_check_title;
      TextView tvSalaryCheckTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSalaryCheckTitle == null) {
        break missingId;
      }

      id = R.id.tv_salary_required;
      TextView tvSalaryRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvSalaryRequired == null) {
        break missingId;
      }

      id = R.id.tv_salary_status;
      TextView tvSalaryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSalaryStatus == null) {
        break missingId;
      }

      id = R.id.tv_salary_target;
      TextView tvSalaryTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvSalaryTarget == null) {
        break missingId;
      }

      id = R.id.tv_settle_boss_name;
      TextView tvSettleBossName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleBossName == null) {
        break missingId;
      }

      id = R.id.tv_settle_creator;
      TextView tvSettleCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleCreator == null) {
        break missingId;
      }

      id = R.id.tv_settle_distributable;
      TextView tvSettleDistributable = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleDistributable == null) {
        break missingId;
      }

      id = R.id.tv_settle_fund;
      TextView tvSettleFund = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleFund == null) {
        break missingId;
      }

      id = R.id.tv_settle_fund_rate;
      TextView tvSettleFundRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleFundRate == null) {
        break missingId;
      }

      id = R.id.tv_settle_item_name;
      TextView tvSettleItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleItemName == null) {
        break missingId;
      }

      id = R.id.tv_settle_per_share;
      TextView tvSettlePerShare = ViewBindings.findChildViewById(rootView, id);
      if (tvSettlePerShare == null) {
        break missingId;
      }

      id = R.id.tv_settle_total;
      TextView tvSettleTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleTotal == null) {
        break missingId;
      }

      // The cast happens only after all nineteen lookups succeed, so a wrong root type is reported
      // after the missing-view checks, not before them.
      return new ScreenSettlementBinding((LinearLayout) rootView, btnCalcSettlement,
          btnConfirmSettle, etFundRate, etSettleAmount, salaryCheckCard,
          settlementMembersContainer, binding_topBar, tvSalaryCheckTitle, tvSalaryRequired,
          tvSalaryStatus, tvSalaryTarget, tvSettleBossName, tvSettleCreator,
          tvSettleDistributable, tvSettleFund, tvSettleFundRate, tvSettleItemName, tvSettlePerShare,
          tvSettleTotal);
    }
    // Turns the numeric ID into a readable package:type/entry name. For example, a missing
    // tv_salary_status gives a message ending in ":id/tv_salary_status".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
