/*
 * Gives typed access to the bank settings form: text fields for team name, default fund rate,
 * makeup window and minimum withdrawal, three switches, a save button and the nested top bar. The
 * inflate overloads build the view tree from the layout resource and hand it to bind. bind
 * resolves each required child under the root and passes them to the private constructor.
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

/**
 * Only bind creates instances, so every field is non-null once a binding exists.
 */
public final class ScreenBankSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSaveBankSettings;

  @NonNull
  public final EditText etBankTeamName;

  @NonNull
  public final EditText etDefaultFundRate;

  @NonNull
  public final EditText etMakeupWindow;

  @NonNull
  public final EditText etMinWithdrawal;

  /**
   * Typed as the platform Switch widget, so the layout elements with these IDs must be Switch
   * views or subclasses; the generic lookup in bind is cast to this type.
   */
  @NonNull
  public final Switch switchAllowMemberOrder;

  @NonNull
  public final Switch switchOcrAutoFill;

  @NonNull
  public final Switch switchStarterBonus;

  @NonNull
  public final ViewTopBarBinding topBar;

  private ScreenBankSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSaveBankSettings, @NonNull EditText etBankTeamName,
      @NonNull EditText etDefaultFundRate, @NonNull EditText etMakeupWindow,
      @NonNull EditText etMinWithdrawal, @NonNull Switch switchAllowMemberOrder,
      @NonNull Switch switchOcrAutoFill, @NonNull Switch switchStarterBonus,
      @NonNull ViewTopBarBinding topBar) {
    this.rootView = rootView;
    this.btnSaveBankSettings = btnSaveBankSettings;
    this.etBankTeamName = etBankTeamName;
    this.etDefaultFundRate = etDefaultFundRate;
    this.etMakeupWindow = etMakeupWindow;
    this.etMinWithdrawal = etMinWithdrawal;
    this.switchAllowMemberOrder = switchAllowMemberOrder;
    this.switchOcrAutoFill = switchOcrAutoFill;
    this.switchStarterBonus = switchStarterBonus;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBankSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBankSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so addView can be skipped on request. parent must be non-null
    // when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.screen_bank_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBankSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out to the error path below with id still set to the ID that was
    // searched. Lookups follow alphabetical ID order, so the earliest missing name in that order
    // is reported.
    missingId: {
      id = R.id.btn_save_bank_settings;
      Button btnSaveBankSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveBankSettings == null) {
        break missingId;
      }

      id = R.id.et_bank_team_name;
      EditText etBankTeamName = ViewBindings.findChildViewById(rootView, id);
      if (etBankTeamName == null) {
        break missingId;
      }

      id = R.id.et_default_fund_rate;
      EditText etDefaultFundRate = ViewBindings.findChildViewById(rootView, id);
      if (etDefaultFundRate == null) {
        break missingId;
      }

      id = R.id.et_makeup_window;
      EditText etMakeupWindow = ViewBindings.findChildViewById(rootView, id);
      if (etMakeupWindow == null) {
        break missingId;
      }

      id = R.id.et_min_withdrawal;
      EditText etMinWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (etMinWithdrawal == null) {
        break missingId;
      }

      id = R.id.switch_allow_member_order;
      Switch switchAllowMemberOrder = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowMemberOrder == null) {
        break missingId;
      }

      id = R.id.switch_ocr_auto_fill;
      Switch switchOcrAutoFill = ViewBindings.findChildViewById(rootView, id);
      if (switchOcrAutoFill == null) {
        break missingId;
      }

      id = R.id.switch_starter_bonus;
      Switch switchStarterBonus = ViewBindings.findChildViewById(rootView, id);
      if (switchStarterBonus == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The top bar include is found as a plain View and wrapped by ViewTopBarBinding.bind, giving
      // it its own nested binding.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      ViewTopBarBinding binding_topBar = ViewTopBarBinding.bind(topBar);

      return new ScreenBankSettingsBinding((LinearLayout) rootView, btnSaveBankSettings,
          etBankTeamName, etDefaultFundRate, etMakeupWindow, etMinWithdrawal,
          switchAllowMemberOrder, switchOcrAutoFill, switchStarterBonus, binding_topBar);
    }
    // Example: if only switch_ocr_auto_fill is absent, the six lookups before it succeed and id
    // stays at R.id.switch_ocr_auto_fill. The message then names it by its full resource name, of
    // the form package:id/switch_ocr_auto_fill.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
