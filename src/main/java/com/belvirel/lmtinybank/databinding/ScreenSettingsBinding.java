/*
 * Holds typed references to the views of the settings screen layout, so callers read fields
 * instead of repeating ID lookups. Both inflate overloads end in bind, and a caller that already
 * has an inflated root can call bind directly. bind finds each required child by ID, binds the
 * nested top bar through ViewTopBarBinding.bind, and only then builds the holder. A missing child
 * stops construction with a NullPointerException that names the ID, so a returned instance has
 * every field set.
 */
package com.belvirel.lmtinybank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvirel.lmtinybank.R;

/**
 * View binding for the screen_settings layout.
 * Root View: android.widget.LinearLayout
 */
public final class ScreenSettingsBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts the view it is given to LinearLayout, so a root
   * of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSaveMemberIdentity;

  @NonNull
  public final EditText etSettingsCustomId;

  @NonNull
  public final EditText etSettingsGameId;

  @NonNull
  public final Switch switchOverlayEnabled;

  @NonNull
  public final Switch switchOverlayKeepState;

  @NonNull
  public final Switch switchOverlayMinimizeOnPhoto;

  /**
   * A nested binding for the included top bar, rather than a plain View, so its title, subtitle
   * and buttons are reachable as topBar.tvPageTitle and so on.
   */
  @NonNull
  public final ViewTopBarBinding topBar;

  @NonNull
  public final TextView tvSettingsMemberName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ScreenSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSaveMemberIdentity, @NonNull EditText etSettingsCustomId,
      @NonNull EditText etSettingsGameId, @NonNull Switch switchOverlayEnabled,
      @NonNull Switch switchOverlayKeepState, @NonNull Switch switchOverlayMinimizeOnPhoto,
      @NonNull ViewTopBarBinding topBar, @NonNull TextView tvSettingsMemberName) {
    this.rootView = rootView;
    this.btnSaveMemberIdentity = btnSaveMemberIdentity;
    this.etSettingsCustomId = etSettingsCustomId;
    this.etSettingsGameId = etSettingsGameId;
    this.switchOverlayEnabled = switchOverlayEnabled;
    this.switchOverlayKeepState = switchOverlayKeepState;
    this.switchOverlayMinimizeOnPhoto = switchOverlayMinimizeOnPhoto;
    this.topBar = topBar;
    this.tvSettingsMemberName = tvSettingsMemberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root element's layout_width and layout_height
    // into LayoutParams, so whoever adds this root to a container must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that it can generate the root's layout params. Attach is always
    // false so that the call returns the layout's own root and not the parent, because bind needs
    // the layout's root.
    View root = inflater.inflate(R.layout.screen_settings, parent, false);
    if (attachToParent) {
      // The root is attached by hand after inflation. If attachToParent is true and parent is
      // null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break skips the return and falls through to the throw after the block, with id still
    // holding the ID of the view that was not found.
    missingId: {
      id = R.id.btn_save_member_identity;
      Button btnSaveMemberIdentity = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveMemberIdentity == null) {
        break missingId;
      }

      id = R.id.et_settings_custom_id;
      EditText etSettingsCustomId = ViewBindings.findChildViewById(rootView, id);
      if (etSettingsCustomId == null) {
        break missingId;
      }

      id = R.id.et_settings_game_id;
      EditText etSettingsGameId = ViewBindings.findChildViewById(rootView, id);
      if (etSettingsGameId == null) {
        break missingId;
      }

      id = R.id.switch_overlay_enabled;
      Switch switchOverlayEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchOverlayEnabled == null) {
        break missingId;
      }

      id = R.id.switch_overlay_keep_state;
      Switch switchOverlayKeepState = ViewBindings.findChildViewById(rootView, id);
      if (switchOverlayKeepState == null) {
        break missingId;
      }

      id = R.id.switch_overlay_minimize_on_photo;
      Switch switchOverlayMinimizeOnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (switchOverlayMinimizeOnPhoto == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Looked up as a plain View, because the whole included layout is bound on the next line.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // This call checks the top bar's own children. If one of them is missing, it throws with
      // that inner ID, and the lookups after this point never run.
      ViewTopBarBinding binding_topBar = ViewTopBarBinding.bind(topBar);

      id = R.id.tv_settings_member_name;
      TextView tvSettingsMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsMemberName == null) {
        break missingId;
      }

      // The cast comes after all the lookups, so a non-LinearLayout root is reported only after
      // every child has been found.
      return new ScreenSettingsBinding((LinearLayout) rootView, btnSaveMemberIdentity,
          etSettingsCustomId, etSettingsGameId, switchOverlayEnabled, switchOverlayKeepState,
          switchOverlayMinimizeOnPhoto, binding_topBar, tvSettingsMemberName);
    }
    // getResourceName gives a package:type/entry name. For example, if et_settings_game_id is
    // absent, the first two lookups pass, id equals R.id.et_settings_game_id, and the message ends
    // in ":id/et_settings_game_id".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
