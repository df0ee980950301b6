/*
 * Gives typed access to the boss settings screen: three LinearLayout containers, five buttons, two
 * text fields, two switches and a nested top-bar binding, all under a root LinearLayout. inflate
 * builds the tree from screen_boss_settings and hands it to bind. bind looks up the thirteen child
 * views one by one, wraps the top bar in its own binding and passes everything to the private
 * constructor. The fields are final, so a binding stays tied to the one view tree it was made
 * from. If any view is missing, bind stops at the first one and throws with its resource name.
 */
package com.belvirel.lmtinybank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvirel.lmtinybank.R;

public final class ScreenBossSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bossAdminManagementContainer;

  @NonNull
  public final LinearLayout bossAdminSettingsContainer;

  @NonNull
  public final LinearLayout bossManagementListContainer;

  @NonNull
  public final Button btnAddBossManagement;

  @NonNull
  public final Button btnBossAdminTabManagement;

  @NonNull
  public final Button btnBossAdminTabSettings;

  @NonNull
  public final Button btnResetCycleBosses;

  @NonNull
  public final Button btnSaveBossSettings;

  @NonNull
  public final EditText etBossAppearGraceMinutes;

  @NonNull
  public final EditText etBossNotifyMinutes;

  @NonNull
  public final Switch switchBossAccountantManage;

  @NonNull
  public final Switch switchBossVisibleMember;

  /**
   * Not a raw view but the binding for the included top bar, built from the view found under
   * R.id.top_bar.
   */
  @NonNull
  public final ViewTopBarBinding topBar;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found. The argument order must match the call at the end of bind; several parameters share a
   * type, so a swap would still compile.
   */
  private ScreenBossSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bossAdminManagementContainer,
      @NonNull LinearLayout bossAdminSettingsContainer,
      @NonNull LinearLayout bossManagementListContainer, @NonNull Button btnAddBossManagement,
      @NonNull Button btnBossAdminTabManagement, @NonNull Button btnBossAdminTabSettings,
      @NonNull Button btnResetCycleBosses, @NonNull Button btnSaveBossSettings,
      @NonNull EditText etBossAppearGraceMinutes, @NonNull EditText etBossNotifyMinutes,
      @NonNull Switch switchBossAccountantManage, @NonNull Switch switchBossVisibleMember,
      @NonNull ViewTopBarBinding topBar) {
    this.rootView = rootView;
    this.bossAdminManagementContainer = bossAdminManagementContainer;
    this.bossAdminSettingsContainer = bossAdminSettingsContainer;
    this.bossManagementListContainer = bossManagementListContainer;
    this.btnAddBossManagement = btnAddBossManagement;
    this.btnBossAdminTabManagement = btnBossAdminTabManagement;
    this.btnBossAdminTabSettings = btnBossAdminTabSettings;
    this.btnResetCycleBosses = btnResetCycleBosses;
    this.btnSaveBossSettings = btnSaveBossSettings;
    this.etBossAppearGraceMinutes = etBossAppearGraceMinutes;
    this.etBossNotifyMinutes = etBossNotifyMinutes;
    this.switchBossAccountantManage = switchBossAccountantManage;
    this.switchBossVisibleMember = switchBossVisibleMember;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBossSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBossSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps the
    // returned view the inflated root rather than the parent. The root is added by hand just
    // after, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.screen_boss_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBossSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before searching, so a break leaves id naming the view that was not
    // found. Lookups run in field order and stop at the first failure, so later views are never
    // checked.
    missingId: {
      id = R.id.boss_admin_management_container;
      LinearLayout bossAdminManagementContainer = ViewBindings.findChildViewById(rootView, id);
      if (bossAdminManagementContainer == null) {
        break missingId;
      }

      id = R.id.boss_admin_settings_container;
      LinearLayout bossAdminSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bossAdminSettingsContainer == null) {
        break missingId;
      }

      id = R.id.boss_management_list_container;
      LinearLayout bossManagementListContainer = ViewBindings.findChildViewById(rootView, id);
      if (bossManagementListContainer == null) {
        break missingId;
      }

      id = R.id.btn_add_boss_management;
      Button btnAddBossManagement = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBossManagement == null) {
        break missingId;
      }

      id = R.id.btn_boss_admin_tab_management;
      Button btnBossAdminTabManagement = ViewBindings.findChildViewById(rootView, id);
      if (btnBossAdminTabManagement == null) {
        break missingId;
      }

      id = R.id.btn_boss_admin_tab_settings;
      Button btnBossAdminTabSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnBossAdminTabSettings == null) {
        break missingId;
      }

      id = R.id.btn_reset_cycle_bosses;
      Button btnResetCycleBosses = ViewBindings.findChildViewById(rootView, id);
      if (btnResetCycleBosses == null) {
        break missingId;
      }

      id = R.id.btn_save_boss_settings;
      Button btnSaveBossSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveBossSettings == null) {
        break missingId;
      }

      id = R.id.et_boss_appear_grace_minutes;
      EditText etBossAppearGraceMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etBossAppearGraceMinutes == null) {
        break missingId;
      }

      id = R.id.et_boss_notify_minutes;
      EditText etBossNotifyMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etBossNotifyMinutes == null) {
        break missingId;
      }

      id = R.id.switch_boss_accountant_manage;
      Switch switchBossAccountantManage = ViewBindings.findChildViewById(rootView, id);
      if (switchBossAccountantManage == null) {
        break missingId;
      }

      id = R.id.switch_boss_visible_member;
      Switch switchBossVisibleMember = ViewBindings.findChildViewById(rootView, id);
      if (switchBossVisibleMember == null) {
        break missingId;
      }

      // The top bar is fetched as a plain View and then handed to ViewTopBarBinding.bind, which
      // wraps it in its own binding.
      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      ViewTopBarBinding binding_topBar = ViewTopBarBinding.bind(topBar);

      // The cast assumes the root passed in is a LinearLayout. Any other type fails here with
      // ClassCastException even when every child view exists.
      return new ScreenBossSettingsBinding((LinearLayout) rootView, bossAdminManagementContainer,
          bossAdminSettingsContainer, bossManagementListContainer, btnAddBossManagement,
          btnBossAdminTabManagement, btnBossAdminTabSettings, btnResetCycleBosses,
          btnSaveBossSettings, etBossAppearGraceMinutes, etBossNotifyMinutes,
          switchBossAccountantManage, switchBossVisibleMember, binding_topBar);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
