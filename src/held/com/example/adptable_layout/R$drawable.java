package com.example.adptable_layout;

/**
 * Holds a flat table of named int identifiers, one per drawable name. The class has no instance
 * state and every member is a static field, so callers read values as R$drawable.name without
 * creating an object.
 */
public final class R$drawable {

	/**
	 * The private constructor keeps other classes from instantiating this holder, and because the
	 * class is also final, no subclass can reach the constructor either.
	 */
	private R$drawable() {}

	/**
	 * Each field initialized with a literal is a constant variable under Java rules. javac copies
	 * such values into any class that reads them, so changing a number here only takes effect in
	 * those callers after they are recompiled too.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
	/**
	 * Values are unique across the table and rise in declaration order, which matches the sorted
	 * order of the names. Code that stores or compares these ids should treat them as opaque keys
	 * rather than as array indexes, since the numbering has gaps.
	 */
	public static final int abc_action_bar_item_background_material = 2131230730;
	public static final int abc_btn_borderless_material = 2131230731;
	public static final int abc_btn_check_material = 2131230732;
	public static final int abc_btn_check_material_anim = 2131230733;
	/**
	 * The block from the first field through abc_vector_test is contiguous: 79 names take the 79
	 * consecutive values from 2131230729 to 2131230807, with no holes.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
	public static final int abc_btn_colored_material = 2131230736;
	public static final int abc_btn_default_mtrl_shape = 2131230737;
	public static final int abc_btn_radio_material = 2131230738;
	public static final int abc_btn_radio_material_anim = 2131230739;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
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
	public static final int abc_star_black_48dp = 2131230792;
	public static final int abc_star_half_black_48dp = 2131230793;
	public static final int abc_switch_thumb_material = 2131230794;
	public static final int abc_switch_track_mtrl_alpha = 2131230795;
	public static final int abc_tab_indicator_material = 2131230796;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
	public static final int abc_text_cursor_material = 2131230798;
	public static final int abc_text_select_handle_left_mtrl = 2131230799;
	public static final int abc_text_select_handle_middle_mtrl = 2131230800;
	public static final int abc_text_select_handle_right_mtrl = 2131230801;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230802;
	public static final int abc_textfield_default_mtrl_alpha = 2131230803;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;
	public static final int abc_textfield_search_material = 2131230806;
	public static final int abc_vector_test = 2131230807;
	/**
	 * The numbering jumps here from 2131230807 to 2131230841, so neighbouring names do not always
	 * have neighbouring values. Do not derive one id from another by adding an offset.
	 */
	public static final int avd_hide_password = 2131230841;
	public static final int avd_show_password = 2131230842;
	/**
	 * The checked, unchecked and transition entries here sort next to each other, so this group of
	 * four spans four adjacent values, 2131231029 to 2131231032.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131231029;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231030;
	public static final int btn_checkbox_unchecked_mtrl = 2131231031;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231032;
	public static final int btn_radio_off_mtrl = 2131231046;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131231047;
	public static final int btn_radio_on_mtrl = 2131231048;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131231049;
	public static final int design_fab_background = 2131231061;
	public static final int design_ic_visibility = 2131231062;
	public static final int design_ic_visibility_off = 2131231063;
	public static final int design_password_eye = 2131231064;
	public static final int design_snackbar_background = 2131231065;
	/**
	 * These two neighbours differ by 55 (2131231183 and 2131231238), another gap within the table.
	 */
	public static final int ic_clock_black_24dp = 2131231183;
	public static final int ic_keyboard_black_24dp = 2131231238;
	public static final int ic_mtrl_checked_circle = 2131231423;
	public static final int ic_mtrl_chip_checked_black = 2131231424;
	public static final int ic_mtrl_chip_checked_circle = 2131231425;
	public static final int ic_mtrl_chip_close_circle = 2131231426;
	public static final int material_cursor_drawable = 2131231881;
	public static final int material_ic_calendar_black_24dp = 2131231882;
	public static final int material_ic_clear_black_24dp = 2131231883;
	public static final int material_ic_edit_black_24dp = 2131231884;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231885;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231886;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231887;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231888;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131231889;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131231890;
	public static final int mtrl_dialog_background = 2131231935;
	public static final int mtrl_dropdown_arrow = 2131231936;
	public static final int mtrl_ic_arrow_drop_down = 2131231937;
	public static final int mtrl_ic_arrow_drop_up = 2131231938;
	public static final int mtrl_ic_cancel = 2131231939;
	public static final int mtrl_ic_error = 2131231940;
	public static final int mtrl_navigation_bar_item_background = 2131231941;
	public static final int mtrl_popupmenu_background = 2131231942;
	public static final int mtrl_popupmenu_background_dark = 2131231943;
	public static final int mtrl_tabs_default_indicator = 2131231944;
	/**
	 * A single skipped value separates this field from the previous one:
	 * mtrl_tabs_default_indicator is 2131231944 and this one is 2131231946.
	 */
	public static final int navigation_empty_icon = 2131231946;
	/**
	 * The names from notification_action_background through notify_panel_notification_icon_bg run
	 * from 2131231959 to 2131231970, twelve consecutive values with no gap.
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
	 * Declared final without an initializer, so each of these four must be assigned exactly once
	 * in the static block below. Leaving one out or assigning one twice is a compile error.
	 */
	public static final int shadow_bottom;
	public static final int shadow_left;
	public static final int shadow_right;
	/**
	 * These four are read from the field at run time rather than copied into callers. As a result,
	 * the first access to any of them from another class triggers initialization of this class.
	 */
	public static final int shadow_top;
	/**
	 * The value 2131232137 is greater than the four shadow values set below, so ascending order
	 * still holds once the static block has run.
	 */
	public static final int test_custom_background = 2131232137;
	public static final int tooltip_frame_dark = 2131232139;
	/**
	 * This is the largest value in the table. Between test_custom_background and
	 * tooltip_frame_dark the value 2131232138 is skipped.
	 */
	public static final int tooltip_frame_light = 2131232140;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		// The values set here, 2131232106 to 2131232109, are consecutive. They fall between
		// notify_panel_notification_icon_bg and test_custom_background, which keeps name order and
		// value order aligned.
		shadow_bottom = 2131232106;
		shadow_left = 2131232107;
		shadow_right = 2131232108;
		// The order of assignments inside this block does not matter, because no assignment reads
		// another field.
		shadow_top = 2131232109;
	}
}
