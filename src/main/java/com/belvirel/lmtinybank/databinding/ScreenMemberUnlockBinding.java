/*
 * Gives typed access to the member unlock layout: its root plus three buttons, a checkbox, an
 * AutoCompleteTextView and an EditText. inflate turns the screen_member_unlock layout into a view
 * tree, optionally adds it to a parent, and hands its root to bind, which can also be used alone
 * on an existing tree. bind looks up the six children in a fixed order and returns a binding only
 * when all exist, and on the first missing one it throws. Fields are final and set only by the
 * private constructor, so a binding never changes which views it points to.
 */
package com.belvirel.lmtinybank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvirel.lmtinybank.R;

/**
 * 成員解鎖頁。
 */
public final class ScreenMemberUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRequestJoin;

  @NonNull
  public final Button btnTeamLogout;

  @NonNull
  public final Button btnUnlock;

  @NonNull
  public final CheckBox cbRememberMember;

  /**
   * As an AutoCompleteTextView this field can show a dropdown of suggestions from an adapter the
   * caller sets; the binding itself sets none.
   */
  @NonNull
  public final AutoCompleteTextView etMemberLogin;

  @NonNull
  public final EditText etPin;

  private ScreenMemberUnlockBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRequestJoin, @NonNull Button btnTeamLogout, @NonNull Button btnUnlock,
      @NonNull CheckBox cbRememberMember, @NonNull AutoCompleteTextView etMemberLogin,
      @NonNull EditText etPin) {
    this.rootView = rootView;
    this.btnRequestJoin = btnRequestJoin;
    this.btnTeamLogout = btnTeamLogout;
    this.btnUnlock = btnUnlock;
    this.cbRememberMember = cbRememberMember;
    this.etMemberLogin = etMemberLogin;
    this.etPin = etPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenMemberUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMemberUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind requires; the
    // optional attach happens afterwards with addView.
    View root = inflater.inflate(R.layout.screen_member_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMemberUnlockBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The checks run in this order and stop at the first failure, so if both btn_unlock and
      // et_pin were absent the message would name btn_unlock only.
      id = R.id.btn_request_join;
      Button btnRequestJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestJoin == null) {
        break missingId;
      }

      id = R.id.btn_team_logout;
      Button btnTeamLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnTeamLogout == null) {
        break missingId;
      }

      id = R.id.btn_unlock;
      Button btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.cb_remember_member;
      CheckBox cbRememberMember = ViewBindings.findChildViewById(rootView, id);
      if (cbRememberMember == null) {
        break missingId;
      }

      id = R.id.et_member_login;
      AutoCompleteTextView etMemberLogin = ViewBindings.findChildViewById(rootView, id);
      if (etMemberLogin == null) {
        break missingId;
      }

      id = R.id.et_pin;
      EditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was already found.
      return new ScreenMemberUnlockBinding((LinearLayout) rootView, btnRequestJoin, btnTeamLogout,
          btnUnlock, cbRememberMember, etMemberLogin, etPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
