/*
 * Holds 353 named int constants laid out as an Android-style drawable resource ID table. Nothing
 * here has state or behaviour: each member is a public static final int set from a literal, and
 * the class cannot be instantiated. The values rise strictly from the first field to the last, in
 * the same order as the field names sorted character by character, so no two names share an ID.
 * The numbering has several gaps and several places where name suffixes and numeric order
 * disagree, so a drawable can only be chosen reliably by its field name, never by arithmetic on
 * the values.
 */
package com.kf5.sdk;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated. Every use goes through the static fields directly.
 */
public final class R$drawable {
  /**
   * Because the initializer is a literal, abc_ab_share_pack_mtrl_alpha is a compile-time constant.
   * javac copies 2131230729 into each class that reads it, and the field is legal as a switch case
   * label. Editing the number here has no effect on callers that are already compiled until they
   * are rebuilt. The same holds for every field below.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
  
  public static final int abc_action_bar_item_background_material = 2131230730;
  
  /**
   * All values sit just under Integer.MAX_VALUE (2147483647). The largest, tooltip_frame_light at
   * 2131232140, leaves 16251507 of headroom. Adding two IDs overflows: 2131230729 + 2131230729
   * wraps to -32505838. Treat an ID as an opaque key, never as something to sum or scale.
   */
  public static final int abc_btn_borderless_material = 2131230731;
  
  public static final int abc_btn_check_material = 2131230732;
  
  /**
   * The value jumps from 2131230732 to 2131230734 here. Adding 1 to abc_btn_check_material gives
   * 2131230733, which no field in this class holds, so neighbouring drawables cannot be reached by
   * stepping.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
  
  public static final int abc_btn_colored_material = 2131230736;
  
  public static final int abc_btn_default_mtrl_shape = 2131230737;
  
  public static final int abc_btn_radio_material = 2131230738;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
  
  /**
   * The switch frames use five-digit suffixes (00001, 00012), while the check and radio frames
   * above use three (000, 015). Their IDs, 2131230742 and 2131230743, simply continue the run
   * after abc_btn_radio_to_on_mtrl_015 at 2131230741, so a suffix does not encode a position in
   * the sequence.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
  
  public static final int abc_cab_background_internal_bg = 2131230744;
  
  public static final int abc_cab_background_top_material = 2131230745;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
  
  public static final int abc_control_background_material = 2131230747;
  
  public static final int abc_dialog_material_background = 2131230748;
  
  public static final int abc_edit_text_material = 2131230749;
  
  public static final int abc_ic_ab_back_material = 2131230750;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
  
  public static final int abc_ic_clear_material = 2131230752;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
  
  public static final int abc_ic_go_search_api_material = 2131230754;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
  
  public static final int abc_ic_menu_overflow_material = 2131230757;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
  
  public static final int abc_ic_search_api_material = 2131230761;
  
  public static final int abc_ic_voice_search_api_material = 2131230762;
  
  public static final int abc_item_background_holo_dark = 2131230763;
  
  public static final int abc_item_background_holo_light = 2131230764;
  
  public static final int abc_list_divider_material = 2131230765;
  
  public static final int abc_list_divider_mtrl_alpha = 2131230766;
  
  public static final int abc_list_focused_holo = 2131230767;
  
  public static final int abc_list_longpressed_holo = 2131230768;
  
  public static final int abc_list_pressed_holo_dark = 2131230769;
  
  public static final int abc_list_pressed_holo_light = 2131230770;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131230772;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131230773;
  
  public static final int abc_list_selector_disabled_holo_light = 2131230774;
  
  public static final int abc_list_selector_holo_dark = 2131230775;
  
  public static final int abc_list_selector_holo_light = 2131230776;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
  
  public static final int abc_popup_background_mtrl_mult = 2131230778;
  
  public static final int abc_ratingbar_indicator_material = 2131230779;
  
  public static final int abc_ratingbar_material = 2131230780;
  
  public static final int abc_ratingbar_small_material = 2131230781;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
  
  public static final int abc_seekbar_thumb_material = 2131230787;
  
  public static final int abc_seekbar_tick_mark_material = 2131230788;
  
  public static final int abc_seekbar_track_material = 2131230789;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131230790;
  
  public static final int abc_spinner_textfield_background_material = 2131230791;
  
  /**
   * Two values are skipped between abc_spinner_textfield_background_material (2131230791) and
   * abc_switch_thumb_material (2131230794).
   */
  public static final int abc_switch_thumb_material = 2131230794;
  
  public static final int abc_switch_track_mtrl_alpha = 2131230795;
  
  public static final int abc_tab_indicator_material = 2131230796;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
  
  public static final int abc_text_cursor_material = 2131230798;
  
  /**
   * Three values are skipped after abc_text_cursor_material (2131230798). The name order still
   * holds, because "text_" sorts before "textf": the underscore (0x5F) is lower than the letter f.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131230802;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131230803;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;
  
  public static final int abc_textfield_search_material = 2131230806;
  
  public static final int abc_vector_test = 2131230807;
  
  /**
   * The avd_ pair starts 34 above abc_vector_test, going from 2131230807 to 2131230841. The two
   * password drawables themselves are adjacent, at 2131230841 and 2131230842.
   */
  public static final int avd_hide_password = 2131230841;
  
  public static final int avd_show_password = 2131230842;
  
  /**
   * The five design_ fields form one unbroken run from 2131231061 to 2131231065, after a jump of
   * 219 from avd_show_password.
   */
  public static final int design_fab_background = 2131231061;
  
  public static final int design_ic_visibility = 2131231062;
  
  public static final int design_ic_visibility_off = 2131231063;
  
  public static final int design_password_eye = 2131231064;
  
  public static final int design_snackbar_background = 2131231065;
  
  /**
   * ic_arrow_back stands alone at 2131231126. It is 61 above design_snackbar_background and 298
   * below ic_mtrl_chip_checked_black, so no fixed step from either neighbour reaches it.
   */
  public static final int ic_arrow_back = 2131231126;
  
  public static final int ic_mtrl_chip_checked_black = 2131231424;
  
  public static final int ic_mtrl_chip_checked_circle = 2131231425;
  
  public static final int ic_mtrl_chip_close_circle = 2131231426;
  
  /**
   * From kf5_action_btn to kf5_voice_to_short the IDs have no gaps: 253 fields take every value
   * from 2131231604 to 2131231856, one apiece, in name order. Inserting or renaming a name inside
   * this run would shift the position of every name that sorts after it, so code must never store
   * positions within the run.
   */
  public static final int kf5_action_btn = 2131231604;
  
  public static final int kf5_actionsheet_bottom_selector = 2131231605;
  
  public static final int kf5_actionsheet_middle_selector = 2131231606;
  
  public static final int kf5_actionsheet_single_selector = 2131231607;
  
  /**
   * The four actionsheet selectors go bottom, middle, single, top (2131231605 to 2131231608),
   * which is alphabetical order, not top-to-bottom order. A table from a row's place in a sheet to
   * its selector has to name each field explicitly.
   */
  public static final int kf5_actionsheet_top_selector = 2131231608;
  
  public static final int kf5_add_img = 2131231609;
  
  public static final int kf5_add_img_down = 2131231610;
  
  public static final int kf5_add_img_up = 2131231611;
  
  public static final int kf5_agent = 2131231612;
  
  public static final int kf5_ai_to_agent_btn_bg = 2131231613;
  
  public static final int kf5_ai_to_agent_btn_bg_normal = 2131231614;
  
  public static final int kf5_ai_to_agent_btn_bg_pressed = 2131231615;
  
  public static final int kf5_ai_to_agent_text_bg = 2131231616;
  
  public static final int kf5_album_ic_arrow_drop_down_white_24dp = 2131231617;
  
  public static final int kf5_album_ic_check_white_18dp = 2131231618;
  
  public static final int kf5_album_ic_empty_zhihu = 2131231619;
  
  public static final int kf5_album_ic_gif = 2131231620;
  
  public static final int kf5_album_ic_photo_camera_white_24dp = 2131231621;
  
  public static final int kf5_album_ic_play_circle_outline_white_48dp = 2131231622;
  
  public static final int kf5_album_ic_preview_radio_off = 2131231623;
  
  public static final int kf5_album_ic_preview_radio_on = 2131231624;
  
  public static final int kf5_album_return_up = 2131231625;
  
  public static final int kf5_asy = 2131231626;
  
  public static final int kf5_back_img_bg = 2131231627;
  
  public static final int kf5_btn_selected = 2131231628;
  
  public static final int kf5_btn_send_bg = 2131231629;
  
  public static final int kf5_btn_send_normal_bg = 2131231630;
  
  public static final int kf5_btn_send_pressed_bg = 2131231631;
  
  public static final int kf5_btn_unselected = 2131231632;
  
  public static final int kf5_button_record_normal = 2131231633;
  
  public static final int kf5_button_recording = 2131231634;
  
  public static final int kf5_camera_ic_camera = 2131231635;
  
  public static final int kf5_camera_ic_flash_auto = 2131231636;
  
  public static final int kf5_camera_ic_flash_off = 2131231637;
  
  public static final int kf5_camera_ic_flash_on = 2131231638;
  
  public static final int kf5_chat_by_emoji = 2131231639;
  
  public static final int kf5_chat_by_others = 2131231640;
  
  public static final int kf5_chat_by_text = 2131231641;
  
  public static final int kf5_chat_by_voice = 2131231642;
  
  public static final int kf5_choice_img_back = 2131231643;
  
  public static final int kf5_choice_img_source = 2131231644;
  
  public static final int kf5_content_delete = 2131231645;
  
  public static final int kf5_default_check = 2131231646;
  
  public static final int kf5_default_error = 2131231647;
  
  public static final int kf5_dialog_box_bg = 2131231648;
  
  public static final int kf5_dialog_loading_bg = 2131231649;
  
  public static final int kf5_divider = 2131231650;
  
  public static final int kf5_divider_inset_left_16 = 2131231651;
  
  public static final int kf5_document_img = 2131231652;
  
  /**
   * Each voice play side has a base name followed by _1, _2 and _3. Left spans 2131231653 to
   * 2131231656 and right spans 2131231657 to 2131231660. On one side, frame n equals the base plus
   * n, for example kf5_drawable_voice_play_left_2 = 2131231653 + 2 = 2131231655. That holds only
   * because no other name sorts between them.
   */
  public static final int kf5_drawable_voice_play_left = 2131231653;
  
  public static final int kf5_drawable_voice_play_left_1 = 2131231654;
  
  public static final int kf5_drawable_voice_play_left_2 = 2131231655;
  
  public static final int kf5_drawable_voice_play_left_3 = 2131231656;
  
  public static final int kf5_drawable_voice_play_right = 2131231657;
  
  public static final int kf5_drawable_voice_play_right_1 = 2131231658;
  
  public static final int kf5_drawable_voice_play_right_2 = 2131231659;
  
  public static final int kf5_drawable_voice_play_right_3 = 2131231660;
  
  public static final int kf5_edittext_bg = 2131231661;
  
  /**
   * Emoji IDs follow the hex suffix compared as text, not as a number. The first, 0x1f47f, sorts
   * before 0x1f600 because the character 4 precedes 6, so it takes 2131231662 and 0x1f600 takes
   * 2131231663.
   */
  public static final int kf5_emoji_0x1f47f = 2131231662;
  
  public static final int kf5_emoji_0x1f600 = 2131231663;
  
  public static final int kf5_emoji_0x1f601 = 2131231664;
  
  public static final int kf5_emoji_0x1f602 = 2131231665;
  
  public static final int kf5_emoji_0x1f603 = 2131231666;
  
  public static final int kf5_emoji_0x1f604 = 2131231667;
  
  public static final int kf5_emoji_0x1f605 = 2131231668;
  
  public static final int kf5_emoji_0x1f606 = 2131231669;
  
  public static final int kf5_emoji_0x1f607 = 2131231670;
  
  public static final int kf5_emoji_0x1f608 = 2131231671;
  
  public static final int kf5_emoji_0x1f609 = 2131231672;
  
  public static final int kf5_emoji_0x1f60a = 2131231673;
  
  public static final int kf5_emoji_0x1f60b = 2131231674;
  
  public static final int kf5_emoji_0x1f60c = 2131231675;
  
  public static final int kf5_emoji_0x1f60d = 2131231676;
  
  public static final int kf5_emoji_0x1f60e = 2131231677;
  
  public static final int kf5_emoji_0x1f60f = 2131231678;
  
  public static final int kf5_emoji_0x1f610 = 2131231679;
  
  public static final int kf5_emoji_0x1f611 = 2131231680;
  
  public static final int kf5_emoji_0x1f612 = 2131231681;
  
  public static final int kf5_emoji_0x1f613 = 2131231682;
  
  public static final int kf5_emoji_0x1f614 = 2131231683;
  
  public static final int kf5_emoji_0x1f615 = 2131231684;
  
  public static final int kf5_emoji_0x1f616 = 2131231685;
  
  public static final int kf5_emoji_0x1f617 = 2131231686;
  
  public static final int kf5_emoji_0x1f618 = 2131231687;
  
  public static final int kf5_emoji_0x1f619 = 2131231688;
  
  public static final int kf5_emoji_0x1f61a = 2131231689;
  
  public static final int kf5_emoji_0x1f61b = 2131231690;
  
  public static final int kf5_emoji_0x1f61c = 2131231691;
  
  public static final int kf5_emoji_0x1f61d = 2131231692;
  
  public static final int kf5_emoji_0x1f61e = 2131231693;
  
  public static final int kf5_emoji_0x1f61f = 2131231694;
  
  public static final int kf5_emoji_0x1f620 = 2131231695;
  
  public static final int kf5_emoji_0x1f621 = 2131231696;
  
  public static final int kf5_emoji_0x1f622 = 2131231697;
  
  public static final int kf5_emoji_0x1f623 = 2131231698;
  
  public static final int kf5_emoji_0x1f624 = 2131231699;
  
  public static final int kf5_emoji_0x1f625 = 2131231700;
  
  public static final int kf5_emoji_0x1f626 = 2131231701;
  
  public static final int kf5_emoji_0x1f627 = 2131231702;
  
  public static final int kf5_emoji_0x1f628 = 2131231703;
  
  public static final int kf5_emoji_0x1f629 = 2131231704;
  
  public static final int kf5_emoji_0x1f62a = 2131231705;
  
  public static final int kf5_emoji_0x1f62b = 2131231706;
  
  public static final int kf5_emoji_0x1f62c = 2131231707;
  
  public static final int kf5_emoji_0x1f62d = 2131231708;
  
  public static final int kf5_emoji_0x1f62e = 2131231709;
  
  public static final int kf5_emoji_0x1f62f = 2131231710;
  
  public static final int kf5_emoji_0x1f630 = 2131231711;
  
  public static final int kf5_emoji_0x1f631 = 2131231712;
  
  public static final int kf5_emoji_0x1f632 = 2131231713;
  
  public static final int kf5_emoji_0x1f633 = 2131231714;
  
  public static final int kf5_emoji_0x1f634 = 2131231715;
  
  public static final int kf5_emoji_0x1f635 = 2131231716;
  
  public static final int kf5_emoji_0x1f636 = 2131231717;
  
  public static final int kf5_emoji_0x1f637 = 2131231718;
  
  /**
   * The suffixes jump from 0x1f637 to 0x1f641, but the IDs go straight from 2131231718 to
   * 2131231719. Computing an ID as 2131231663 + (suffix - 0x1f600) works up to 0x1f637. For
   * 0x1f641 it gives 2131231663 + 65 = 2131231728, which is kf5_empty_photo, not this field.
   */
  public static final int kf5_emoji_0x1f641 = 2131231719;
  
  public static final int kf5_emoji_0x1f642 = 2131231720;
  
  public static final int kf5_emoji_0x1f643 = 2131231721;
  
  public static final int kf5_emoji_0x1f644 = 2131231722;
  
  /**
   * kf5_emoji_delete and the two page markers follow all 61 kf5_emoji_0x fields, because d sorts
   * after the digit 0. The block from 2131231662 to 2131231722 therefore holds exactly those 61
   * hex-named fields, with nothing interleaved.
   */
  public static final int kf5_emoji_delete = 2131231723;
  
  public static final int kf5_emoji_page_selected = 2131231724;
  
  public static final int kf5_emoji_page_unselected = 2131231725;
  
  public static final int kf5_emoticon_pressed = 2131231726;
  
  public static final int kf5_emotion_bg = 2131231727;
  
  public static final int kf5_empty_photo = 2131231728;
  
  public static final int kf5_end_user = 2131231729;
  
  public static final int kf5_eturn_down = 2131231730;
  
  public static final int kf5_footer_view_bg = 2131231731;
  
  public static final int kf5_icon_annex = 2131231732;
  
  public static final int kf5_icon_annex1 = 2131231733;
  
  public static final int kf5_icon_emoji = 2131231734;
  
  public static final int kf5_im_list_item_bg_left = 2131231735;
  
  public static final int kf5_im_list_item_bg_right = 2131231736;
  
  public static final int kf5_image_loading = 2131231737;
  
  public static final int kf5_image_loading_failed = 2131231738;
  
  public static final int kf5_image_type = 2131231739;
  
  public static final int kf5_imageviewer_gray_square_circle_bg_white_stroke = 2131231740;
  
  public static final int kf5_imageviewer_ic_action_close = 2131231741;
  
  public static final int kf5_imageviewer_icon_download_new = 2131231742;
  
  public static final int kf5_imageviewer_load_failed = 2131231743;
  
  public static final int kf5_img_back_down = 2131231744;
  
  public static final int kf5_img_back_up = 2131231745;
  
  public static final int kf5_img_from_camera = 2131231746;
  
  /**
   * Throughout the kf5_ run, a _normal field and its _pressed partner are adjacent, with pressed
   * equal to normal + 1. For example, kf5_img_from_camera is at 2131231746, its normal at
   * 2131231747 and its pressed at 2131231748. The unsuffixed name sorts first and takes the lowest
   * of the three values.
   */
  public static final int kf5_img_from_camera_normal = 2131231747;
  
  public static final int kf5_img_from_camera_pressed = 2131231748;
  
  public static final int kf5_img_from_file = 2131231749;
  
  public static final int kf5_img_from_file_normal = 2131231750;
  
  public static final int kf5_img_from_file_pressed = 2131231751;
  
  public static final int kf5_img_search = 2131231752;
  
  public static final int kf5_input_bar_bg_active = 2131231753;
  
  public static final int kf5_input_bg_gray = 2131231754;
  
  public static final int kf5_input_bg_green = 2131231755;
  
  public static final int kf5_jump_icon = 2131231756;
  
  public static final int kf5_list_folder_tv_submit_text_color = 2131231757;
  
  public static final int kf5_list_item_down = 2131231758;
  
  public static final int kf5_list_item_selected_bg = 2131231759;
  
  public static final int kf5_list_item_up = 2131231760;
  
  /**
   * The loading frames are ordered as text, so kf5_load_10, 11 and 12 take 2131231762 to
   * 2131231764, between kf5_load_1 (2131231761) and kf5_load_2 (2131231765). Choosing frame n as
   * kf5_load_1 + (n - 1) is correct only for n = 1; for n = 2 it returns kf5_load_10.
   */
  public static final int kf5_load_1 = 2131231761;
  
  public static final int kf5_load_10 = 2131231762;
  
  public static final int kf5_load_11 = 2131231763;
  
  public static final int kf5_load_12 = 2131231764;
  
  public static final int kf5_load_2 = 2131231765;
  
  public static final int kf5_load_3 = 2131231766;
  
  public static final int kf5_load_4 = 2131231767;
  
  public static final int kf5_load_5 = 2131231768;
  
  public static final int kf5_load_6 = 2131231769;
  
  public static final int kf5_load_7 = 2131231770;
  
  public static final int kf5_load_8 = 2131231771;
  
  public static final int kf5_load_9 = 2131231772;
  
  /**
   * kf5_loading_anim_drawable at 2131231773 directly follows kf5_load_9 at 2131231772, so the
   * twelve frames together span 2131231761 to 2131231772.
   */
  public static final int kf5_loading_anim_drawable = 2131231773;
  
  public static final int kf5_message_box_bg = 2131231774;
  
  public static final int kf5_message_cancel_queue_text_color = 2131231775;
  
  public static final int kf5_message_failed = 2131231776;
  
  public static final int kf5_message_item_queue_left_bg = 2131231777;
  
  public static final int kf5_message_item_queue_right_bg = 2131231778;
  
  public static final int kf5_message_item_with_date_bg = 2131231779;
  
  public static final int kf5_message_send_failed_img_drawable = 2131231780;
  
  /**
   * kf5_messagebox_single_btn sorts after every kf5_message_ name, because the underscore (0x5F)
   * is lower than b. Its pressed partner is the next value, 2131231782, and
   * kf5_msg_send_failed_normal follows at 2131231783.
   */
  public static final int kf5_messagebox_single_btn = 2131231781;
  
  public static final int kf5_messagebox_single_btn_pressed = 2131231782;
  
  public static final int kf5_msg_send_failed_normal = 2131231783;
  
  public static final int kf5_msg_send_failed_pressed = 2131231784;
  
  public static final int kf5_point = 2131231785;
  
  public static final int kf5_rating_check = 2131231786;
  
  public static final int kf5_rating_header_bg = 2131231787;
  
  public static final int kf5_rating_header_up = 2131231788;
  
  public static final int kf5_rating_status_bg = 2131231789;
  
  public static final int kf5_recorder = 2131231790;
  
  public static final int kf5_return_up = 2131231791;
  
  public static final int kf5_send_card_message_btn_bg = 2131231792;
  
  public static final int kf5_send_card_message_btn_bg_normal = 2131231793;
  
  public static final int kf5_send_card_message_btn_bg_pressed = 2131231794;
  
  public static final int kf5_send_text_colordrawable = 2131231795;
  
  public static final int kf5_shadow_bottom = 2131231796;
  
  public static final int kf5_shadow_left = 2131231797;
  
  public static final int kf5_shadow_right = 2131231798;
  
  public static final int kf5_text_bg = 2131231799;
  
  public static final int kf5_text_indicator = 2131231800;
  
  public static final int kf5_toast_actionsheet_bottom_normal = 2131231801;
  
  public static final int kf5_toast_actionsheet_bottom_pressed = 2131231802;
  
  public static final int kf5_toast_actionsheet_middle_normal = 2131231803;
  
  public static final int kf5_toast_actionsheet_middle_pressed = 2131231804;
  
  public static final int kf5_toast_actionsheet_single_normal = 2131231805;
  
  public static final int kf5_toast_actionsheet_single_pressed = 2131231806;
  
  public static final int kf5_toast_actionsheet_top_normal = 2131231807;
  
  public static final int kf5_toast_actionsheet_top_pressed = 2131231808;
  
  public static final int kf5_tool_bar_btn_bg = 2131231809;
  
  public static final int kf5_translucent_bg = 2131231810;
  
  public static final int kf5_user_search_bg = 2131231811;
  
  /**
   * The 40 kf5_videoplay_jz_ fields form a contiguous block from 2131231812 to 2131231851. Inside
   * it, each control's normal and pressed drawables are neighbours, for example play at 2131231844
   * and 2131231845, and restart at 2131231846 and 2131231847.
   */
  public static final int kf5_videoplay_jz_add_volume = 2131231812;
  
  public static final int kf5_videoplay_jz_back_normal = 2131231813;
  
  public static final int kf5_videoplay_jz_back_pressed = 2131231814;
  
  public static final int kf5_videoplay_jz_back_tiny_normal = 2131231815;
  
  public static final int kf5_videoplay_jz_back_tiny_pressed = 2131231816;
  
  public static final int kf5_videoplay_jz_backward_icon = 2131231817;
  
  /**
   * Battery levels also sort as text: level_10 is 2131231818 and level_100 is 2131231819, ahead of
   * level_30 at 2131231820. Getting from a percentage such as 100 to its field needs an explicit
   * mapping, because neither the suffix nor its numeric rank gives the ID.
   */
  public static final int kf5_videoplay_jz_battery_level_10 = 2131231818;
  
  public static final int kf5_videoplay_jz_battery_level_100 = 2131231819;
  
  public static final int kf5_videoplay_jz_battery_level_30 = 2131231820;
  
  public static final int kf5_videoplay_jz_battery_level_50 = 2131231821;
  
  public static final int kf5_videoplay_jz_battery_level_70 = 2131231822;
  
  public static final int kf5_videoplay_jz_battery_level_90 = 2131231823;
  
  public static final int kf5_videoplay_jz_bottom_bg = 2131231824;
  
  public static final int kf5_videoplay_jz_bottom_progress = 2131231825;
  
  public static final int kf5_videoplay_jz_bottom_seek_progress = 2131231826;
  
  public static final int kf5_videoplay_jz_bottom_seek_thumb = 2131231827;
  
  public static final int kf5_videoplay_jz_brightness_video = 2131231828;
  
  public static final int kf5_videoplay_jz_clarity_popwindow_bg = 2131231829;
  
  public static final int kf5_videoplay_jz_click_back_selector = 2131231830;
  
  public static final int kf5_videoplay_jz_click_back_tiny_selector = 2131231831;
  
  public static final int kf5_videoplay_jz_click_pause_selector = 2131231832;
  
  public static final int kf5_videoplay_jz_click_play_selector = 2131231833;
  
  public static final int kf5_videoplay_jz_click_replay_selector = 2131231834;
  
  public static final int kf5_videoplay_jz_close_volume = 2131231835;
  
  public static final int kf5_videoplay_jz_dialog_progress = 2131231836;
  
  public static final int kf5_videoplay_jz_dialog_progress_bg = 2131231837;
  
  public static final int kf5_videoplay_jz_enlarge = 2131231838;
  
  public static final int kf5_videoplay_jz_forward_icon = 2131231839;
  
  public static final int kf5_videoplay_jz_loading = 2131231840;
  
  public static final int kf5_videoplay_jz_loading_bg = 2131231841;
  
  public static final int kf5_videoplay_jz_pause_normal = 2131231842;
  
  public static final int kf5_videoplay_jz_pause_pressed = 2131231843;
  
  public static final int kf5_videoplay_jz_play_normal = 2131231844;
  
  public static final int kf5_videoplay_jz_play_pressed = 2131231845;
  
  public static final int kf5_videoplay_jz_restart_normal = 2131231846;
  
  public static final int kf5_videoplay_jz_restart_pressed = 2131231847;
  
  public static final int kf5_videoplay_jz_seek_thumb_normal = 2131231848;
  
  public static final int kf5_videoplay_jz_seek_thumb_pressed = 2131231849;
  
  public static final int kf5_videoplay_jz_shrink = 2131231850;
  
  public static final int kf5_videoplay_jz_title_bg = 2131231851;
  
  /**
   * kf5_voice1 sorts before kf5_voice_cancel, because the digit 1 (0x31) is lower than the
   * underscore (0x5F). The kf5_voice fields close the contiguous kf5_ run at kf5_voice_to_short,
   * 2131231856.
   */
  public static final int kf5_voice1 = 2131231852;
  
  public static final int kf5_voice_cancel = 2131231853;
  
  public static final int kf5_voice_play_left_src_1 = 2131231854;
  
  public static final int kf5_voice_play_right_src_1 = 2131231855;
  
  public static final int kf5_voice_to_short = 2131231856;
  
  /**
   * After the kf5_ run the IDs jump by 88 to 2131231944. navigation_empty_icon below skips one
   * more value, 2131231945, so these two fields are not adjacent.
   */
  public static final int mtrl_tabs_default_indicator = 2131231944;
  
  public static final int navigation_empty_icon = 2131231946;
  
  /**
   * The twelve notification fields, counting notify_panel_notification_icon_bg, fill 2131231959 to
   * 2131231970 with no gaps. notification_tile_bg comes before notify_panel because, at the sixth
   * letter, i sorts before y.
   */
  public static final int notification_action_background = 2131231959;
  
  public static final int notification_bg = 2131231960;
  
  public static final int notification_bg_low = 2131231961;
  
  public static final int notification_bg_low_normal = 2131231962;
  
  public static final int notification_bg_low_pressed = 2131231963;
  
  public static final int notification_bg_normal = 2131231964;
  
  public static final int notification_bg_normal_pressed = 2131231965;
  
  public static final int notification_icon_background = 2131231966;
  
  public static final int notification_template_icon_bg = 2131231967;
  
  public static final int notification_template_icon_low_bg = 2131231968;
  
  public static final int notification_tile_bg = 2131231969;
  
  public static final int notify_panel_notification_icon_bg = 2131231970;
  
  /**
   * retry_bg sits at 2131232077, 107 above notify_panel_notification_icon_bg, with no field
   * between them in this class.
   */
  public static final int retry_bg = 2131232077;
  
  /**
   * The two tooltip frames hold the largest values, 2131232139 and 2131232140. Because of the
   * gaps, falling between the smallest and largest values does not mean an int matches any field
   * here.
   */
  public static final int tooltip_frame_dark = 2131232139;
  
  public static final int tooltip_frame_light = 2131232140;
  
  /**
   * The private constructor stops other classes, including those in com.kf5.sdk, from creating
   * instances. Since every field is static, no instance is ever needed to read them.
   */
  private R$drawable() {}
}
