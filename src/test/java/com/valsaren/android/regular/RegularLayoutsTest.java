package com.valsaren.android.regular;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valsaren.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates the regular UI's layouts and checks that each holds the views its code looks up (the
 * table lists, per layout, the ids of findViewById calls in the classes that inflate it). Layouts
 * whose view classes are not in the build yet are left out of the table.
 */
// Application: the plain one until ValsarenApplication is in the build.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegularLayoutsTest {

    private static final String[][] LAYOUT_IDS = {
            {"activity_map_reports_list", "toolbar tabs viewpager"},
            {"activity_media_edit", "toolbar container"},
            {"activity_osm_auth", "progress_bar web_view retry_button"},
            {"activity_simple_no_action_bar", "container"},
            {"activity_user_profile_base", "toolbar container"},
            {"dialog_add_playlist", "ok cancel name"},
            {"dialog_fullscreen_rotation", "fullscreen_cancel_dialog_button fullscreen_rotation_button"},
            {"dialog_media_edit", "text old_name digit date time ok cancel"},
            {"dialog_profile_loading", ""},
            {"dialog_regular_add_favourite", "name favorite home work cancel clear_edit"},
            {"dialog_simple", "title yes_button no_button"},
            {"fragment_change_password", "old_password verify_password new_password change_password"},
            {"fragment_choose_avatar", "avatar_list"},
            {"fragment_create_account", "done displayed_name avatar"},
            {"fragment_disclaimer", "disclaimer buttonTermsOfUse buttonAccept"},
            {"fragment_edit_profile", "log_out delete_account displayed_name invisible_enabled trips_enabled background_switch full_name password email news_enabled valsaren_acc_header valsaren_user_see_you_header email_checkbox_text"},
            {"fragment_information_collection", "ok privacy_policy terms_of_use"},
            {"fragment_log_in", "log_in restore_password email password"},
            {"fragment_media_playlist", "no_items toolbar insert list"},
            {"fragment_profile_changes_phone", "changes_text"},
            {"fragment_profile_changes_starting_over", "next_button sorry_text"},
            {"fragment_profile_changes_whats_new", "next_button emoji_100 emoji_lamp emoji_strong"},
            {"fragment_restore_password", "email restore_password restore_main_text"},
            {"fragment_search_common", "tool_bar recycler_view_common search_input placeholder"},
            {"fragment_sign_up", "sign_up full_name email password verify_password news_enabled"},
            {"fragment_trip_advisor_specific", "tool_bar toolbar_title recycler_view_specific show_sort_dialog"},
            {"fragment_trip_list", "list_view refresh_layout full_loading_layout empty_result_layout toolbar"},
            {"fragment_users_table", "web_view"},
            {"in_car_splash", "top_text first_lane"},
            {"loading_trip_item", ""},
            {"map_reports_thanks_panel", ""},
            {"preference_dialog_edittext_with_spinner", "container"},
            {"preference_volume", "seekBar min_volume max_volume"},
            {"regular_dialog_reset_share_my_ride", "yes no remember_my_choice"},
            {"regular_dialog_sort_tripadvisor", "distance_button rating_button ranking_button"},
            {"regular_view_battery_progress", "battery_charge_icon battery_progress"},
            {"search_header", "home work parking fuel restaurant cafebar"},
            {"search_item", "titleText descriptionText specialOfferText statusText imageView country_flag"},
            {"search_item_header", "country_name flag main_header_container"},
            {"search_section_header", "textView1 textView2 imageView1 progress_bar"},
            {"search_show_more_item", ""},
            {"view_category_switcher", "specific_category_text switch_category title content_text"},
            {"view_cell_eniro_company", "image title category distance address address2 action_navigate action_call action_website main_info_layout"},
            {"view_eniro_first_screen_category_item", "text image"},
            {"view_eniro_first_screen_recent_item", ""},
            {"view_eniro_progress", ""},
            {"view_fragment_help", "contact_facebook contact_twitter contact_support_header tutorial_slide_up tutorial_slide_across tutorial_control tutorial_main_menu tutorial_hud tutorial_speedo contact_facebook_text contact_twitter_text"},
            {"view_hud_search_bar", "edit_text close_button search_bar_layout menu_button search_icon"},
            {"view_image_page", "imageView"},
            {"view_image_with_progress_indicator", "image progress_indicator"},
            {"view_map_error_specific_body", "view_switcher message error_types_list submit_layout cancel_layout"},
            {"view_map_error_specific_header", "map_report_title"},
            {"view_map_error_type_list_divider", ""},
            {"view_map_error_type_list_item", "text"},
            {"view_map_event_specific_header", "map_report_title submit_layout cancel_layout"},
            {"view_map_report_list_header", "current_street map_report_menu_button"},
            {"view_map_report_update_button", "text progress button"},
            {"view_map_reports_category_element", "title"},
            {"view_map_reports_item_element", "title subtitle pending_text image"},
            {"view_media_playlist_folder_item", ""},
            {"view_media_playlist_item", "icon sub_icon title subtitle parent"},
            {"view_menu_header", "mode_switcher icon username signin authorized"},
            {"view_menu_item", "title badge"},
            {"view_menu_main", "distance_text distance_value list_menu"},
            {"view_onboarding_welcome", "container next_button title"},
            {"view_poi_content_w3w", "content_layout title content_text"},
            {"view_poi_description_menu_item", "tap_to_read_more title content_text"},
            {"view_poi_foursquare_rating", "rating title content_text"},
            {"view_poi_menu_category", "title loading_progress content header"},
            {"view_poi_menu_item", "view_switcher icon_image information_layout title content_text main_container action_image"},
            {"view_poi_opening_hours", "title content_text main_container action_image"},
            {"view_poi_parking_spaces", "progress_bar total_number_view available_number_view header title content_text"},
            {"view_poi_progress", "loading_text"},
            {"view_poi_route_menu_item", "distance title content_text main_container action_image view_switcher icon_image information_layout"},
            {"view_poi_special_offer", "title content_text main_container action_image"},
            {"view_profile_avatar_category", "title"},
            {"view_profile_avatar_item", "avatar"},
            {"view_progress_fullscreen_hud", "fullscreen_hud_progress_current_oval fullscreen_hud_progress_linear_with_line fullscreen_hud_progress_linear_with_passed_line"},
            {"view_promotion", "title description status_text_view close rating_bar image background url_advert"},
            {"view_pulse_button", "content_pulse_button shadow_pulse_button"},
            {"view_quick_settings", "traffic_jams_button route_type map_type map_overview map_type_ll map_overview_ll route_type_ll traffic_jams_ll"},
            {"view_red_poi_content_w3w", "title content_text content_layout"},
            {"view_regular_map_report_element", "map_report_element_icon map_report_element_text"},
            {"view_regular_tripadvisor_item", "statusText titleText hint reviews_text price_level rating_image"},
            {"view_restore_purchases_eniro", "container next_button switch_restore"},
            {"view_route_overview_navigate", "icon_navigate distance_to road_name navigate_text"},
            {"view_route_progress_bar", "progress_current_oval progress_linear_with_line progress_linear_with_passed_line"},
            {"view_safety_camera_container", "safety_camera_container_slide_up"},
            {"view_scroll_speed_limits", "speed_limits_scroll_layout scroll"},
            {"view_search_input", "edit_text close_button hint_text"},
            {"view_search_tab", ""},
            {"view_suggestion", "title subtitle image"},
            {"view_trip_advisor_powered", "title content_text"},
            {"view_trip_advisor_rating_panel", "trip_advisor_panel rating_image reviews_text title content_text"},
            {"view_walking_mode_alert", "no_container yes_container yes no"},
            {"view_working_hour", "day_name day_description"},
    };

    @Test
    public void eachLayoutInflatesWithTheViewsItsCodeLooksUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.CommonTheme_Day);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> faults = new ArrayList<>();
        for (String[] row : LAYOUT_IDS) {
            // Attached to a parent, so that <merge> layouts inflate too.
            ViewGroup parent = new FrameLayout(activity);
            inflater.inflate(R.layout.class.getField(row[0]).getInt(null), parent, true);
            for (String id : row[1].split(" ")) {
                if (!id.isEmpty() && parent.findViewById(R.id.class.getField(id).getInt(null)) == null) {
                    faults.add(row[0] + ": " + id);
                }
            }
        }
        assertEquals(new ArrayList<String>(), faults);
    }
}
