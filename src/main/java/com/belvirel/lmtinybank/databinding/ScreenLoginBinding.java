/*
 * Holds typed references to the login layout's root and its four input controls so callers reach
 * them without repeated id lookups. Either inflate overload builds the view tree from the
 * screen_login layout and passes its root to bind, and bind can also be called alone on a tree
 * inflated elsewhere. bind resolves each required child by id and builds the binding only when all
 * are present, otherwise it throws, so a returned binding has every field filled.
 */
package com.belvirel.lmtinybank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 登入頁｜團隊帳密。
 */
public final class ScreenLoginBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind casts the incoming view to LinearLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbRememberTeam;

  @NonNull
  public final EditText etTeamAccount;

  @NonNull
  public final EditText etTeamPassword;

  private ScreenLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbRememberTeam, @NonNull EditText etTeamAccount,
      @NonNull EditText etTeamPassword) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbRememberTeam = cbRememberTeam;
    this.etTeamAccount = etTeamAccount;
    this.etTeamPassword = etTeamPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree comes back unattached and the inflater has no container to build
    // the root's layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is what bind needs; attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.screen_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_remember_team;
      CheckBox cbRememberTeam = ViewBindings.findChildViewById(rootView, id);
      if (cbRememberTeam == null) {
        break missingId;
      }

      id = R.id.et_team_account;
      EditText etTeamAccount = ViewBindings.findChildViewById(rootView, id);
      if (etTeamAccount == null) {
        break missingId;
      }

      id = R.id.et_team_password;
      EditText etTeamPassword = ViewBindings.findChildViewById(rootView, id);
      if (etTeamPassword == null) {
        break missingId;
      }

      return new ScreenLoginBinding((LinearLayout) rootView, btnLogin, cbRememberTeam,
          etTeamAccount, etTeamPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
