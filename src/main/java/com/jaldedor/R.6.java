package com.jaldedor;

public final class R {

	public static final class integer {

		public static final int default_circle_indicator_orientation = 0x7f0a0000;

		public static final int default_title_indicator_footer_indicator_style = 0x7f0a0001;

		public static final int default_title_indicator_line_position = 0x7f0a0002;

	}

	public static final class id {
		public static final int tv_id_personal_info_edit_achieve_title_indicator = 0x7f070135;

		public static final int tv_id_personal_info_edit_achieve_title_label = 0x7f070134;

		public static final int tv_id_personal_info_edit_declaration = 0x7f070144;

		public static final int tv_id_personal_info_edit_health_declaration_label = 0x7f070142;

		public static final int tv_id_personal_info_edit_honour_title = 0x7f070136;

		public static final int tv_id_personal_info_edit_nickname = 0x7f07013b;

		public static final int tv_id_personal_info_edit_nickname_label = 0x7f070139;

		public static final int tv_id_personal_info_edit_residence = 0x7f07013f;

		public static final int tv_id_personal_info_edit_residence_indicator = 0x7f07013e;

		public static final int tv_id_personal_info_edit_tags = 0x7f070148;

		public static final int tv_id_personal_info_edit_tags_added = 0x7f070125;

		public static final int tv_id_personal_info_edit_tags_click_add = 0x7f070129;

		public static final int tv_id_personal_info_edit_tags_click_change = 0x7f07012a;

		public static final int tv_id_personal_info_edit_tags_text = 0x7f070146;

		public static final int tv_id_personal_info_gender = 0x7f070157;

		public static final int tv_id_personal_info_health_declaration_label = 0x7f070164;

		public static final int tv_id_personal_info_honour_title = 0x7f07015d;

		public static final int tv_id_personal_info_nickname = 0x7f070160;

		public static final int tv_id_personal_info_nickname_label = 0x7f07015f;

		public static final int tv_id_personal_info_residence = 0x7f070162;

		public static final int tv_id_personal_info_jaldedor_num = 0x7f070154;

		public static final int tv_id_personal_setting_user_notice_text = 0x7f0701ba;

		public static final int tv_id_personal_jaldedor_info = 0x7f07003a;

		public static final int tv_id_personal_jaldedor_info_achieve_title = 0x7f07003c;

		public static final int tv_id_personal_jaldedor_info_health_info = 0x7f070043;

		public static final int tv_id_personal_jaldedor_info_health_info_icon = 0x7f070044;

		public static final int tv_id_personal_jaldedor_info_health_info_indicator = 0x7f070046;

		public static final int tv_id_personal_jaldedor_info_health_info_text = 0x7f070045;

		public static final int tv_id_personal_jaldedor_info_nickname = 0x7f07003d;

		public static final int tv_id_personal_jaldedor_info_personal_info = 0x7f07003f;

		public static final int tv_id_personal_jaldedor_info_personal_info_icon = 0x7f070040;

		public static final int tv_id_personal_jaldedor_info_personal_info_indicator = 0x7f070042;

		public static final int tv_id_personal_jaldedor_info_personal_info_text = 0x7f070041;

		public static final int tv_id_personal_jaldedor_info_security_info = 0x7f070047;

		public static final int tv_id_personal_jaldedor_info_security_info_icon = 0x7f070048;

		public static final int tv_id_personal_jaldedor_info_security_info_indicator = 0x7f07004a;

		public static final int tv_id_personal_jaldedor_info_security_info_text = 0x7f070049;

		public static final int tv_id_personal_jaldedor_info_setting = 0x7f07004b;

		public static final int tv_id_personal_jaldedor_info_setting_icon = 0x7f07004c;

		public static final int tv_id_personal_jaldedor_info_setting_indicator = 0x7f07004e;

		public static final int tv_id_personal_jaldedor_info_setting_text = 0x7f07004d;

		public static final int tv_id_personal_jaldedor_info_title_parent = 0x7f070038;

		public static final int tv_id_pre_id_text = 0x7f070172;

		public static final int tv_id_prize_can_times = 0x7f0704fa;

		public static final int tv_id_prize_prize1_line = 0x7f070500;

		public static final int tv_id_prize_prize2_line = 0x7f070506;

		public static final int tv_id_prize_prize3_line = 0x7f07050c;

		public static final int tv_id_prize_prize4_line = 0x7f070512;

		public static final int tv_id_prize_record = 0x7f070514;

		public static final int tv_id_prize_times = 0x7f0704fb;

		public static final int tv_id_register_account_birth_date_item = 0x7f070182;

		public static final int tv_id_register_account_birth_date_item_indicator_icon = 0x7f070183;

		public static final int tv_id_register_account_gender_item = 0x7f07017e;

		public static final int tv_id_register_account_gender_item_indicator_icon = 0x7f07017f;

		public static final int tv_id_register_account_go_login = 0x7f070191;

		public static final int tv_id_register_account_have_xiniaoid = 0x7f070190;

		public static final int tv_id_register_account_notice_line1 = 0x7f07018b;

		public static final int tv_id_register_account_notice_line3 = 0x7f07018d;

		public static final int tv_id_register_account_titleline1 = 0x7f07017b;

		public static final int tv_id_register_account_titleline2 = 0x7f07017c;

		public static final int tv_id_register_success_congratulation = 0x7f070170;

		public static final int tv_id_register_success_desc_seg1 = 0x7f070175;

		public static final int tv_id_register_success_desc_seg2 = 0x7f070176;

		public static final int tv_id_register_success_title_line3 = 0x7f070174;

		public static final int tv_id_search_cancel = 0x7f070254;

		public static final int tv_id_search_title = 0x7f070229;

		public static final int tv_id_setting_about = 0x7f0701c4;

		public static final int tv_id_setting_about_icon = 0x7f0701c5;

		public static final int tv_id_setting_about_indicator = 0x7f0701c7;

		public static final int tv_id_setting_about_text = 0x7f0701c6;

		public static final int tv_id_setting_cache = 0x7f0701d0;

		public static final int tv_id_setting_cache_icon = 0x7f0701d1;

		public static final int tv_id_setting_cache_indicator = 0x7f0701d4;

		public static final int tv_id_setting_cache_szie = 0x7f0701d3;

		public static final int tv_id_setting_cache_text = 0x7f0701d2;

		public static final int tv_id_setting_money = 0x7f0701c0;

		public static final int tv_id_setting_money_icon = 0x7f0701c1;

		public static final int tv_id_setting_money_indicator = 0x7f0701c3;

		public static final int tv_id_setting_money_text = 0x7f0701c2;

		public static final int tv_id_setting_opinion = 0x7f0701cc;

		public static final int tv_id_setting_opinion_icon = 0x7f0701cd;

		public static final int tv_id_setting_opinion_indicator = 0x7f0701cf;

		public static final int tv_id_setting_opinion_text = 0x7f0701ce;

		public static final int tv_id_setting_recommend = 0x7f0701c8;

		public static final int tv_id_setting_recommend_icon = 0x7f0701c9;

		public static final int tv_id_setting_recommend_indicator = 0x7f0701cb;

		public static final int tv_id_setting_recommend_text = 0x7f0701ca;

		public static final int tv_id_setting_title_parent = 0x7f0701b0;

		public static final int tv_id_setting_update = 0x7f0701d5;

		public static final int tv_id_setting_update_icon = 0x7f0701d6;

		public static final int tv_id_setting_update_indicator = 0x7f0701d8;

		public static final int tv_id_setting_update_text = 0x7f0701d7;

		public static final int tv_id_setting_use = 0x7f0701bc;

		public static final int tv_id_setting_use_icon = 0x7f0701bd;

		public static final int tv_id_setting_use_indicator = 0x7f0701bf;

		public static final int tv_id_setting_use_text = 0x7f0701be;

		public static final int tv_id_setting_user_notice_icon = 0x7f0701b9;

		public static final int tv_id_setting_user_notice_indicator = 0x7f0701bb;

		public static final int tv_id_setting_user_notice_info = 0x7f0701b8;

		public static final int tv_id_setting_welcome = 0x7f0701b4;

		public static final int tv_id_setting_welcome_icon = 0x7f0701b5;

		public static final int tv_id_setting_welcome_indicator = 0x7f0701b7;

		public static final int tv_id_setting_welcome_text = 0x7f0701b6;

		public static final int tv_id_tag_item_tag_text = 0x7f07014b;

		public static final int tv_id_user_login_account_text = 0x7f070114;

		public static final int tv_id_user_login_forget_password = 0x7f070120;

		public static final int tv_id_user_login_password = 0x7f070118;

		public static final int tv_id_user_login_register_jaldedor_account = 0x7f070121;

		public static final int tv_id_user_protocol_text = 0x7f07016b;

		public static final int tv_id_wallet_buy_goods_money = 0x7f070609;

		public static final int tv_id_wallet_buy_success_money = 0x7f070600;

		public static final int tv_id_wallet_buy_success_name = 0x7f0705ff;

		public static final int tv_id_wallet_buy_success_pw = 0x7f070601;

		public static final int tv_id_wallet_main_lay_out_detail = 0x7f07061d;

		public static final int tv_id_wallet_main_make_money_detail = 0x7f070619;

		public static final int tv_id_wallet_main_money = 0x7f070618;

		public static final int tv_id_wallet_make_money_detail_item_money = 0x7f070623;

		public static final int tv_id_wallet_make_money_detail_item_pw = 0x7f070624;

		public static final int tv_id_wallet_make_money_detail_item_time = 0x7f070622;

		public static final int tv_id_wallet_make_money_detail_item_title = 0x7f070621;

		public static final int tv_id_wallet_transfer_money_success_info = 0x7f070626;

		public static final int tv_id_wallet_transfer_money_transfer = 0x7f070632;

		public static final int tv_id_wrong_text = 0x7f070246;

		public static final int tv_id_xiniaoid = 0x7f070173;

		public static final int tv_label_app_sleep_main_wakeuptime = 0x7f0702ea;

		public static final int tv_shareddialog_titile = 0x7f070521;

		public static final int tv_sharetoxiniao_content = 0x7f070526;

		public static final int tv_single_wheel_title = 0x7f070316;

		public static final int underline = 0x7f070011;

		public static final int update_progress = 0x7f0705dc;

		public static final int v_id_account_assistant_divider1 = 0x7f070060;

		public static final int v_id_account_assistent_divider2 = 0x7f070065;

		public static final int v_id_account_assistent_divider3 = 0x7f07006a;

		public static final int v_id_account_bind_email_divider1 = 0x7f07002c;

		public static final int v_id_account_bind_email_divider2 = 0x7f070031;

		public static final int v_id_account_bind_email_divider3 = 0x7f070075;

		public static final int v_id_account_bind_email_divider4 = 0x7f07007a;

		public static final int v_id_antibiotic_divider1 = 0x7f0700d5;

		public static final int v_id_app_lbs_start_ico = 0x7f0702c3;

		public static final int v_id_app_lbs_stop_ico = 0x7f0702c6;

		public static final int v_id_body_data1_divider1 = 0x7f0700ba;

		public static final int v_id_bottom_placeholder = 0x7f070050;

		public static final int v_id_cooperative_my_msg_text_ico = 0x7f070411;

		public static final int v_id_divider1 = 0x7f070152;

		public static final int v_id_divider2 = 0x7f070155;

		public static final int v_id_divider3 = 0x7f070158;

		public static final int v_id_divider4 = 0x7f070137;

		public static final int v_id_divider5 = 0x7f07013c;

		public static final int v_id_divider6 = 0x7f070140;

		public static final int v_id_divider_1 = 0x7f070486;

		public static final int v_id_drug_divider1 = 0x7f0700e7;

		public static final int v_id_gender_select_dlg_below_title_divider = 0x7f070086;

		public static final int v_id_height_divider1 = 0x7f07009b;

		public static final int v_id_height_divider2 = 0x7f0700a1;

		public static final int v_id_height_divider3 = 0x7f0700a7;

		public static final int v_id_height_divider4 = 0x7f0700ad;

		public static final int v_id_personal_info_edit_tags_added_bottom_holdspace = 0x7f070127;

		public static final int v_id_personal_info_edit_tags_click_add_bottom_holdspace = 0x7f07012c;

		public static final int v_id_register_account_bottom_view = 0x7f07018e;

		public static final int v_id_sedative_divider1 = 0x7f0700db;

		public static final int v_id_see_doctor_habit_divider1 = 0x7f0700f7;

		public static final int v_id_stimulant_divider1 = 0x7f0700e1;

		public static final int v_id_user_login_divider = 0x7f07011f;

		public static final int v_id_vitamine_divider1 = 0x7f0700cf;

		public static final int vertical = 0x7f070004;

		public static final int visible = 0x7f070014;

		public static final int vp_id_cooperative_main_viewpager = 0x7f07041b;

		public static final int vp_id_pager = 0x7f07024f;

		public static final int wait_btn_layout = 0x7f0705f9;

		public static final int wait_btn_layout2 = 0x7f0705fc;

		public static final int wait_center_btn = 0x7f0705fd;

		public static final int wait_image = 0x7f0705f3;

		public static final int wait_image_layout = 0x7f0705f2;

		public static final int wait_image_text = 0x7f0705f4;

		public static final int wait_left_btn = 0x7f0705fa;

		public static final int wait_numberbar = 0x7f0705f8;

		public static final int wait_right_btn = 0x7f0705fb;

		public static final int wait_text = 0x7f0705f6;

		public static final int wait_text2 = 0x7f0705f7;

		public static final int wait_text_layout = 0x7f0705f5;

		public static final int water_space1 = 0x7f070642;

		public static final int water_space2 = 0x7f070648;

		public static final int welcome4_btn = 0x7f070638;

		public static final int welcome_page = 0x7f070635;

		public static final int wheel_data_space2 = 0x7f07063d;

		public static final int wv_activity_intensity = 0x7f07063e;

		public static final int wv_double_wheel_value_picker_1 = 0x7f070313;

		public static final int wv_double_wheel_value_picker_2 = 0x7f070314;

		public static final int wv_value_picker = 0x7f070319;

		public static final int jaldedor_title_left_img = 0x7f07064c;

		public static final int jaldedor_title_right = 0x7f07064d;

		public static final int jaldedor_title_right_img = 0x7f07064e;

		public static final int jaldedor_title_right_img2 = 0x7f07064f;

		public static final int jaldedor_title_root = 0x7f07064b;

		public static final int jaldedor_title_title_text = 0x7f070650;

		public static final int year = 0x7f07063a;

	}

}
