/*
 * Maps names of string resources to int identifiers so that code can pass a constant such as
 * com_facebook_loading to Android lookups like Resources.getString instead of a raw number. The
 * class holds only static constants and shares no state. No method needs to be called first. Each
 * name here has a value that no other name in the class uses.
 */
package com.facebook;

/**
 * Because every field is a static final int with a literal value, Java inlines these values into
 * the classes that use them. A changed value therefore only reaches those classes when they are
 * compiled again.
 */
public final class R$string {
    /**
     * The private constructor stops anyone from creating an instance, so the fields can only be
     * read through the class name.
     */
    private R$string() {
    }

    /**
     * The abc_ identifiers run without gaps from 2131820544 to 2131820570, one per name, in the
     * order listed.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The com_facebook_ block starts again at 2131820614 rather than going on from 2131820571.
     * This means no identifier should be worked out by adding an offset to one from another block.
     * Within the block the values rise by one up to 2131820636.
     */
    public static final int com_facebook_device_auth_instructions = 2131820614;
    public static final int com_facebook_image_download_unknown_error = 2131820615;
    public static final int com_facebook_internet_permission_error_message = 2131820616;
    public static final int com_facebook_internet_permission_error_title = 2131820617;
    public static final int com_facebook_like_button_liked = 2131820618;
    public static final int com_facebook_like_button_not_liked = 2131820619;
    public static final int com_facebook_loading = 2131820620;
    public static final int com_facebook_loginview_cancel_action = 2131820621;
    public static final int com_facebook_loginview_log_in_button = 2131820622;
    public static final int com_facebook_loginview_log_in_button_continue = 2131820623;
    public static final int com_facebook_loginview_log_in_button_long = 2131820624;
    public static final int com_facebook_loginview_log_out_action = 2131820625;
    public static final int com_facebook_loginview_log_out_button = 2131820626;
    public static final int com_facebook_loginview_logged_in_as = 2131820627;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131820628;
    public static final int com_facebook_send_button_text = 2131820629;
    public static final int com_facebook_share_button_text = 2131820630;
    public static final int com_facebook_smart_device_instructions = 2131820631;
    public static final int com_facebook_smart_device_instructions_or = 2131820632;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131820633;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131820634;
    public static final int com_facebook_smart_login_confirmation_title = 2131820635;
    public static final int com_facebook_tooltip_default = 2131820636;
    /**
     * These last three values stand alone, each apart from its neighbours, so each one has to be
     * looked up by name.
     */
    public static final int messenger_send_button_text = 2131820719;
    public static final int search_menu_title = 2131820825;
    public static final int status_bar_notification_info_overflow = 2131820848;
}
