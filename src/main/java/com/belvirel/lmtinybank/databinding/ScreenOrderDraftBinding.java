/*
 * Gives typed, immutable access to the order draft screen: a LinearLayout root holding tab
 * buttons, form inputs, two radio buttons, a radio group, a scroll view, several LinearLayout
 * containers for lists, summary TextViews and a nested binding for an included top bar. inflate
 * builds the tree from screen_order_draft, optionally attaches it to a parent, and passes the root
 * to bind. bind looks up thirty-five required children in one fixed order, wrapping the top bar
 * view in a ViewTopBarBinding, and builds the binding only once all are found. Any missing one
 * stops the sequence and throws with its resource name, so callers never hold a partly filled
 * binding.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvirel.lmtinybank.R;

/**
 * 下單草稿。
 */
public final class ScreenOrderDraftBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind casts the incoming view to this type, so the
   * screen_order_draft root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once by the private constructor, which only bind calls,
   * and bind passes no null, so all are non-null for the binding's life.
   */
  @NonNull
  public final Button btnAddParticipant;

  @NonNull
  public final Button btnConfirmOcr;

  /**
   * The three tab buttons are separate fields; the binding links none of them to
   * orderDraftContainer, orderSettlementContainer or orderEndedContainer, so any switching between
   * those containers is left to the caller.
   */
  @NonNull
  public final Button btnOrderTabDraft;

  @NonNull
  public final Button btnOrderTabEnded;

  @NonNull
  public final Button btnOrderTabSettlement;

  @NonNull
  public final Button btnShowOrderPhoto;

  @NonNull
  public final Button btnSubmitOrder;

  /**
   * cbSelfParticipate and cbSelfPickup are independent CheckBoxes; bind attaches no listener, so
   * their checked state has no effect until a caller reads it or sets one.
   */
  @NonNull
  public final CheckBox cbSelfParticipate;

  @NonNull
  public final CheckBox cbSelfPickup;

  /**
   * etAddParticipant, etBossName and etPicker are AutoCompleteTextViews, so a caller can attach a
   * suggestion adapter to each; etDropTime and etItemName are plain EditTexts with no such
   * dropdown.
   */
  @NonNull
  public final AutoCompleteTextView etAddParticipant;

  @NonNull
  public final AutoCompleteTextView etBossName;

  @NonNull
  public final EditText etDropTime;

  @NonNull
  public final EditText etItemName;

  @NonNull
  public final AutoCompleteTextView etPicker;

  /**
   * The LinearLayout containers are exposed directly so callers can fill them with rows; nothing
   * in this class adds, removes or hides their children.
   */
  @NonNull
  public final LinearLayout ocrListContainer;

  @NonNull
  public final LinearLayout orderActiveListContainer;

  @NonNull
  public final LinearLayout orderDraftContainer;

  @NonNull
  public final LinearLayout orderEndedContainer;

  /**
   * Typed as ScrollView, so callers can move it with methods such as scrollTo or smoothScrollTo;
   * the binding itself never scrolls it.
   */
  @NonNull
  public final ScrollView orderScroll;

  @NonNull
  public final LinearLayout orderSettledListContainer;

  @NonNull
  public final LinearLayout orderSettlementContainer;

  @NonNull
  public final LinearLayout participantListContainer;

  @NonNull
  public final LinearLayout photoOcrContainer;

  @NonNull
  public final LinearLayout photoOrderDraftsContainer;

  /**
   * The two radio buttons and rgEndedOrderFilter are each found by id on their own; bind does not
   * check how they are nested or which one is checked.
   */
  @NonNull
  public final RadioButton rbEndedSettled;

  @NonNull
  public final RadioButton rbEndedVoided;

  @NonNull
  public final RadioGroup rgEndedOrderFilter;

  /**
   * A nested binding rather than a view, built by ViewTopBarBinding.bind from the view with the
   * top_bar id, the same id ScreenMembersBinding uses for its top bar.
   */
  @NonNull
  public final ViewTopBarBinding topBar;

  /**
   * These TextViews and the three tvSummary fields below are plain TextViews; the binding sets no
   * text, so each shows the layout's initial content until a caller writes to it.
   */
  @NonNull
  public final TextView tvOcrParticipantsSummary;

  @NonNull
  public final TextView tvOrderSplitSetting;

  @NonNull
  public final TextView tvParticipantCount;

  @NonNull
  public final TextView tvParticipantListSummary;

  @NonNull
  public final TextView tvSummaryBoss;

  @NonNull
  public final TextView tvSummaryCount;

  @NonNull
  public final TextView tvSummaryItem;

  /**
   * Parameters arrive in field order, which is also the order bind resolves them; since many share
   * a type, swapping two arguments of the same type would still compile, so the call in bind must
   * stay aligned with this list.
   */
  private ScreenOrderDraftBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddParticipant, @NonNull Button btnConfirmOcr,
      @NonNull Button btnOrderTabDraft, @NonNull Button btnOrderTabEnded,
      @NonNull Button btnOrderTabSettlement, @NonNull Button btnShowOrderPhoto,
      @NonNull Button btnSubmitOrder, @NonNull CheckBox cbSelfParticipate,
      @NonNull CheckBox cbSelfPickup, @NonNull AutoCompleteTextView etAddParticipant,
      @NonNull AutoCompleteTextView etBossName, @NonNull EditText etDropTime,
      @NonNull EditText etItemName, @NonNull AutoCompleteTextView etPicker,
      @NonNull LinearLayout ocrListContainer, @NonNull LinearLayout orderActiveListContainer,
      @NonNull LinearLayout orderDraftContainer, @NonNull LinearLayout orderEndedContainer,
      @NonNull ScrollView orderScroll, @NonNull LinearLayout orderSettledListContainer,
      @NonNull LinearLayout orderSettlementContainer,
      @NonNull LinearLayout participantListContainer, @NonNull LinearLayout photoOcrContainer,
      @NonNull LinearLayout photoOrderDraftsContainer, @NonNull RadioButton rbEndedSettled,
      @NonNull RadioButton rbEndedVoided, @NonNull RadioGroup rgEndedOrderFilter,
      @NonNull ViewTopBarBinding topBar, @NonNull TextView tvOcrParticipantsSummary,
      @NonNull TextView tvOrderSplitSetting, @NonNull TextView tvParticipantCount,
      @NonNull TextView tvParticipantListSummary, @NonNull TextView tvSummaryBoss,
      @NonNull TextView tvSummaryCount, @NonNull TextView tvSummaryItem) {
    this.rootView = rootView;
    this.btnAddParticipant = btnAddParticipant;
    this.btnConfirmOcr = btnConfirmOcr;
    this.btnOrderTabDraft = btnOrderTabDraft;
    this.btnOrderTabEnded = btnOrderTabEnded;
    this.btnOrderTabSettlement = btnOrderTabSettlement;
    this.btnShowOrderPhoto = btnShowOrderPhoto;
    this.btnSubmitOrder = btnSubmitOrder;
    this.cbSelfParticipate = cbSelfParticipate;
    this.cbSelfPickup = cbSelfPickup;
    this.etAddParticipant = etAddParticipant;
    this.etBossName = etBossName;
    this.etDropTime = etDropTime;
    this.etItemName = etItemName;
    this.etPicker = etPicker;
    this.ocrListContainer = ocrListContainer;
    this.orderActiveListContainer = orderActiveListContainer;
    this.orderDraftContainer = orderDraftContainer;
    this.orderEndedContainer = orderEndedContainer;
    this.orderScroll = orderScroll;
    this.orderSettledListContainer = orderSettledListContainer;
    this.orderSettlementContainer = orderSettlementContainer;
    this.participantListContainer = participantListContainer;
    this.photoOcrContainer = photoOcrContainer;
    this.photoOrderDraftsContainer = photoOrderDraftsContainer;
    this.rbEndedSettled = rbEndedSettled;
    this.rbEndedVoided = rbEndedVoided;
    this.rgEndedOrderFilter = rgEndedOrderFilter;
    this.topBar = topBar;
    this.tvOcrParticipantsSummary = tvOcrParticipantsSummary;
    this.tvOrderSplitSetting = tvOrderSplitSetting;
    this.tvParticipantCount = tvParticipantCount;
    this.tvParticipantListSummary = tvParticipantListSummary;
    this.tvSummaryBoss = tvSummaryBoss;
    this.tvSummaryCount = tvSummaryCount;
    this.tvSummaryItem = tvSummaryItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenOrderDraftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the tree is returned unattached and the inflater has no container to
    // derive the root's layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenOrderDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of the parent, which
    // bind needs for its LinearLayout cast; attaching, when asked for, is done with addView
    // afterwards.
    View root = inflater.inflate(R.layout.screen_order_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenOrderDraftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id and stop at the first null, so if both
      // btn_submit_order and tv_summary_item were absent, the exception would name
      // btn_submit_order only.
      id = R.id.btn_add_participant;
      Button btnAddParticipant = ViewBindings.findChildViewById(rootView, id);
      if (btnAddParticipant == null) {
        break missingId;
      }

      id = R.id.btn_confirm_ocr;
      Button btnConfirmOcr = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmOcr == null) {
        break missingId;
      }

      id = R.id.btn_order_tab_draft;
      Button btnOrderTabDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderTabDraft == null) {
        break missingId;
      }

      id = R.id.btn_order_tab_ended;
      Button btnOrderTabEnded = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderTabEnded == null) {
        break missingId;
      }

      id = R.id.btn_order_tab_settlement;
      Button btnOrderTabSettlement = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderTabSettlement == null) {
        break missingId;
      }

      id = R.id.btn_show_order_photo;
      Button btnShowOrderPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnShowOrderPhoto == null) {
        break missingId;
      }

      id = R.id.btn_submit_order;
      Button btnSubmitOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitOrder == null) {
        break missingId;
      }

      id = R.id.cb_self_participate;
      CheckBox cbSelfParticipate = ViewBindings.findChildViewById(rootView, id);
      if (cbSelfParticipate == null) {
        break missingId;
      }

      id = R.id.cb_self_pickup;
      CheckBox cbSelfPickup = ViewBindings.findChildViewById(rootView, id);
      if (cbSelfPickup == null) {
        break missingId;
      }

      id = R.id.et_add_participant;
      AutoCompleteTextView etAddParticipant = ViewBindings.findChildViewById(rootView, id);
      if (etAddParticipant == null) {
        break missingId;
      }

      id = R.id.et_boss_name;
      AutoCompleteTextView etBossName = ViewBindings.findChildViewById(rootView, id);
      if (etBossName == null) {
        break missingId;
      }

      id = R.id.et_drop_time;
      EditText etDropTime = ViewBindings.findChildViewById(rootView, id);
      if (etDropTime == null) {
        break missingId;
      }

      id = R.id.et_item_name;
      EditText etItemName = ViewBindings.findChildViewById(rootView, id);
      if (etItemName == null) {
        break missingId;
      }

      id = R.id.et_picker;
      AutoCompleteTextView etPicker = ViewBindings.findChildViewById(rootView, id);
      if (etPicker == null) {
        break missingId;
      }

      id = R.id.ocr_list_container;
      LinearLayout ocrListContainer = ViewBindings.findChildViewById(rootView, id);
      if (ocrListContainer == null) {
        break missingId;
      }

      id = R.id.order_active_list_container;
      LinearLayout orderActiveListContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderActiveListContainer == null) {
        break missingId;
      }

      id = R.id.order_draft_container;
      LinearLayout orderDraftContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderDraftContainer == null) {
        break missingId;
      }

      id = R.id.order_ended_container;
      LinearLayout orderEndedContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderEndedContainer == null) {
        break missingId;
      }

      // The scroll view is resolved by id like the rest; every container is also searched for from
      // rootView, so nesting inside orderScroll does not change how it is found.
      id = R.id.order_scroll;
      ScrollView orderScroll = ViewBindings.findChildViewById(rootView, id);
      if (orderScroll == null) {
        break missingId;
      }

      id = R.id.order_settled_list_container;
      LinearLayout orderSettledListContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderSettledListContainer == null) {
        break missingId;
      }

      id = R.id.order_settlement_container;
      LinearLayout orderSettlementContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderSettlementContainer == null) {
        break missingId;
      }

      id = R.id.participant_list_container;
      LinearLayout participantListContainer = ViewBindings.findChildViewById(rootView, id);
      if (participantListContainer == null) {
        break missingId;
      }

      id = R.id.photo_ocr_container;
      LinearLayout photoOcrContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoOcrContainer == null) {
        break missingId;
      }

      id = R.id.photo_order_drafts_container;
      LinearLayout photoOrderDraftsContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoOrderDraftsContainer == null) {
        break missingId;
      }

      id = R.id.rb_ended_settled;
      RadioButton rbEndedSettled = ViewBindings.findChildViewById(rootView, id);
      if (rbEndedSettled == null) {
        break missingId;
      }

      id = R.id.rb_ended_voided;
      RadioButton rbEndedVoided = ViewBindings.findChildViewById(rootView, id);
      if (rbEndedVoided == null) {
        break missingId;
      }

      id = R.id.rg_ended_order_filter;
      RadioGroup rgEndedOrderFilter = ViewBindings.findChildViewById(rootView, id);
      if (rgEndedOrderFilter == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The included top bar is fetched as a plain View so that, when absent, the exception here
      // names top_bar before the nested binding is created.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The nested bind runs before the seven TextView lookups below, so those are reached only
      // after it returns.
      ViewTopBarBinding binding_topBar = ViewTopBarBinding.bind(topBar);

      id = R.id.tv_ocr_participants_summary;
      TextView tvOcrParticipantsSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvOcrParticipantsSummary == null) {
        break missingId;
      }

      id = R.id.tv_order_split_setting;
      TextView tvOrderSplitSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSplitSetting == null) {
        break missingId;
      }

      id = R.id.tv_participant_count;
      TextView tvParticipantCount = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantCount == null) {
        break missingId;
      }

      id = R.id.tv_participant_list_summary;
      TextView tvParticipantListSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantListSummary == null) {
        break missingId;
      }

      id = R.id.tv_summary_boss;
      TextView tvSummaryBoss = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryBoss == null) {
        break missingId;
      }

      id = R.id.tv_summary_count;
      TextView tvSummaryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryCount == null) {
        break missingId;
      }

      id = R.id.tv_summary_item;
      TextView tvSummaryItem = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryItem == null) {
        break missingId;
      }

      // The cast happens only after all thirty-five children were found, so a root that is not a
      // LinearLayout fails with ClassCastException rather than with the missing-view exception.
      return new ScreenOrderDraftBinding((LinearLayout) rootView, btnAddParticipant, btnConfirmOcr,
          btnOrderTabDraft, btnOrderTabEnded, btnOrderTabSettlement, btnShowOrderPhoto,
          btnSubmitOrder, cbSelfParticipate, cbSelfPickup, etAddParticipant, etBossName, etDropTime,
          etItemName, etPicker, ocrListContainer, orderActiveListContainer, orderDraftContainer,
          orderEndedContainer, orderScroll, orderSettledListContainer, orderSettlementContainer,
          participantListContainer, photoOcrContainer, photoOrderDraftsContainer, rbEndedSettled,
          rbEndedVoided, rgEndedOrderFilter, binding_topBar, tvOcrParticipantsSummary,
          tvOrderSplitSetting, tvParticipantCount, tvParticipantListSummary, tvSummaryBoss,
          tvSummaryCount, tvSummaryItem);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view's id instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
