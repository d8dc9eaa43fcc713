/*
 * Gives each of 114 names a distinct public static final int, so callers can refer to a layout by
 * name instead of by a raw number. The fields are declared in ascending name order, and their
 * values rise by exactly one per line, from 2130903040 on the first to 2130903153 on the last.
 * Position in the list therefore fixes each value. Each field is a constant variable, so Java
 * copies its value into every class that reads it when that class compiles. A changed number here
 * reaches those readers only after they are recompiled too. The class has no methods and no
 * instance state.
 */
package com.dorvezo.biaobai;

/**
 * The class is final and holds only static constants, so it is never extended and never needs an
 * instance. The constants are compile-time constants, so they can appear as switch case labels. If
 * two fields shared a value, any switch naming both would fail with duplicate labels.
 */
public final class R$layout {
    /**
     * This is the lowest value in the class. Every later field equals this number plus its offset
     * in the list, so activity_base, one line down, is 2130903041.
     */
    public static final int activity_add_friend_from_weixin = 2130903040;
    public static final int activity_base = 2130903041;
    public static final int activity_common_list_view = 2130903042;
    public static final int activity_custom_title = 2130903043;
    public static final int activity_friend_chat = 2130903044;
    public static final int activity_friend_chat_list_item = 2130903045;
    public static final int activity_friend_chat_list_item_left = 2130903046;
    public static final int activity_friend_chat_list_item_left_right_quan_post = 2130903047;
    public static final int activity_friend_chat_list_item_left_zhenxinhua = 2130903048;
    public static final int activity_friend_chat_list_item_right = 2130903049;
    public static final int activity_friend_chat_list_item_right_zhenxinhua = 2130903050;
    public static final int activity_friend_chat_list_item_system = 2130903051;
    public static final int activity_friend_chat_menu_title = 2130903052;
    public static final int activity_friend_chat_show_post_info = 2130903053;
    public static final int activity_goto_weixin_share_fbb = 2130903054;
    public static final int activity_goto_weixin_share_quan = 2130903055;
    public static final int activity_goto_weixin_share_type_share = 2130903056;
    public static final int activity_guide = 2130903057;
    public static final int activity_guide_dance_lead_item = 2130903058;
    /**
     * activity_main_tab and the eight names that extend it stay adjacent because of the name
     * ordering, and they run from 2130903059 to 2130903067.
     */
    public static final int activity_main_tab = 2130903059;
    public static final int activity_main_tab_friend_list = 2130903060;
    public static final int activity_main_tab_friend_list_item = 2130903061;
    public static final int activity_main_tab_list_bottom_space_footer_view = 2130903062;
    public static final int activity_main_tab_me = 2130903063;
    public static final int activity_main_tab_message_list = 2130903064;
    public static final int activity_main_tab_message_list_item = 2130903065;
    public static final int activity_main_tab_quan_list = 2130903066;
    public static final int activity_main_tab_title_menu = 2130903067;
    public static final int activity_new_goto_biaobai = 2130903068;
    public static final int activity_new_goto_biaobai_bottom_info = 2130903069;
    public static final int activity_new_goto_biaobai_mid_infput = 2130903070;
    public static final int activity_new_goto_biaobai_select_biaobai = 2130903071;
    public static final int activity_new_goto_biaobai_select_biaobai_item = 2130903072;
    public static final int activity_new_goto_biaobai_set_name = 2130903073;
    public static final int activity_new_goto_biaobai_title = 2130903074;
    public static final int activity_phone_list = 2130903075;
    public static final int activity_phone_list_item = 2130903076;
    public static final int activity_quan_notify_list = 2130903077;
    public static final int activity_quan_notify_list_item = 2130903078;
    public static final int activity_quan_notify_list_menu_title = 2130903079;
    public static final int activity_quan_post_comment_list = 2130903080;
    public static final int activity_quan_post_comment_list_header = 2130903081;
    public static final int activity_quan_post_comment_list_item = 2130903082;
    public static final int activity_quan_stream_list = 2130903083;
    public static final int activity_quan_stream_list_create_comment = 2130903084;
    /**
     * This field has its own value, 2130903085, one above the same name without the _2 suffix, so
     * the two names are not interchangeable.
     */
    public static final int activity_quan_stream_list_create_comment_2 = 2130903085;
    public static final int activity_quan_stream_list_create_post = 2130903086;
    public static final int activity_quan_stream_list_item = 2130903087;
    public static final int activity_quan_stream_list_topic_header = 2130903088;
    public static final int activity_quan_topic_list = 2130903089;
    public static final int activity_quan_topic_list_item = 2130903090;
    public static final int activity_setting_black_list = 2130903091;
    public static final int activity_setting_black_list_item = 2130903092;
    public static final int activity_setting_set_message_alert = 2130903093;
    public static final int activity_setting_set_user_address = 2130903094;
    public static final int activity_setting_set_user_area_item = 2130903095;
    public static final int activity_setting_user_login_info = 2130903096;
    public static final int activity_show_big_image = 2130903097;
    public static final int activity_show_big_image_item = 2130903098;
    public static final int activity_splash = 2130903099;
    public static final int activity_user_forget_password = 2130903100;
    public static final int activity_user_login = 2130903101;
    public static final int activity_user_reg = 2130903102;
    public static final int activity_user_set_password = 2130903103;
    public static final int activity_webview = 2130903104;
    public static final int activity_weixin_result = 2130903105;
    public static final int activity_xiu_xiao_quan_list = 2130903106;
    public static final int activity_zhen_xin_hua = 2130903107;
    public static final int activity_zhen_xin_hua_answer = 2130903108;
    public static final int activity_zhen_xin_hua_question = 2130903109;
    public static final int activity_zhen_xin_hua_question_page = 2130903110;
    /**
     * The common_ prefix does not restart the numbering. This first common_ entry, 2130903111,
     * follows directly from activity_zhen_xin_hua_question_page at 2130903110.
     */
    public static final int common_big_2_loading_only_view = 2130903111;
    public static final int common_listview_footer_20dp = 2130903112;
    public static final int common_loading_full_screen_view = 2130903113;
    public static final int common_loading_only = 2130903114;
    public static final int common_loading_only_view_gray = 2130903115;
    public static final int common_loading_text_view = 2130903116;
    public static final int custom_menu_friend_chat = 2130903117;
    public static final int custom_menu_item = 2130903118;
    public static final int custom_menu_long_click_menu = 2130903119;
    public static final int custom_menu_long_click_menu_item = 2130903120;
    public static final int custom_menu_main = 2130903121;
    /**
     * The eleven dialog_ fields start here at 2130903122, one past custom_menu_main, and end at
     * 2130903132 with dialog_user_avatar_info.
     */
    public static final int dialog_biao_bai_help = 2130903122;
    public static final int dialog_biao_bai_help_item = 2130903123;
    public static final int dialog_create_friend = 2130903124;
    public static final int dialog_create_share_session = 2130903125;
    public static final int dialog_full_screen_yindao = 2130903126;
    public static final int dialog_guidance_flow_path = 2130903127;
    public static final int dialog_normal_ask = 2130903128;
    public static final int dialog_set_friend_byname = 2130903129;
    public static final int dialog_set_my_nick = 2130903130;
    public static final int dialog_time_select = 2130903131;
    public static final int dialog_user_avatar_info = 2130903132;
    /**
     * The two include_ fields sit between dialog_user_avatar_info and notifition_message, holding
     * 2130903133 and 2130903134.
     */
    public static final int include_one_key_share_ex_view = 2130903133;
    public static final int include_round_loading_view = 2130903134;
    /**
     * The three notifition_ entries occupy 2130903135 to 2130903137, just before
     * pull_to_refresh_header.
     */
    public static final int notifition_message = 2130903135;
    public static final int notifition_self_upgrade_down_progress = 2130903136;
    public static final int notifition_self_upgrade_down_progress_error = 2130903137;
    public static final int pull_to_refresh_header = 2130903138;
    /**
     * The sub_ctrl_ group is the last block in the class. It is also the largest prefix group
     * after activity_, with fifteen fields running from 2130903139 here to 2130903153.
     */
    public static final int sub_ctrl_big_image_view = 2130903139;
    public static final int sub_ctrl_chat_msg_input_text_view = 2130903140;
    public static final int sub_ctrl_color_switch_view = 2130903141;
    public static final int sub_ctrl_color_text_view = 2130903142;
    public static final int sub_ctrl_fs_button = 2130903143;
    public static final int sub_ctrl_list_footer_refresh_view = 2130903144;
    public static final int sub_ctrl_move_point = 2130903145;
    public static final int sub_ctrl_move_point_item = 2130903146;
    public static final int sub_ctrl_mutil_line_text_input_view = 2130903147;
    public static final int sub_ctrl_password_input_view = 2130903148;
    public static final int sub_ctrl_phone_input_view = 2130903149;
    public static final int sub_ctrl_setting_layout_switch = 2130903150;
    public static final int sub_ctrl_setting_layout_text = 2130903151;
    public static final int sub_ctrl_sms_code_input_view = 2130903152;
    /**
     * This is the highest value: 2130903040 + 113 = 2130903153, which matches 114 fields with no
     * gap or repeat between them.
     */
    public static final int sub_ctrl_text_input_view = 2130903153;
}
