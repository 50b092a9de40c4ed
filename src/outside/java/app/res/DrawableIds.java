/*
 * Holds int ids named after drawables as static constants on an abstract class, so they are read
 * statically and never through an instance. Each is a static final int set from a literal, so Java
 * inlines its value into every class that reads it. A changed value here only reaches those
 * callers once they are recompiled.
 */
package app.res;

/**
* A class that enumerates drawables.
*/
public abstract class DrawableIds {
    /**
     * Values rise down the listing while the names run in alphabetical order, from
     * abc_ab_share_pack_mtrl_alpha at 2131230761 to vpn_item_settings at 2131231047. Being
     * strictly increasing, no two constants share a value, so any of them can serve together as
     * switch case labels.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230761;

    public static final int abc_action_bar_item_background_material = 2131230762;

    public static final int abc_btn_borderless_material = 2131230763;

    public static final int abc_btn_check_material = 2131230764;

    public static final int abc_btn_check_material_anim = 2131230765;

    /**
     * The check pair ending in 000 and 015 holds consecutive values, 2131230766 and 2131230767, as
     * does the radio pair below at 2131230772 and 2131230773.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230766;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230767;

    public static final int abc_btn_colored_material = 2131230768;

    public static final int abc_btn_default_mtrl_shape = 2131230769;

    public static final int abc_btn_radio_material = 2131230770;

    public static final int abc_btn_radio_material_anim = 2131230771;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230772;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230773;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230774;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230775;

    public static final int abc_cab_background_internal_bg = 2131230776;

    public static final int abc_cab_background_top_material = 2131230777;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230778;

    public static final int abc_control_background_material = 2131230779;

    public static final int abc_dialog_material_background = 2131230780;

    public static final int abc_edit_text_material = 2131230781;

    public static final int abc_ic_ab_back_material = 2131230782;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230783;

    public static final int abc_ic_clear_material = 2131230784;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230785;

    public static final int abc_ic_go_search_api_material = 2131230786;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230788;

    public static final int abc_ic_menu_overflow_material = 2131230789;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230791;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230792;

    public static final int abc_ic_search_api_material = 2131230793;

    public static final int abc_ic_voice_search_api_material = 2131230794;

    public static final int abc_item_background_holo_dark = 2131230795;

    public static final int abc_item_background_holo_light = 2131230796;

    public static final int abc_list_divider_material = 2131230797;

    public static final int abc_list_divider_mtrl_alpha = 2131230798;

    public static final int abc_list_focused_holo = 2131230799;

    public static final int abc_list_longpressed_holo = 2131230800;

    public static final int abc_list_pressed_holo_dark = 2131230801;

    public static final int abc_list_pressed_holo_light = 2131230802;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230803;

    public static final int abc_list_selector_background_transition_holo_light = 2131230804;

    public static final int abc_list_selector_disabled_holo_dark = 2131230805;

    public static final int abc_list_selector_disabled_holo_light = 2131230806;

    public static final int abc_list_selector_holo_dark = 2131230807;

    public static final int abc_list_selector_holo_light = 2131230808;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230809;

    public static final int abc_popup_background_mtrl_mult = 2131230810;

    public static final int abc_ratingbar_indicator_material = 2131230811;

    public static final int abc_ratingbar_material = 2131230812;

    public static final int abc_ratingbar_small_material = 2131230813;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230814;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230815;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230816;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230817;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230818;

    public static final int abc_seekbar_thumb_material = 2131230819;

    public static final int abc_seekbar_tick_mark_material = 2131230820;

    public static final int abc_seekbar_track_material = 2131230821;

    public static final int abc_spinner_mtrl_am_alpha = 2131230822;

    public static final int abc_spinner_textfield_background_material = 2131230823;

    /**
     * No id can be derived from a neighbour by adding one: the run above is unbroken over 63
     * names, 2131230761 to 2131230823, yet abc_switch_thumb_material jumps to 2131230826.
     */
    public static final int abc_switch_thumb_material = 2131230826;

    public static final int abc_switch_track_mtrl_alpha = 2131230827;

    public static final int abc_tab_indicator_material = 2131230828;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230829;

    public static final int abc_text_cursor_material = 2131230830;

    /**
     * Another jump, from 2131230830 for abc_text_cursor_material to 2131230834 here, so stepping
     * through ids by arithmetic would land on values this class gives no name.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230834;

    public static final int abc_textfield_default_mtrl_alpha = 2131230835;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230836;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230837;

    public static final int abc_textfield_search_material = 2131230838;

    /**
     * abc_vector_test at 2131230839 closes the abc_ names, and the btn_ group starts five values
     * higher.
     */
    public static final int abc_vector_test = 2131230839;

    /**
     * The btn_ group runs unbroken from 2131230844 to 2131230851, eight names pairing checked and
     * unchecked, off and on states with their animations.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230844;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230845;

    public static final int btn_checkbox_unchecked_mtrl = 2131230846;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230847;

    public static final int btn_radio_off_mtrl = 2131230848;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230849;

    public static final int btn_radio_on_mtrl = 2131230850;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230851;

    /**
     * The ic_ names begin at 2131230911, sixty above the last btn_ value, and skip single values
     * inside, such as 2131230912 and 2131230915.
     */
    public static final int ic_menu_archive = 2131230911;

    public static final int ic_menu_close_clear_cancel = 2131230913;

    public static final int ic_menu_copy_holo_light = 2131230914;

    public static final int ic_menu_log = 2131230916;

    public static final int ic_menu_pause = 2131230917;

    public static final int ic_menu_play = 2131230918;

    /**
     * ic_notification and ic_quick are consecutive, 2131230925 and 2131230926, but ic_stat_vpn
     * below starts ten higher.
     */
    public static final int ic_notification = 2131230925;

    public static final int ic_quick = 2131230926;

    /**
     * The four ic_stat_vpn variants are consecutive, 2131230936 to 2131230939, with the bare name
     * first since it sorts before its suffixed forms.
     */
    public static final int ic_stat_vpn = 2131230936;

    public static final int ic_stat_vpn_empty_halo = 2131230937;

    public static final int ic_stat_vpn_offline = 2131230938;

    public static final int ic_stat_vpn_outline = 2131230939;

    /**
     * The notification group is unbroken from 2131231020 to 2131231031 across twelve names, ending
     * with notify_panel_notification_icon_bg, which sorts after every notification_ name.
     */
    public static final int notification_action_background = 2131231020;

    public static final int notification_bg = 2131231021;

    public static final int notification_bg_low = 2131231022;

    public static final int notification_bg_low_normal = 2131231023;

    public static final int notification_bg_low_pressed = 2131231024;

    public static final int notification_bg_normal = 2131231025;

    public static final int notification_bg_normal_pressed = 2131231026;

    public static final int notification_icon_background = 2131231027;

    public static final int notification_template_icon_bg = 2131231028;

    public static final int notification_template_icon_low_bg = 2131231029;

    public static final int notification_tile_bg = 2131231030;

    public static final int notify_panel_notification_icon_bg = 2131231031;

    /**
     * The tooltip frames are consecutive, 2131231044 and 2131231045, thirteen above the
     * notification group's last value.
     */
    public static final int tooltip_frame_dark = 2131231044;

    public static final int tooltip_frame_light = 2131231045;

    /**
     * The last and largest value, two above tooltip_frame_light rather than one.
     */
    public static final int vpn_item_settings = 2131231047;
}
