/*
 * Binds the boss table screen inflated from screen_boss_table: a list container, a ScrollView,
 * three buttons, three text views and a nested top bar, all under a root LinearLayout. inflate
 * creates the tree and hands it to bind. bind finds each of the nine child views in turn, wraps
 * the top bar in its own binding and builds a holder whose fields never change. A missing view
 * aborts with its resource name.
 */
package com.belvirel.lmtinybank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvirel.lmtinybank.R;

public final class ScreenBossTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bossListContainer;

  @NonNull
  public final ScrollView bossScroll;

  @NonNull
  public final Button btnBossAuditLog;

  @NonNull
  public final Button btnPhotoOrderFromBoss;

  @NonNull
  public final Button btnReportKilled;

  /**
   * A nested binding for the included top bar rather than a plain view.
   */
  @NonNull
  public final ViewTopBarBinding topBar;

  @NonNull
  public final TextView tvNextBossCountdown;

  @NonNull
  public final TextView tvNextBossName;

  @NonNull
  public final TextView tvNextBossTime;

  private ScreenBossTableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bossListContainer, @NonNull ScrollView bossScroll,
      @NonNull Button btnBossAuditLog, @NonNull Button btnPhotoOrderFromBoss,
      @NonNull Button btnReportKilled, @NonNull ViewTopBarBinding topBar,
      @NonNull TextView tvNextBossCountdown, @NonNull TextView tvNextBossName,
      @NonNull TextView tvNextBossTime) {
    this.rootView = rootView;
    this.bossListContainer = bossListContainer;
    this.bossScroll = bossScroll;
    this.btnBossAuditLog = btnBossAuditLog;
    this.btnPhotoOrderFromBoss = btnPhotoOrderFromBoss;
    this.btnReportKilled = btnReportKilled;
    this.topBar = topBar;
    this.tvNextBossCountdown = tvNextBossCountdown;
    this.tvNextBossName = tvNextBossName;
    this.tvNextBossTime = tvNextBossTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBossTableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBossTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that the result is the inflated root, not parent.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.screen_boss_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBossTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so a break leaves it naming the first missing view. The
    // top bar is checked sixth, so if both it and tv_next_boss_name were absent, the message would
    // name top_bar.
    missingId: {
      id = R.id.boss_list_container;
      LinearLayout bossListContainer = ViewBindings.findChildViewById(rootView, id);
      if (bossListContainer == null) {
        break missingId;
      }

      id = R.id.boss_scroll;
      ScrollView bossScroll = ViewBindings.findChildViewById(rootView, id);
      if (bossScroll == null) {
        break missingId;
      }

      id = R.id.btn_boss_audit_log;
      Button btnBossAuditLog = ViewBindings.findChildViewById(rootView, id);
      if (btnBossAuditLog == null) {
        break missingId;
      }

      id = R.id.btn_photo_order_from_boss;
      Button btnPhotoOrderFromBoss = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoOrderFromBoss == null) {
        break missingId;
      }

      id = R.id.btn_report_killed;
      Button btnReportKilled = ViewBindings.findChildViewById(rootView, id);
      if (btnReportKilled == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The found view is passed to ViewTopBarBinding.bind to get the top bar's own binding before
      // the remaining text views are looked up.
      ViewTopBarBinding binding_topBar = ViewTopBarBinding.bind(topBar);

      id = R.id.tv_next_boss_countdown;
      TextView tvNextBossCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBossCountdown == null) {
        break missingId;
      }

      id = R.id.tv_next_boss_name;
      TextView tvNextBossName = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBossName == null) {
        break missingId;
      }

      id = R.id.tv_next_boss_time;
      TextView tvNextBossTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBossTime == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type fails here, after all
      // nine lookups have succeeded.
      return new ScreenBossTableBinding((LinearLayout) rootView, bossListContainer, bossScroll,
          btnBossAuditLog, btnPhotoOrderFromBoss, btnReportKilled, binding_topBar,
          tvNextBossCountdown, tvNextBossName, tvNextBossTime);
    }
    // Reached only by a break, with id still holding the failed lookup. The message gives that
    // ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
