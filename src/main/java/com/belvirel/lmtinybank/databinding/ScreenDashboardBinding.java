/*
 * Binds the dashboard screen inflated from screen_dashboard: three buttons, four LinearLayout
 * cards and containers, three task rows, a top bar and ten text views. Callers inflate to build
 * the tree, or call bind to wrap an existing one. bind resolves all twenty-one views in a fixed
 * order and builds a holder whose fields never change. Four of the entries are nested bindings:
 * each task row is wrapped in an ItemTaskRowBinding and the top bar in a ViewTopBarBinding, so
 * their inner views are reached through those objects. Any missing view stops bind with its
 * resource name.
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

public final class ScreenDashboardBinding implements ViewBinding {
  /**
   * Kept private behind getRoot. bind casts the root it receives to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoBossTable;

  @NonNull
  public final Button btnGoPhotoOrder;

  @NonNull
  public final Button btnViewAllNotifications;

  @NonNull
  public final LinearLayout cardAccountSummary;

  @NonNull
  public final LinearLayout cardAccountingTasks;

  @NonNull
  public final LinearLayout cardNotificationCenter;

  @NonNull
  public final LinearLayout notificationListContainer;

  /**
   * The three row fields share one binding class. Each is built by ItemTaskRowBinding.bind from a
   * different view found under its own ID.
   */
  @NonNull
  public final ItemTaskRowBinding rowMakeupRequests;

  @NonNull
  public final ItemTaskRowBinding rowPendingSettlements;

  @NonNull
  public final ItemTaskRowBinding rowPendingWithdrawals;

  /**
   * A nested binding for the included top bar, not the bar's view itself.
   */
  @NonNull
  public final ViewTopBarBinding topBar;

  @NonNull
  public final TextView tvBalanceUpdateTime;

  @NonNull
  public final TextView tvMonthlyIncome;

  @NonNull
  public final TextView tvNextBossCountdown;

  @NonNull
  public final TextView tvNextBossLocation;

  @NonNull
  public final TextView tvNextBossName;

  @NonNull
  public final TextView tvNotificationUnreadCount;

  @NonNull
  public final TextView tvPendingWithdrawal;

  @NonNull
  public final TextView tvPlanExpiryNotice;

  @NonNull
  public final TextView tvTaskCount;

  @NonNull
  public final TextView tvWalletBalance;

  /**
   * Private, so instances come only from bind, which has already checked each argument. The
   * parameter order must match the constructor call at the end of bind; many parameters share a
   * type, so a swap would still compile and silently wire the wrong view.
   */
  private ScreenDashboardBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoBossTable,
      @NonNull Button btnGoPhotoOrder, @NonNull Button btnViewAllNotifications,
      @NonNull LinearLayout cardAccountSummary, @NonNull LinearLayout cardAccountingTasks,
      @NonNull LinearLayout cardNotificationCenter, @NonNull LinearLayout notificationListContainer,
      @NonNull ItemTaskRowBinding rowMakeupRequests,
      @NonNull ItemTaskRowBinding rowPendingSettlements,
      @NonNull ItemTaskRowBinding rowPendingWithdrawals, @NonNull ViewTopBarBinding topBar,
      @NonNull TextView tvBalanceUpdateTime, @NonNull TextView tvMonthlyIncome,
      @NonNull TextView tvNextBossCountdown, @NonNull TextView tvNextBossLocation,
      @NonNull TextView tvNextBossName, @NonNull TextView tvNotificationUnreadCount,
      @NonNull TextView tvPendingWithdrawal, @NonNull TextView tvPlanExpiryNotice,
      @NonNull TextView tvTaskCount, @NonNull TextView tvWalletBalance) {
    this.rootView = rootView;
    this.btnGoBossTable = btnGoBossTable;
    this.btnGoPhotoOrder = btnGoPhotoOrder;
    this.btnViewAllNotifications = btnViewAllNotifications;
    this.cardAccountSummary = cardAccountSummary;
    this.cardAccountingTasks = cardAccountingTasks;
    this.cardNotificationCenter = cardNotificationCenter;
    this.notificationListContainer = notificationListContainer;
    this.rowMakeupRequests = rowMakeupRequests;
    this.rowPendingSettlements = rowPendingSettlements;
    this.rowPendingWithdrawals = rowPendingWithdrawals;
    this.topBar = topBar;
    this.tvBalanceUpdateTime = tvBalanceUpdateTime;
    this.tvMonthlyIncome = tvMonthlyIncome;
    this.tvNextBossCountdown = tvNextBossCountdown;
    this.tvNextBossLocation = tvNextBossLocation;
    this.tvNextBossName = tvNextBossName;
    this.tvNotificationUnreadCount = tvNotificationUnreadCount;
    this.tvPendingWithdrawal = tvPendingWithdrawal;
    this.tvPlanExpiryNotice = tvPlanExpiryNotice;
    this.tvTaskCount = tvTaskCount;
    this.tvWalletBalance = tvWalletBalance;
  }

  /**
   * Returns the same root on each call, which satisfies ViewBinding so generic code can show the
   * screen without knowing its fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is returned detached, with no layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view, while passing parent still lets
    // the inflater create fitting layout params. The manual addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.screen_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // In this labeled block, each lookup first records its ID in id, and a failed lookup breaks
    // out so id names the missing view. Checks run in the listed order, so only the first absent
    // view is reported; for example, a missing btn_go_photo_order is named even if later cards are
    // also gone.
    missingId: {
      id = R.id.btn_go_boss_table;
      Button btnGoBossTable = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBossTable == null) {
        break missingId;
      }

      id = R.id.btn_go_photo_order;
      Button btnGoPhotoOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPhotoOrder == null) {
        break missingId;
      }

      id = R.id.btn_view_all_notifications;
      Button btnViewAllNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAllNotifications == null) {
        break missingId;
      }

      id = R.id.card_account_summary;
      LinearLayout cardAccountSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardAccountSummary == null) {
        break missingId;
      }

      id = R.id.card_accounting_tasks;
      LinearLayout cardAccountingTasks = ViewBindings.findChildViewById(rootView, id);
      if (cardAccountingTasks == null) {
        break missingId;
      }

      id = R.id.card_notification_center;
      LinearLayout cardNotificationCenter = ViewBindings.findChildViewById(rootView, id);
      if (cardNotificationCenter == null) {
        break missingId;
      }

      id = R.id.notification_list_container;
      LinearLayout notificationListContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationListContainer == null) {
        break missingId;
      }

      // Task rows are fetched as plain Views because only their bindings are kept. Each one is
      // wrapped right after its null check.
      id = R.id.row_makeup_requests;
      View rowMakeupRequests = ViewBindings.findChildViewById(rootView, id);
      if (rowMakeupRequests == null) {
        break missingId;
      }
      ItemTaskRowBinding binding_rowMakeupRequests = ItemTaskRowBinding.bind(rowMakeupRequests);

      id = R.id.row_pending_settlements;
      View rowPendingSettlements = ViewBindings.findChildViewById(rootView, id);
      if (rowPendingSettlements == null) {
        break missingId;
      }
      ItemTaskRowBinding binding_rowPendingSettlements = ItemTaskRowBinding.bind(rowPendingSettlements);

      id = R.id.row_pending_withdrawals;
      View rowPendingWithdrawals = ViewBindings.findChildViewById(rootView, id);
      if (rowPendingWithdrawals == null) {
        break missingId;
      }
      ItemTaskRowBinding binding_rowPendingWithdrawals = ItemTaskRowBinding.bind(rowPendingWithdrawals);

      // The top bar follows the same pattern as the task rows: its view is wrapped by
      // ViewTopBarBinding.bind.
      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      ViewTopBarBinding binding_topBar = ViewTopBarBinding.bind(topBar);

      // Only TextViews remain from here on. A missing one still aborts, and the nested bindings
      // already built above are then discarded.
      id = R.id.tv_balance_update_time;
      TextView tvBalanceUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_monthly_income;
      TextView tvMonthlyIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyIncome == null) {
        break missingId;
      }

      id = R.id.tv_next_boss_countdown;
      TextView tvNextBossCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBossCountdown == null) {
        break missingId;
      }

      id = R.id.tv_next_boss_location;
      TextView tvNextBossLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBossLocation == null) {
        break missingId;
      }

      id = R.id.tv_next_boss_name;
      TextView tvNextBossName = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBossName == null) {
        break missingId;
      }

      id = R.id.tv_notification_unread_count;
      TextView tvNotificationUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationUnreadCount == null) {
        break missingId;
      }

      id = R.id.tv_pending_withdrawal;
      TextView tvPendingWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingWithdrawal == null) {
        break missingId;
      }

      id = R.id.tv_plan_expiry_notice;
      TextView tvPlanExpiryNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanExpiryNotice == null) {
        break missingId;
      }

      id = R.id.tv_task_count;
      TextView tvTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCount == null) {
        break missingId;
      }

      id = R.id.tv_wallet_balance;
      TextView tvWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletBalance == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. A different root type throws ClassCastException
      // here, even though all twenty-one lookups succeeded.
      return new ScreenDashboardBinding((LinearLayout) rootView, btnGoBossTable, btnGoPhotoOrder,
          btnViewAllNotifications, cardAccountSummary, cardAccountingTasks, cardNotificationCenter,
          notificationListContainer, binding_rowMakeupRequests, binding_rowPendingSettlements,
          binding_rowPendingWithdrawals, binding_topBar, tvBalanceUpdateTime, tvMonthlyIncome,
          tvNextBossCountdown, tvNextBossLocation, tvNextBossName, tvNotificationUnreadCount,
          tvPendingWithdrawal, tvPlanExpiryNotice, tvTaskCount, tvWalletBalance);
    }
    // Reached only through a break. getResourceName converts the stored numeric ID into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
