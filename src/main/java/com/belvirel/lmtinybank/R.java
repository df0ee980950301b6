package com.belvirel.lmtinybank;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int bg_page = 2131034149;
        public static int bg_surface = 2131034150;
        public static int bg_surface_2 = 2131034151;
        public static int bg_surface_variant = 2131034152;
        public static int border = 2131034153;
        public static int border_gold = 2131034154;
        public static int border_strong = 2131034155;
        public static int brand_blue = 2131034156;
        public static int brand_blue_dark = 2131034157;
        public static int brand_blue_light = 2131034158;
        public static int brand_gold = 2131034159;
        public static int brand_gold_dark = 2131034160;
        public static int brand_gold_light = 2131034161;
        public static int text_primary = 2131034927;
        public static int text_secondary = 2131034928;
        public static int text_muted = 2131034924;
        public static int text_on_brand = 2131034925;
        public static int text_on_gold = 2131034926;
        public static int status_green = 2131034912;
        public static int status_amber = 2131034904;
        public static int status_red = 2131034915;
        public static int status_blue = 2131034907;
        public static int status_gray = 2131034910;
        public static int status_green_bg = 2131034913;
        public static int status_amber_bg = 2131034905;
        public static int status_red_bg = 2131034916;
        public static int status_blue_bg = 2131034908;
        public static int status_gray_bg = 2131034911;
        public static int status_green_mid = 2131034914;
        public static int status_amber_mid = 2131034906;
        public static int status_red_mid = 2131034917;
        public static int status_blue_mid = 2131034909;
        public static int nav_bg = 2131034882;
        public static int nav_icon_selector = 2131034883;
        public static int nav_selected = 2131034886;
        public static int nav_unselected = 2131034887;
        public static int nav_item_selected_bg = 2131034884;
        public static int nav_item_selected_text = 2131034885;
        public static int amount_positive = 2131034142;
        public static int amount_negative = 2131034140;
        public static int amount_frozen = 2131034139;
        public static int amount_neutral = 2131034141;
        public static int divider = 2131034218;
        public static int float_btn_bg = 2131034221;
        public static int float_panel_bg = 2131034222;
        public static int float_panel_header = 2131034223;
    }

    public static final class dimen {
        private dimen() {}

        public static int spacing_xs = 2131100469;
        public static int spacing_sm = 2131100467;
        public static int spacing_md = 2131100466;
        public static int spacing_lg = 2131100465;
        public static int spacing_xl = 2131100468;
        public static int spacing_2xl = 2131100463;
        public static int spacing_base = 2131100464;
        public static int text_xs = 2131100478;
        public static int text_sm = 2131100476;
        public static int text_md = 2131100475;
        public static int text_base = 2131100473;
        public static int text_lg = 2131100474;
        public static int text_xl = 2131100477;
        public static int text_2xl = 2131100470;
        public static int text_3xl = 2131100471;
        public static int text_4xl = 2131100472;
        public static int radius_sm = 2131100458;
        public static int radius_md = 2131100456;
        public static int radius_lg = 2131100455;
        public static int radius_xl = 2131100459;
        public static int radius_pill = 2131100457;
        public static int icon_sm = 2131099812;
        public static int icon_md = 2131099811;
        public static int icon_lg = 2131099810;
        public static int btn_height_lg = 2131099732;
        public static int btn_height_md = 2131099733;
        public static int btn_height_sm = 2131099734;
        public static int input_height = 2131099813;
        public static int badge_height = 2131099730;
        public static int card_padding = 2131099736;
        public static int card_spacing = 2131099737;
        public static int card_elevation = 2131099735;
        public static int bottom_nav_height = 2131099731;
        public static int rail_width = 2131100460;
        public static int top_bar_height = 2131100487;
        public static int row_min_height = 2131100461;
        public static int row_min_height_sm = 2131100462;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_card = 2131165314;
        public static int bg_card_hero = 2131165315;
        public static int bg_stat = 2131165323;
        public static int bg_input = 2131165316;
        public static int bg_btn_primary = 2131165311;
        public static int bg_btn_secondary = 2131165312;
        public static int bg_btn_danger = 2131165310;
        public static int bg_badge_green = 2131165309;
        public static int bg_badge_amber = 2131165306;
        public static int bg_badge_blue = 2131165307;
        public static int bg_badge_gray = 2131165308;
        public static int bg_notification_dot = 2131165320;
        public static int bg_overlay_panel = 2131165321;
        public static int bg_bubble_glow = 2131165313;
        public static int bg_nav_item_selected = 2131165318;
        public static int bg_nav_item_unselected = 2131165319;
        public static int bg_nav_gradient = 2131165317;
        public static int bg_row_ripple = 2131165322;
        public static int bg_top_bar = 2131165324;
        public static int nav_icon_selector = 2131165427;
        public static int ic_home = 2131165351;
        public static int ic_orders = 2131165363;
        public static int ic_account = 2131165338;
        public static int ic_boss = 2131165340;
        public static int ic_more = 2131165358;
        public static int ic_calculator = 2131165341;
        public static int ic_crown = 2131165350;
        public static int ic_wallet = 2131165367;
        public static int ic_users = 2131165366;
        public static int ic_settings = 2131165365;
        public static int ic_logout = 2131165354;
        public static int app_logo = 2131165303;
        public static int overlay_bubble_logo = 2131165442;
        public static int ic_launcher = 2131165353;
    }

    public static final class id {
        private id() {}

        public static int btn_login = 2131230842;
        public static int et_team_account = 2131230976;
        public static int et_team_password = 2131230977;
        public static int cb_remember_team = 2131230876;
        public static int btn_unlock = 2131230864;
        public static int btn_request_join = 2131230854;
        public static int et_member_login = 2131230969;
        public static int et_pin = 2131230972;
        public static int cb_remember_member = 2131230875;
        public static int root_layout = 2131231196;
        public static int top_bar = 2131231320;
        public static int tv_page_title = 2131231364;
        public static int tv_page_subtitle = 2131231363;
        public static int btn_page_back = 2131230850;
        public static int btn_page_action = 2131230849;
        public static int btn_refresh = 2131230852;
        public static int content_frame = 2131230905;
        public static int content_container = 2131230904;
        public static int nav_dashboard = 2131231111;
        public static int nav_orders = 2131231114;
        public static int nav_account = 2131231109;
        public static int nav_boss = 2131231110;
        public static int nav_more = 2131231113;
        public static int rail_header = 2131231184;
        public static int rail_footer = 2131231183;
        public static int nav_items_container = 2131231112;
        public static int nav_rail_container = 2131231115;
        public static int tv_team_name = 2131231400;
        public static int card_account_summary = 2131230870;
        public static int tv_role_badge = 2131231372;
        public static int tv_total_income = 2131231401;
        public static int tv_monthly_income = 2131231355;
        public static int tv_fund_balance = 2131231343;
        public static int tv_wallet_balance = 2131231403;
        public static int tv_account_balance = 2131231333;
        public static int tv_frozen_amount = 2131231342;
        public static int tv_min_withdrawal_hint = 2131231354;
        public static int tv_balance_update_time = 2131231336;
        public static int card_accounting_tasks = 2131230872;
        public static int tv_task_count = 2131231397;
        public static int row_pending_settlements = 2131231200;
        public static int tv_task_label = 2131231399;
        public static int row_pending_withdrawals = 2131231201;
        public static int tv_pending_withdrawal = 2131231368;
        public static int row_makeup_requests = 2131231199;
        public static int card_notification_center = 2131230873;
        public static int tv_notification_unread_count = 2131231360;
        public static int btn_view_all_notifications = 2131230865;
        public static int notification_list_container = 2131231132;
        public static int salary_check_card = 2131231202;
        public static int tv_salary_status = 2131231375;
        public static int tv_salary_check_title = 2131231373;
        public static int tv_salary_target = 2131231376;
        public static int tv_salary_required = 2131231374;
        public static int shortcut_settle = 2131231238;
        public static int shortcut_withdrawal = 2131231239;
        public static int shortcut_collection = 2131231236;
        public static int shortcut_makeup = 2131231237;
        public static int et_settings_game_id = 2131230974;
        public static int btn_settings = 2131230859;
        public static int btn_bank_settings = 2131230830;
        public static int btn_logout = 2131230843;
        public static int btn_team_logout = 2131230863;
        public static int order_active_list_container = 2131231153;
        public static int order_settled_list_container = 2131231157;
        public static int order_draft_container = 2131231154;
        public static int btn_go_photo_order = 2131230840;
        public static int btn_order_tab_ended = 2131230847;
        public static int btn_order_tab_settlement = 2131230848;
        public static int btn_order_tab_draft = 2131230846;
        public static int order_ended_container = 2131231155;
        public static int order_settlement_container = 2131231158;
        public static int rb_ended_settled = 2131231186;
        public static int rg_ended_order_filter = 2131231191;
        public static int rb_ended_voided = 2131231187;
        public static int tv_section_badge = 2131231377;
        public static int tv_section_title = 2131231378;
        public static int section_settle = 2131231226;
        public static int header_settle = 2131231010;
        public static int settle_list_container = 2131231231;
        public static int section_collection = 2131231224;
        public static int header_collection = 2131231008;
        public static int collection_list_container = 2131230897;
        public static int btn_go_boss_table = 2131230839;
        public static int section_withdrawal = 2131231227;
        public static int header_withdrawal = 2131231012;
        public static int withdrawal_list_container = 2131231421;
        public static int section_makeup = 2131231225;
        public static int header_makeup = 2131231009;
        public static int makeup_list_container = 2131231048;
        public static int section_audit = 2131231223;
        public static int header_audit = 2131231007;
        public static int tv_settle_item_name = 2131231385;
        public static int tv_settle_total = 2131231387;
        public static int tv_ledger_status = 2131231346;
        public static int tv_summary_item = 2131231396;
        public static int tv_summary_boss = 2131231394;
        public static int tv_summary_count = 2131231395;
        public static int tv_settle_creator = 2131231381;
        public static int et_picker = 2131230971;
        public static int et_drop_time = 2131230965;
        public static int et_item_name = 2131230967;
        public static int participant_list_container = 2131231168;
        public static int tv_participant_count = 2131231365;
        public static int tv_participant_list_summary = 2131231366;
        public static int tv_ocr_participants_summary = 2131231361;
        public static int et_add_participant = 2131230959;
        public static int btn_add_participant = 2131230829;
        public static int cb_self_participate = 2131230877;
        public static int ocr_list_container = 2131231135;
        public static int cb_self_pickup = 2131230878;
        public static int btn_submit_order = 2131230861;
        public static int btn_show_order_photo = 2131230860;
        public static int tv_settle_boss_name = 2131231380;
        public static int tv_settle_fund_rate = 2131231384;
        public static int et_fund_rate = 2131230966;
        public static int btn_calc_settlement = 2131230835;
        public static int settlement_members_container = 2131231232;
        public static int tv_settle_distributable = 2131231382;
        public static int tv_settle_per_share = 2131231386;
        public static int tv_settle_fund = 2131231383;
        public static int et_withdrawal_amount = 2131230978;
        public static int tv_pre_withdrawal_balance = 2131231371;
        public static int tv_post_withdrawal_balance = 2131231370;
        public static int et_min_withdrawal = 2131230970;
        public static int btn_submit_withdrawal = 2131230862;
        public static int card_accounting_fund = 2131230871;
        public static int tv_stat_fund = 2131231389;
        public static int tv_stat_fund_hint = 2131231390;
        public static int tv_stat_collection_count = 2131231388;
        public static int tv_stat_settle_count = 2131231392;
        public static int tv_stat_withdrawal_count = 2131231393;
        public static int tv_stat_makeup_count = 2131231391;
        public static int btn_photo_order_from_boss = 2131230851;
        public static int tv_boss_name = 2131231339;
        public static int btn_confirm_settle = 2131230838;
        public static int et_boss_name = 2131230962;
        public static int et_makeup_window = 2131230968;
        public static int btn_add_boss_management = 2131230827;
        public static int btn_boss_admin_tab_management = 2131230832;
        public static int btn_boss_admin_tab_settings = 2131230833;
        public static int btn_reset_cycle_bosses = 2131230855;
        public static int boss_scroll = 2131230821;
        public static int boss_admin_management_container = 2131230816;
        public static int boss_admin_settings_container = 2131230817;
        public static int et_bank_team_name = 2131230960;
        public static int et_default_fund_rate = 2131230964;
        public static int btn_save_bank_settings = 2131230856;
        public static int et_boss_notify_minutes = 2131230963;
        public static int et_boss_appear_grace_minutes = 2131230961;
        public static int switch_boss_accountant_manage = 2131231276;
        public static int switch_boss_visible_member = 2131231277;
        public static int btn_save_boss_settings = 2131230857;
        public static int boss_management_list_container = 2131230820;
        public static int boss_list_container = 2131230819;
        public static int btn_boss_action = 2131230831;
        public static int btn_ledger_action = 2131230841;
        public static int tv_plan_expiry_notice = 2131231369;
        public static int boss_audit_container = 2131230818;
        public static int btn_boss_audit_log = 2131230834;
        public static int photo_ocr_container = 2131231174;
        public static int photo_order_drafts_container = 2131231175;
        public static int switch_ocr_auto_fill = 2131231278;
        public static int switch_overlay_enabled = 2131231279;
        public static int switch_overlay_keep_state = 2131231280;
        public static int switch_overlay_minimize_on_photo = 2131231281;
        public static int switch_starter_bonus = 2131231282;
        public static int tv_order_split_setting = 2131231362;
        public static int btn_confirm_ocr = 2131230837;
        public static int switch_allow_member_order = 2131231275;
        public static int order_scroll = 2131231156;
        public static int member_list_container = 2131231074;
        public static int tv_total_members = 2131231402;
        public static int tv_active_members = 2131231334;
        public static int tv_pending_members = 2131231367;
        public static int btn_add_member = 2131230828;
        public static int btn_member_action = 2131230844;
        public static int tv_settings_member_name = 2131231379;
        public static int et_settings_custom_id = 2131230973;
        public static int accounting_scroll = 2131230770;
        public static int accounting_content = 2131230769;
        public static int accounting_audit_container = 2131230768;

        public static int tv_member_name = 2131231350;
        public static int tv_member_roles = 2131231351;
        public static int tv_member_balance = 2131231349;
        public static int tv_member_status = 2131231353;
        public static int tv_member_server = 2131231352;

        public static int tv_boss_time = 2131231341;
        public static int tv_boss_leader = 2131231337;
        public static int tv_boss_status = 2131231340;
        public static int tv_boss_location = 2131231338;
        public static int btn_report_killed = 2131230853;
        public static int tv_next_boss_time = 2131231359;
        public static int tv_next_boss_name = 2131231358;
        public static int tv_next_boss_location = 2131231357;
        public static int tv_next_boss_countdown = 2131231356;

        public static int ledger_list_container = 2131231038;
        public static int tv_ledger_note = 2131231345;
        public static int tv_ledger_amount = 2131231344;
        public static int tv_ledger_time = 2131231347;
        public static int tv_ledger_type = 2131231348;
        public static int tv_task_count_badge = 2131231398;

        public static int iv_bubble = 2131231033;
        public static int tv_app_name = 2131231335;
        public static int btn_collapse = 2131230836;
        public static int et_settle_amount = 2131230975;

        public static int btn_save_member_identity = 2131230858;
        public static int btn_member_transfer = 2131230845;
    }

    public static final class layout {
        private layout() {}

        public static int screen_settings = 2131427450;
        public static int view_top_bar = 2131427456;
        public static int screen_login = 2131427446;
        public static int screen_dashboard = 2131427445;
        public static int item_ledger_row = 2131427377;
        public static int accounting_section_header = 2131427356;
        public static int item_task_row = 2131427379;
        public static int screen_order_draft = 2131427449;
        public static int screen_member_unlock = 2131427447;
        public static int screen_boss_audit = 2131427442;
        public static int item_boss_row = 2131427376;
        public static int item_member_row = 2131427378;
        public static int screen_boss_settings = 2131427443;
        public static int screen_account = 2131427439;
        public static int screen_settlement = 2131427451;
        public static int screen_boss_table = 2131427444;
        public static int activity_main = 2131427357;
        public static int screen_members = 2131427448;
        public static int screen_accounting = 2131427440;
        public static int screen_bank_settings = 2131427441;
        public static int overlay_bubble = 2131427437;
        public static int overlay_panel = 2131427438;
    }

    public static final class menu {
        private menu() {}

        public static int bottom_nav_menu = 2131558400;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131755043;
        public static int app_subtitle = 2131755044;
        public static int login_title = 2131755101;
        public static int login_subtitle = 2131755100;
        public static int hint_team_account = 2131755091;
        public static int hint_team_password = 2131755093;
        public static int hint_team_code = 2131755092;
        public static int hint_pin = 2131755090;
        public static int btn_login = 2131755060;
        public static int btn_unlock = 2131755069;
        public static int nav_home = 2131755206;
        public static int section_dashboard = 2131755227;
        public static int section_photo_order = 2131755230;
        public static int nav_orders = 2131755208;
        public static int nav_account = 2131755204;
        public static int nav_boss = 2131755205;
        public static int nav_more = 2131755207;
        public static int dashboard_balance_card = 2131755081;
        public static int label_fund = 2131755098;
        public static int label_balance = 2131755096;
        public static int label_frozen = 2131755097;
        public static int label_monthly = 2131755099;
        public static int dashboard_task_card = 2131755083;
        public static int dashboard_boss_card = 2131755082;
        public static int section_settlement = 2131755231;
        public static int section_orders = 2131755229;
        public static int section_boss_table = 2131755226;
        public static int section_members = 2131755228;
        public static int section_account = 2131755224;
        public static int section_accounting = 2131755225;
        public static int btn_switch_team = 2131755068;
        public static int btn_settings = 2131755065;
        public static int btn_logout = 2131755061;
        public static int btn_bank_settings = 2131755057;
        public static int btn_boss_settings = 2131755058;
        public static int btn_photo_order = 2131755062;
        public static int btn_submit_order = 2131755067;
        public static int btn_settle_confirm = 2131755066;
        public static int settle_calc_title = 2131755232;
        public static int settle_config_title = 2131755233;
        public static int settle_members_title = 2131755234;
        public static int btn_request_withdrawal = 2131755064;
        public static int btn_approve_withdrawal = 2131755056;
        public static int accounting_overview_title = 2131755039;
        public static int accounting_settle_title = 2131755040;
        public static int accounting_fund_title = 2131755037;
        public static int accounting_withdrawal_title = 2131755041;
        public static int accounting_makeup_title = 2131755038;
        public static int boss_add_title = 2131755046;
        public static int btn_activate_member = 2131755055;
        public static int members_title = 2131755141;
        public static int members_permission_title = 2131755140;
        public static int boss_next_label = 2131755047;
        public static int boss_today_list = 2131755048;
        public static int status_ready_settle = 2131755244;
        public static int status_approved = 2131755238;
        public static int status_upcoming = 2131755247;
        public static int status_killed = 2131755241;
        public static int btn_report_killed = 2131755063;
        public static int order_participants_title = 2131755210;
        public static int btn_go_settle = 2131755059;
        public static int photo_ocr_title = 2131755218;
        public static int photo_order_info_title = 2131755219;
        public static int photo_capture_title = 2131755217;
        public static int account_balance_title = 2131755035;
        public static int account_ledger_title = 2131755036;
        public static int status_active = 2131755237;
        public static int status_disabled = 2131755240;
        public static int status_waiting = 2131755248;
        public static int status_settled = 2131755246;
        public static int status_pending = 2131755243;
        public static int status_makeup_open = 2131755242;
        public static int status_rejected = 2131755245;
        public static int order_summary_title = 2131755211;
        public static int order_draft_title = 2131755209;
        public static int unit_diamond = 2131755249;
    }

    public static final class style {
        private style() {}

        public static int Theme_LmTinyBank = 2131821103;
        public static int Theme_LmTinyBank_Dialog = 2131821104;
        public static int TextAppearance_LmTinyBank_PageTitle = 2131821018;
        public static int TextAppearance_LmTinyBank_CardTitle = 2131821014;
        public static int TextAppearance_LmTinyBank_Label = 2131821015;
        public static int TextAppearance_LmTinyBank_AmountLarge = 2131821012;
        public static int TextAppearance_LmTinyBank_AmountMedium = 2131821013;
        public static int TextAppearance_LmTinyBank_NavActive = 2131821016;
        public static int TextAppearance_LmTinyBank_NavInactive = 2131821017;
        public static int Widget_LmTinyBank_Card = 2131821389;
        public static int Widget_LmTinyBank_Card_Hero = 2131821390;
        public static int Widget_LmTinyBank_Card_Stat = 2131821391;
        public static int Widget_LmTinyBank_BottomNav = 2131821385;
        public static int Widget_LmTinyBank_TextInputLayout = 2131821392;
        public static int Widget_LmTinyBank_Button_Primary = 2131821387;
        public static int Widget_LmTinyBank_Button_Secondary = 2131821388;
        public static int Widget_LmTinyBank_Button_Danger = 2131821386;
        public static int Widget_LmTinyBank_Badge_Done = 2131821382;
        public static int Widget_LmTinyBank_Badge_Pending = 2131821384;
        public static int Widget_LmTinyBank_Badge_Makeup = 2131821383;
        public static int TextAppearance_LmTinyBank = 2131821011;
    }

    public static final class xml {
        private xml() {}

        public static int update_file_paths = 2131951616;
    }
}
