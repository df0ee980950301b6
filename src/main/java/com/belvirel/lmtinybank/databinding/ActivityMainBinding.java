/*
 * Binds the activity_main layout, a LinearLayout root, to thirteen typed fields: three Buttons,
 * one FrameLayout, five LinearLayouts and four TextViews. inflate creates the view tree and passes
 * it to bind, which looks up twelve of these by id and takes rootLayout straight from the root. If
 * any lookup fails, no binding is built and a NullPointerException names the missing id. The
 * instance only holds references, so its fields stay tied to the one tree it was bound to.
 */
package com.belvirel.lmtinybank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvirel.lmtinybank.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBankSettings;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout navItemsContainer;

  @NonNull
  public final LinearLayout navRailContainer;

  @NonNull
  public final LinearLayout railFooter;

  @NonNull
  public final LinearLayout railHeader;

  /**
   * Holds the same object as rootView, so this field and getRoot() return one LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvFundBalance;

  @NonNull
  public final TextView tvRoleBadge;

  @NonNull
  public final TextView tvTeamName;

  /**
   * Private, so instances come only from bind, which passes every argument only after its lookup
   * has succeeded.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnBankSettings,
      @NonNull Button btnLogout, @NonNull Button btnSettings, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout navItemsContainer, @NonNull LinearLayout navRailContainer,
      @NonNull LinearLayout railFooter, @NonNull LinearLayout railHeader,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvAppName,
      @NonNull TextView tvFundBalance, @NonNull TextView tvRoleBadge, @NonNull TextView tvTeamName) {
    this.rootView = rootView;
    this.btnBankSettings = btnBankSettings;
    this.btnLogout = btnLogout;
    this.btnSettings = btnSettings;
    this.contentFrame = contentFrame;
    this.navItemsContainer = navItemsContainer;
    this.navRailContainer = navRailContainer;
    this.railFooter = railFooter;
    this.railHeader = railHeader;
    this.rootLayout = rootLayout;
    this.tvAppName = tvAppName;
    this.tvFundBalance = tvFundBalance;
    this.tvRoleBadge = tvRoleBadge;
    this.tvTeamName = tvTeamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching goes through addView rather than the inflater's flag, so the value passed to bind
    // is always the layout's own root, not parent; a null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order written, and the first miss skips the rest: if both btn_logout and
    // tv_team_name were absent, only btn_logout would be reported, since its break comes first.
    missingId: {
      id = R.id.btn_bank_settings;
      Button btnBankSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnBankSettings == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.nav_items_container;
      LinearLayout navItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (navItemsContainer == null) {
        break missingId;
      }

      id = R.id.nav_rail_container;
      LinearLayout navRailContainer = ViewBindings.findChildViewById(rootView, id);
      if (navRailContainer == null) {
        break missingId;
      }

      id = R.id.rail_footer;
      LinearLayout railFooter = ViewBindings.findChildViewById(rootView, id);
      if (railFooter == null) {
        break missingId;
      }

      id = R.id.rail_header;
      LinearLayout railHeader = ViewBindings.findChildViewById(rootView, id);
      if (railHeader == null) {
        break missingId;
      }

      // No lookup here: ViewBindings.findChildViewById searches only below rootView, so the root
      // is taken as it is and this step cannot fail; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_fund_balance;
      TextView tvFundBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvFundBalance == null) {
        break missingId;
      }

      id = R.id.tv_role_badge;
      TextView tvRoleBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleBadge == null) {
        break missingId;
      }

      id = R.id.tv_team_name;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, btnBankSettings, btnLogout,
          btnSettings, contentFrame, navItemsContainer, navRailContainer, railFooter, railHeader,
          rootLayout, tvAppName, tvFundBalance, tvRoleBadge, tvTeamName);
    }
    // getResourceName gives a package:type/entry name, so a missing btn_logout yields a message
    // ending in id/btn_logout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
