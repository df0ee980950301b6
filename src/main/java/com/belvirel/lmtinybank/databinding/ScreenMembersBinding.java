/*
 * Typed references into the member list layout: a button, a LinearLayout used as a list container,
 * three TextViews and a nested binding for an included top bar. inflate builds the view tree from
 * screen_members, optionally attaches it, and passes the root to bind. bind looks up each child by
 * id, wrapping the top bar view in a ViewTopBarBinding, and returns a binding only if every view
 * was found. Otherwise it throws, naming the first missing id.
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

/**
 * 成員管理列表。
 */
public final class ScreenMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddMember;

  /**
   * Exposed as a LinearLayout so callers can add or remove rows themselves; this class only holds
   * the reference and never touches its children.
   */
  @NonNull
  public final LinearLayout memberListContainer;

  /**
   * Holds a nested binding rather than a view; it is built by ViewTopBarBinding.bind from the view
   * that carries the top_bar id.
   */
  @NonNull
  public final ViewTopBarBinding topBar;

  @NonNull
  public final TextView tvActiveMembers;

  @NonNull
  public final TextView tvPendingMembers;

  @NonNull
  public final TextView tvTotalMembers;

  private ScreenMembersBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddMember,
      @NonNull LinearLayout memberListContainer, @NonNull ViewTopBarBinding topBar,
      @NonNull TextView tvActiveMembers, @NonNull TextView tvPendingMembers,
      @NonNull TextView tvTotalMembers) {
    this.rootView = rootView;
    this.btnAddMember = btnAddMember;
    this.memberListContainer = memberListContainer;
    this.topBar = topBar;
    this.tvActiveMembers = tvActiveMembers;
    this.tvPendingMembers = tvPendingMembers;
    this.tvTotalMembers = tvTotalMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of the parent, so bind always receives the
    // screen's own LinearLayout; attaching is done separately below.
    View root = inflater.inflate(R.layout.screen_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMembersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_add_member;
      Button btnAddMember = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMember == null) {
        break missingId;
      }

      id = R.id.member_list_container;
      LinearLayout memberListContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberListContainer == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The included top bar is looked up as a plain View first, so its absence is reported here
      // with the top_bar id before anything is handed to the nested binding.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // This nested bind runs before the three TextView lookups below, so those are only reached
      // once it has returned.
      ViewTopBarBinding binding_topBar = ViewTopBarBinding.bind(topBar);

      id = R.id.tv_active_members;
      TextView tvActiveMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveMembers == null) {
        break missingId;
      }

      id = R.id.tv_pending_members;
      TextView tvPendingMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingMembers == null) {
        break missingId;
      }

      id = R.id.tv_total_members;
      TextView tvTotalMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMembers == null) {
        break missingId;
      }

      // The three TextViews start with whatever text the layout gives them; nothing here writes
      // counts into them.
      return new ScreenMembersBinding((LinearLayout) rootView, btnAddMember, memberListContainer,
          binding_topBar, tvActiveMembers, tvPendingMembers, tvTotalMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
