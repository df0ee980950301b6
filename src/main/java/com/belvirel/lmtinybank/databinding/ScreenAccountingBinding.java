/*
 * Gives typed access to the accounting screen: a scrolling content area, fund and task cards with
 * their stat labels, four shortcut views, and five sections (audit, collection, makeup, settle,
 * withdrawal). Each section has a section container, a content container and an included header.
 * Both inflate overloads build the view tree from the layout resource and pass it to bind, which
 * resolves every required child under the root and hands them to the private constructor. The
 * public fields are final, so one binding stays tied to the single view tree it was built from.
 */
package com.belvirel.lmtinybank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvirel.lmtinybank.R;

/**
 * Instances come only from bind, because the constructor is private; a missing child makes bind
 * throw rather than return a partly filled binding.
 */
public final class ScreenAccountingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Audit is the only section whose content container is not named with ListContainer, though it
   * is bound the same way as the others.
   */
  @NonNull
  public final LinearLayout accountingAuditContainer;

  @NonNull
  public final LinearLayout accountingContent;

  @NonNull
  public final ScrollView accountingScroll;

  @NonNull
  public final LinearLayout cardAccountingFund;

  @NonNull
  public final LinearLayout cardAccountingTasks;

  @NonNull
  public final LinearLayout collectionListContainer;

  /**
   * The five header fields each come from a separate include of the same header layout, so each
   * has its own AccountingSectionHeaderBinding rather than sharing one.
   */
  @NonNull
  public final AccountingSectionHeaderBinding headerAudit;

  @NonNull
  public final AccountingSectionHeaderBinding headerCollection;

  @NonNull
  public final AccountingSectionHeaderBinding headerMakeup;

  @NonNull
  public final AccountingSectionHeaderBinding headerSettle;

  @NonNull
  public final AccountingSectionHeaderBinding headerWithdrawal;

  @NonNull
  public final LinearLayout makeupListContainer;

  @NonNull
  public final LinearLayout sectionAudit;

  @NonNull
  public final LinearLayout sectionCollection;

  @NonNull
  public final LinearLayout sectionMakeup;

  @NonNull
  public final LinearLayout sectionSettle;

  @NonNull
  public final LinearLayout sectionWithdrawal;

  @NonNull
  public final LinearLayout settleListContainer;

  /**
   * Shortcut views exist for collection, makeup, settle and withdrawal only; the audit section has
   * none.
   */
  @NonNull
  public final LinearLayout shortcutCollection;

  @NonNull
  public final LinearLayout shortcutMakeup;

  @NonNull
  public final LinearLayout shortcutSettle;

  @NonNull
  public final LinearLayout shortcutWithdrawal;

  /**
   * Nested binding for the included top bar. The ID top_bar is also used on the other screens, but
   * lookups stay within this root, so each screen binds its own bar.
   */
  @NonNull
  public final ViewTopBarBinding topBar;

  @NonNull
  public final TextView tvStatCollectionCount;

  @NonNull
  public final TextView tvStatFund;

  @NonNull
  public final TextView tvStatFundHint;

  @NonNull
  public final TextView tvStatMakeupCount;

  @NonNull
  public final TextView tvStatSettleCount;

  @NonNull
  public final TextView tvStatWithdrawalCount;

  @NonNull
  public final LinearLayout withdrawalListContainer;

  private ScreenAccountingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountingAuditContainer, @NonNull LinearLayout accountingContent,
      @NonNull ScrollView accountingScroll, @NonNull LinearLayout cardAccountingFund,
      @NonNull LinearLayout cardAccountingTasks, @NonNull LinearLayout collectionListContainer,
      @NonNull AccountingSectionHeaderBinding headerAudit,
      @NonNull AccountingSectionHeaderBinding headerCollection,
      @NonNull AccountingSectionHeaderBinding headerMakeup,
      @NonNull AccountingSectionHeaderBinding headerSettle,
      @NonNull AccountingSectionHeaderBinding headerWithdrawal,
      @NonNull LinearLayout makeupListContainer, @NonNull LinearLayout sectionAudit,
      @NonNull LinearLayout sectionCollection, @NonNull LinearLayout sectionMakeup,
      @NonNull LinearLayout sectionSettle, @NonNull LinearLayout sectionWithdrawal,
      @NonNull LinearLayout settleListContainer, @NonNull LinearLayout shortcutCollection,
      @NonNull LinearLayout shortcutMakeup, @NonNull LinearLayout shortcutSettle,
      @NonNull LinearLayout shortcutWithdrawal, @NonNull ViewTopBarBinding topBar,
      @NonNull TextView tvStatCollectionCount, @NonNull TextView tvStatFund,
      @NonNull TextView tvStatFundHint, @NonNull TextView tvStatMakeupCount,
      @NonNull TextView tvStatSettleCount, @NonNull TextView tvStatWithdrawalCount,
      @NonNull LinearLayout withdrawalListContainer) {
    this.rootView = rootView;
    this.accountingAuditContainer = accountingAuditContainer;
    this.accountingContent = accountingContent;
    this.accountingScroll = accountingScroll;
    this.cardAccountingFund = cardAccountingFund;
    this.cardAccountingTasks = cardAccountingTasks;
    this.collectionListContainer = collectionListContainer;
    this.headerAudit = headerAudit;
    this.headerCollection = headerCollection;
    this.headerMakeup = headerMakeup;
    this.headerSettle = headerSettle;
    this.headerWithdrawal = headerWithdrawal;
    this.makeupListContainer = makeupListContainer;
    this.sectionAudit = sectionAudit;
    this.sectionCollection = sectionCollection;
    this.sectionMakeup = sectionMakeup;
    this.sectionSettle = sectionSettle;
    this.sectionWithdrawal = sectionWithdrawal;
    this.settleListContainer = settleListContainer;
    this.shortcutCollection = shortcutCollection;
    this.shortcutMakeup = shortcutMakeup;
    this.shortcutSettle = shortcutSettle;
    this.shortcutWithdrawal = shortcutWithdrawal;
    this.topBar = topBar;
    this.tvStatCollectionCount = tvStatCollectionCount;
    this.tvStatFund = tvStatFund;
    this.tvStatFundHint = tvStatFundHint;
    this.tvStatMakeupCount = tvStatMakeupCount;
    this.tvStatSettleCount = tvStatSettleCount;
    this.tvStatWithdrawalCount = tvStatWithdrawalCount;
    this.withdrawalListContainer = withdrawalListContainer;
  }

  /**
   * Returns the same LinearLayout the binding was built from, typed narrower than the View the
   * ViewBinding interface promises.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAccountingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached; the caller must place getRoot into
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAccountingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach set to false so the inflater can build matching layout
    // params, and addView then attaches only on request. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.screen_accounting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAccountingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block straight to the error path, skipping the return,
    // while id keeps the ID that was being searched. IDs are checked in alphabetical order of
    // name, so the earliest missing one in that order is reported.
    missingId: {
      id = R.id.accounting_audit_container;
      LinearLayout accountingAuditContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountingAuditContainer == null) {
        break missingId;
      }

      id = R.id.accounting_content;
      LinearLayout accountingContent = ViewBindings.findChildViewById(rootView, id);
      if (accountingContent == null) {
        break missingId;
      }

      id = R.id.accounting_scroll;
      // The generic lookup is cast to the variable's type, so an element with this ID that is not
      // a ScrollView would fail with ClassCastException here rather than at its later use.
      ScrollView accountingScroll = ViewBindings.findChildViewById(rootView, id);
      if (accountingScroll == null) {
        break missingId;
      }

      id = R.id.card_accounting_fund;
      LinearLayout cardAccountingFund = ViewBindings.findChildViewById(rootView, id);
      if (cardAccountingFund == null) {
        break missingId;
      }

      id = R.id.card_accounting_tasks;
      LinearLayout cardAccountingTasks = ViewBindings.findChildViewById(rootView, id);
      if (cardAccountingTasks == null) {
        break missingId;
      }

      id = R.id.collection_list_container;
      LinearLayout collectionListContainer = ViewBindings.findChildViewById(rootView, id);
      if (collectionListContainer == null) {
        break missingId;
      }

      // Each header include is found as a plain View and then wrapped by
      // AccountingSectionHeaderBinding.bind, so its inner views are reached through that nested
      // binding.
      id = R.id.header_audit;
      View headerAudit = ViewBindings.findChildViewById(rootView, id);
      if (headerAudit == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups run; if a later ID is missing,
      // the header bindings already built are dropped when the exception is thrown.
      AccountingSectionHeaderBinding binding_headerAudit = AccountingSectionHeaderBinding.bind(headerAudit);

      id = R.id.header_collection;
      View headerCollection = ViewBindings.findChildViewById(rootView, id);
      if (headerCollection == null) {
        break missingId;
      }
      AccountingSectionHeaderBinding binding_headerCollection = AccountingSectionHeaderBinding.bind(headerCollection);

      id = R.id.header_makeup;
      View headerMakeup = ViewBindings.findChildViewById(rootView, id);
      if (headerMakeup == null) {
        break missingId;
      }
      AccountingSectionHeaderBinding binding_headerMakeup = AccountingSectionHeaderBinding.bind(headerMakeup);

      id = R.id.header_settle;
      View headerSettle = ViewBindings.findChildViewById(rootView, id);
      if (headerSettle == null) {
        break missingId;
      }
      AccountingSectionHeaderBinding binding_headerSettle = AccountingSectionHeaderBinding.bind(headerSettle);

      id = R.id.header_withdrawal;
      View headerWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (headerWithdrawal == null) {
        break missingId;
      }
      AccountingSectionHeaderBinding binding_headerWithdrawal = AccountingSectionHeaderBinding.bind(headerWithdrawal);

      id = R.id.makeup_list_container;
      LinearLayout makeupListContainer = ViewBindings.findChildViewById(rootView, id);
      if (makeupListContainer == null) {
        break missingId;
      }

      // The section containers come after the headers because lookups follow alphabetical ID
      // order, not any grouping by section.
      id = R.id.section_audit;
      LinearLayout sectionAudit = ViewBindings.findChildViewById(rootView, id);
      if (sectionAudit == null) {
        break missingId;
      }

      id = R.id.section_collection;
      LinearLayout sectionCollection = ViewBindings.findChildViewById(rootView, id);
      if (sectionCollection == null) {
        break missingId;
      }

      id = R.id.section_makeup;
      LinearLayout sectionMakeup = ViewBindings.findChildViewById(rootView, id);
      if (sectionMakeup == null) {
        break missingId;
      }

      id = R.id.section_settle;
      LinearLayout sectionSettle = ViewBindings.findChildViewById(rootView, id);
      if (sectionSettle == null) {
        break missingId;
      }

      id = R.id.section_withdrawal;
      LinearLayout sectionWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (sectionWithdrawal == null) {
        break missingId;
      }

      id = R.id.settle_list_container;
      LinearLayout settleListContainer = ViewBindings.findChildViewById(rootView, id);
      if (settleListContainer == null) {
        break missingId;
      }

      id = R.id.shortcut_collection;
      LinearLayout shortcutCollection = ViewBindings.findChildViewById(rootView, id);
      if (shortcutCollection == null) {
        break missingId;
      }

      id = R.id.shortcut_makeup;
      LinearLayout shortcutMakeup = ViewBindings.findChildViewById(rootView, id);
      if (shortcutMakeup == null) {
        break missingId;
      }

      id = R.id.shortcut_settle;
      LinearLayout shortcutSettle = ViewBindings.findChildViewById(rootView, id);
      if (shortcutSettle == null) {
        break missingId;
      }

      id = R.id.shortcut_withdrawal;
      LinearLayout shortcutWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (shortcutWithdrawal == null) {
        break missingId;
      }

      // The top bar is bound the same way as the headers, through its own nested binding type.
      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      ViewTopBarBinding binding_topBar = ViewTopBarBinding.bind(topBar);

      id = R.id.tv_stat_collection_count;
      TextView tvStatCollectionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStatCollectionCount == null) {
        break missingId;
      }

      id = R.id.tv_stat_fund;
      TextView tvStatFund = ViewBindings.findChildViewById(rootView, id);
      if (tvStatFund == null) {
        break missingId;
      }

      id = R.id.tv_stat_fund_hint;
      TextView tvStatFundHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStatFundHint == null) {
        break missingId;
      }

      id = R.id.tv_stat_makeup_count;
      TextView tvStatMakeupCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStatMakeupCount == null) {
        break missingId;
      }

      id = R.id.tv_stat_settle_count;
      TextView tvStatSettleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStatSettleCount == null) {
        break missingId;
      }

      id = R.id.tv_stat_withdrawal_count;
      TextView tvStatWithdrawalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStatWithdrawalCount == null) {
        break missingId;
      }

      id = R.id.withdrawal_list_container;
      LinearLayout withdrawalListContainer = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalListContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments follow the constructor's parameter
      // order, which matches the alphabetical field order, so a swapped pair of same-typed views
      // would still compile.
      return new ScreenAccountingBinding((LinearLayout) rootView, accountingAuditContainer,
          accountingContent, accountingScroll, cardAccountingFund, cardAccountingTasks,
          collectionListContainer, binding_headerAudit, binding_headerCollection,
          binding_headerMakeup, binding_headerSettle, binding_headerWithdrawal, makeupListContainer,
          sectionAudit, sectionCollection, sectionMakeup, sectionSettle, sectionWithdrawal,
          settleListContainer, shortcutCollection, shortcutMakeup, shortcutSettle,
          shortcutWithdrawal, binding_topBar, tvStatCollectionCount, tvStatFund, tvStatFundHint,
          tvStatMakeupCount, tvStatSettleCount, tvStatWithdrawalCount, withdrawalListContainer);
    }
    // Example: if only section_settle is absent, the fifteen lookups before it succeed and id
    // stays at R.id.section_settle. getResourceName then yields a full name of the form
    // package:id/section_settle, so the exception names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
