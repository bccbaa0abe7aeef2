package com.valsaren.android.regular;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.internal.FacebookInitProvider;
import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;

import mivono.android.navigationsystem.NavigationSystem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates the regular UI's layouts and checks that each holds the views its code looks up (the
 * table lists, per layout, the ids of findViewById calls in the classes that inflate it and their
 * view holders and base classes, each with the class the code casts it to where it casts; "land/"
 * marks a landscape variant). The regular screens' activities and lists from base and navmiiviews
 * are here too.
 */
@RunWith(RobolectricTestRunner.class)
public class RegularLayoutsTest {

    private static final String[][] LAYOUT_IDS = {
            {"activity_gdpr_consent", "gdpr_consent_accept gdpr_consent_decline"},
            {"activity_in_app_store", "toolbar:Toolbar progress message:TextView container"},
            {"activity_map_reports_list", "toolbar:Toolbar tabs:TabLayout viewpager:ViewPager"},
            {"activity_media_edit", "toolbar:Toolbar container"},
            {"activity_media_playlist", "container insert:AddFloatingActionButton"},
            {"activity_osm_auth", "progress_bar:ProgressBar web_view:WebView retry_button:Button"},
            {"activity_simple", "toolbar:Toolbar container adViewContainer:ViewGroup"},
            {"activity_simple_no_action_bar", "container"},
            {"activity_user_profile_base", "toolbar:Toolbar container"},
            {"dialog_add_playlist", "ok cancel name:EditText"},
            {"dialog_fullscreen_rotation", "fullscreen_cancel_dialog_button:ImageButton fullscreen_rotation_button:ImageButton"},
            {"dialog_media_edit", "text:EditText old_name:Button digit:Button date:Button time:Button ok cancel"},
            {"dialog_profile_loading", ""},
            {"dialog_regular_add_favourite", "name:EditText favorite home work cancel clear_edit"},
            {"dialog_simple", "title yes_button no_button"},
            {"fragment_authorization", "valsaren_sign_up:Button valsaren_log_in facebook_log_in:LoginButton total_distance_value:TextView total_distance_text:TextView valsaren_log_in_text:TextView description_text:TextView"},
            {"fragment_change_password", "old_password:TextView verify_password:TextView new_password:TextView change_password:Button"},
            {"fragment_choose_avatar", "avatar_list:RecyclerView"},
            {"fragment_create_account", "done:Button displayed_name:EditText avatar:ImageView"},
            {"fragment_disclaimer", "disclaimer:WebView buttonTermsOfUse:Button buttonAccept:Button"},
            {"fragment_edit_profile", "log_out:Button delete_account:Button displayed_name:TextView invisible_enabled:SwitchCompat trips_enabled:SwitchCompat background_switch:SwitchCompat full_name:TextView password:TextView email:TextView news_enabled:SwitchCompat valsaren_acc_header:TextView valsaren_user_see_you_header:TextView email_checkbox_text:TextView"},
            {"fragment_fullscreen_basic", "fullscreen_hud_view_pager:ClickableViewPager pagerIndicator:CustomCirclePageIndicator"},
            {"fragment_images", "view_pager:ViewPager page_indicator:CirclePageIndicator"},
            {"fragment_in_car_menu_list", "list:RecyclerView scroll_up scroll_down scroll_indicator:TextView progress status_text:TextView"},
            {"fragment_information_collection", "ok:Button privacy_policy:TextView terms_of_use:TextView"},
            {"fragment_log_in", "log_in restore_password email:EditText password:EditText"},
            {"fragment_media_playlist", "no_items:TextView toolbar:Toolbar insert:AddFloatingActionButton list:RecyclerView"},
            {"fragment_profile", "root_layout refresh_layout:SwipeRefreshLayout progress:ProgressBar avatar:ImageView displayed_name:TextView full_name:TextView score_change_text:TextView rank_value:TextView driver_score_value:TextView driver_score_title:TextView analyzing:ImageView driver_score_layout distance_trips_container statistics distance_value:TextView trips_value:TextView duration_value:TextView top_speed_value:TextView ave_speed_value:TextView miles_to_go_value:TextView miles_to_go_text:TextView miles_to_see_driver_score:TextView average_values_notice:TextView valsaren_rank_text:TextView important_notice_title:TextView important_notice_text:TextView driver_score driver_score_to_go rank_layout trips"},
            {"fragment_profile_changes_phone", "changes_text:TextView"},
            {"fragment_profile_changes_starting_over", "next_button sorry_text:TextView"},
            {"fragment_profile_changes_whats_new", "next_button emoji_100:TextView emoji_lamp:TextView emoji_strong:TextView"},
            {"fragment_restore_password", "email:EditText restore_password:Button restore_main_text:TextView"},
            {"fragment_search_common", "tool_bar:Toolbar recycler_view_common:RecyclerView search_input:SearchInput placeholder"},
            {"fragment_search_eniro", "tool_bar:Toolbar screens_overlay search_input:SearchInput suggestion_list:SimpleRecyclerView viewpager:ViewPager tabs:EniroStateTabLayout start_screen:RecyclerView"},
            {"fragment_search_specific", "tool_bar:Toolbar toolbar_title:TextView recycler_view_specific:RecyclerView"},
            {"fragment_sign_up", "sign_up:Button full_name:TextView email:TextView password:TextView verify_password:TextView news_enabled:SwitchCompat"},
            {"fragment_trip", "score_value:TextView date:TextView distance_value:TextView duration_value:TextView top_speed_value:TextView ave_speed_value:TextView location_a_address:TextView location_a_title:TextView location_a_date:TextView location_b_address:TextView location_b_title:TextView location_b_date:TextView driver_score_layout analyzing:ImageView toolbar:Toolbar"},
            {"fragment_trip_advisor_specific", "tool_bar:Toolbar toolbar_title:TextView recycler_view_specific:RecyclerView show_sort_dialog"},
            {"fragment_trip_list", "list_view:RecyclerView refresh_layout:SwipeRefreshLayout full_loading_layout empty_result_layout toolbar:Toolbar"},
            {"fragment_users_table", "web_view:WebView"},
            {"in_car_splash", "top_text:TextView first_lane:TextView"},
            {"loading_trip_item", ""},
            {"map_reports_thanks_panel", ""},
            {"preference_dialog_edittext_with_spinner", "container:ViewGroup"},
            {"preference_volume", "seekBar:SeekBar min_volume max_volume"},
            {"regular_dialog_reset_share_my_ride", "yes no remember_my_choice:CheckBox"},
            {"regular_dialog_sort_tripadvisor", "distance_button rating_button ranking_button"},
            {"regular_view_battery_progress", "battery_charge_icon battery_progress:ProgressBar"},
            {"search_header", "home:LinearLayout work:LinearLayout parking:LinearLayout fuel:LinearLayout restaurant:LinearLayout cafebar:LinearLayout"},
            {"search_item", "titleText:TextView descriptionText:TextView specialOfferText:TextView statusText:TextView imageView:ImageView country_flag:ImageView"},
            {"search_item_header", "country_name:TextView flag:ImageView main_header_container"},
            {"search_section_header", "textView1:TextView textView2:TextView imageView1:ImageView progress_bar:ProgressBar"},
            {"search_show_more_item", ""},
            {"view_alert_dialog_header_slide_up", "alert_dialog_main_text:TextView alert_dialog_address_text:TextView alert_slide_up_no:ImageView alert_slide_up_yes:WaitingButton alert_text_no alert_text_yes"},
            {"view_bottom_bar", "distance:TextView location:TextView address:TextView country_name:TextView error_message:TextView country_flag:ImageView road_number:RoadNumberView share_my_ride_button:ImageView control_center_button menu_button battery:RegularBatteryProgressView main_switcher:ViewAnimator search_results info_layout bottom_switcher:ViewAnimator top_switcher:ViewAnimator"},
            {"land/view_bottom_bar", "distance:TextView location:TextView address:TextView country_name:TextView country_flag:ImageView road_number:RoadNumberView share_my_ride_button:ImageView control_center_button menu_button battery:RegularBatteryProgressView main_switcher:ViewAnimator search_results info_layout mode_switcher:ViewAnimator"},
            {"view_category_switcher", "specific_category_text:TextView switch_category:SwitchCompat title:TextView content_text:TextView"},
            {"view_cell_eniro_company", "image:ImageView title:TextView category:TextView distance:TextView address:TextView address2:TextView action_navigate action_call action_website main_info_layout"},
            {"view_compass_hud_button", "arrow_compass:ImageView back_compass:HudButton"},
            {"view_control_center", "status_bar_view quick_settings_view:QuickSettingsView min_volume max_volume control_center_mute:ImageButton parent_mute control_center_close:ImageButton parent_close seekBar:SeekBar seekBar_music:SeekBar music_play_arrow:ImageView next:ImageView previous:ImageView music_repeat:TextView music_shuffle:TextView music_playlist:TextView parent_play:ViewGroup parent_previous:ViewGroup parent_next:ViewGroup parent_shuffle:ViewGroup parent_repeat:ViewGroup parent_playlist:ViewGroup music_album_image:ImageView music_name:TextView album_name:TextView current_music_time:TextView max_music_time:TextView"},
            {"view_eniro_first_screen_category_item", "text:TextView image:ImageView"},
            {"view_eniro_first_screen_recent_item", ""},
            {"view_eniro_progress", ""},
            {"view_fragment_help", "contact_facebook contact_twitter contact_support_header tutorial_slide_up tutorial_slide_across tutorial_control tutorial_main_menu tutorial_hud tutorial_speedo contact_facebook_text:TextView contact_twitter_text:TextView"},
            {"view_hud_search_bar", "edit_text:TextView close_button:ImageView search_bar_layout menu_button:ImageButton search_icon:ImageView"},
            {"view_image_page", "imageView:ImageView"},
            {"view_image_with_progress_indicator", "image:ImageView progress_indicator:ProgressBar"},
            {"view_map_error_specific_body", "view_switcher:ViewSwitcher message:EditText error_types_list:LinearLayout submit_layout:ViewGroup cancel_layout:ViewGroup"},
            {"view_map_error_specific_header", "map_report_title:TextView"},
            {"view_map_error_type_list_divider", ""},
            {"view_map_error_type_list_item", "text:TextView"},
            {"view_map_event_specific_body", "map_report_type_left_button:ToggleButton map_report_type_left_button_layout:ViewGroup map_report_type_center_button:ToggleButton map_report_type_center_button_layout:ViewGroup map_report_type_right_button:ToggleButton map_report_type_right_button_layout:ViewGroup map_report_incident_type_text_view:TextView map_report_bottom_text:TextView map_report_layout_left_side_road:ViewGroup map_report_layout_right_side_road:ViewGroup map_report_image_left_side_road:ImageView map_report_image_right_side_road:ImageView map_report_edit_text:EditText map_report_speedlimits_scroll_view:ScrollWIthSpeedLimitsView"},
            {"view_map_event_specific_header", "map_report_title:TextView submit_layout:ViewGroup cancel_layout:ViewGroup"},
            {"view_map_report_list_header", "current_street:TextView map_report_menu_button"},
            {"view_map_report_sent_list", "recycler_view:EmptySupportRecycleView container:PriorityViewContainer empty_view"},
            {"view_map_report_update_button", "text:TextView progress:ProgressBar button:ViewGroup"},
            {"view_map_reports_category_element", "title:TextView"},
            {"view_map_reports_item_element", "title:TextView subtitle:TextView pending_text:TextView image:ImageView"},
            {"view_media_playlist_folder_item", "icon:ImageView sub_icon:ImageView title:TextView subtitle:TextView parent:LinearLayout"},
            {"view_media_playlist_item", "icon:ImageView sub_icon:ImageView title:TextView subtitle:TextView parent:LinearLayout"},
            {"view_menu_header", "mode_switcher:ViewAnimator icon:ImageView username:TextView signin:Button authorized:ViewGroup"},
            {"view_menu_item", "title:TextView badge:TextView"},
            {"view_menu_main", "distance_text:TextView distance_value:TextView list_menu:RecyclerView"},
            {"view_onboarding_welcome", "container next_button title:TextView"},
            {"view_page_eniro", "content:SimpleRecyclerView progress:ProgressBar placeholder placeholder_url:TextView placeholder_phone:TextView placeholder_url_container"},
            {"view_poi_content_w3w", "content_layout:ViewGroup title:TextView content_text:TextView"},
            {"view_poi_description_menu_item", "tap_to_read_more title:TextView content_text:TextView"},
            {"view_poi_foursquare_rating", "rating:TextView title:TextView content_text:TextView"},
            {"view_poi_images", "images_pager:ClickableViewPager page_indicator:CirclePageIndicator previous_button:ImageButton next_button:ImageButton"},
            {"view_poi_info_content_slide_up", "primary_text:TextView fav_checkbox:CheckBox fav_layout main_content:ViewGroup adContainerTop:ViewGroup adContainerBot:ViewGroup elnevia:ElneViaPoiView under_header"},
            {"view_poi_info_header_slide_up", "name_text:TextView primary_text:TextView important_text:TextView pulse_button:PulseButton poi_icon:ImageView text_container:ViewGroup"},
            {"view_poi_menu_category", "title:TextView loading_progress content:LinearLayout header"},
            {"view_poi_menu_item", "view_switcher:ViewAnimator icon_image:ImageView information_layout title:TextView content_text:TextView main_container:ViewGroup action_image:ImageView"},
            {"view_poi_opening_hours", "title:TextView content_text:TextView main_container:ViewGroup action_image:ImageView"},
            {"view_poi_parking_spaces", "progress_bar:ProgressBar total_number_view:TextView available_number_view:TextView header:ViewGroup title:TextView content_text:TextView"},
            {"view_poi_progress", "loading_text:TextView"},
            {"view_poi_route_menu_item", "distance:TextView title:TextView content_text:TextView main_container:ViewGroup action_image:ImageView view_switcher:ViewAnimator icon_image:ImageView information_layout"},
            {"view_poi_slide_up_body", "content:ViewGroup title:TextView subtitle:TextView address:TextView address2:TextView user_name:TextView image:ImageView avatar_view:ImageView call_container:ViewGroup action_call:ImageButton action_walk:ImageButton action_drive:ImageButton action_drive_top:ImageButton action_drive_top_container:ViewGroup link_container:ViewGroup link_cell_owner:ViewGroup phone_number_cell:ViewGroup phone_number_cell_text:TextView web_cell:ViewGroup web_cell_text:TextView email_cell:ViewGroup email_cell_text:TextView save_contact_cell:ViewGroup map_report_container:ViewGroup map_report_cell_owner:ViewGroup map_report_confirm_cell:ViewGroup map_report_cell_text_confirm:TextView map_report_reject_cell:ViewGroup map_report_cell_text_reject:TextView working_hours_container:ViewGroup working_hours_cell:ViewGroup working_hours_status:TextView working_hours_main_text:TextView working_hours_list:RecyclerView working_hours_action_image:ImageView favourites_cell_owner:ViewGroup favourites_save_cell:ViewGroup favourites_save_home:ViewGroup favourites_save_work:ViewGroup route_from_here_cell:ViewGroup birthday_container:ViewGroup birthday_cell:ViewGroup birthday_cell_date:TextView birthday_cell_month:TextView birthday_cell_text:TextView images_container:ViewGroup images_cell:ViewGroup images_pager:ViewPager images_indicator:CustomCirclePageIndicator title_holder"},
            {"view_poi_special_offer", "title:TextView content_text:TextView main_container:ViewGroup action_image:ImageView"},
            {"view_profile_avatar_category", "title:TextView"},
            {"view_profile_avatar_item", "avatar:ImageView"},
            {"view_progress_fullscreen_hud", "fullscreen_hud_progress_current_oval:ImageView fullscreen_hud_progress_linear_with_line:LinearLayout fullscreen_hud_progress_linear_with_passed_line:LinearLayout"},
            {"view_promotion", "title:TextView description:TextView status_text_view:TextView close:ImageButton rating_bar:RatingBar image:ImageView background:ViewGroup url_advert:ImageView"},
            {"view_pulse_button", "content_pulse_button:ImageView shadow_pulse_button:ImageView"},
            {"view_quick_settings", "traffic_jams_button:ImageButton route_type:ImageButton map_type:ImageButton map_overview:ImageButton map_type_ll:LinearLayout map_overview_ll:LinearLayout route_type_ll:LinearLayout traffic_jams_ll:LinearLayout"},
            {"view_red_poi_content_w3w", "title:TextView content_text:TextView content_layout"},
            {"view_regular_map_report_element", "map_report_element_icon:ImageView map_report_element_text:TextView"},
            {"view_regular_map_report_list", "map_report_grid_view:ExpandableHeightGridView"},
            {"view_regular_tripadvisor_item", "statusText:TextView titleText:TextView hint:TextView reviews_text:TextView price_level:TextView rating_image:ImageView"},
            {"view_restore_purchases_eniro", "container next_button switch_restore:CompoundButton"},
            {"view_route_calculating_header_slide_up", "cancel_route_calculation:WaitingButton"},
            {"view_route_overview_content_slide_up", "main_layout:ViewGroup directions:RecyclerView start_demo:LinearLayout alternative_way:LinearLayout clear_route:LinearLayout alternative_way_icon:ImageView demo_route_image:ImageView demo_route_text:TextView parking:ItemMenuInfoPoiRouteView cafe:ItemMenuInfoPoiRouteView fuel:ItemMenuInfoPoiRouteView"},
            {"view_route_overview_navigate", "icon_navigate:ImageView distance_to:TextView road_name:TextView navigate_text:TextView"},
            {"view_route_progress_bar", "progress_current_oval:ImageView progress_linear_with_line:LinearLayout progress_linear_with_passed_line:LineView"},
            {"view_safety_camera_container", "safety_camera_container_slide_up:ViewGroup"},
            {"view_scroll_speed_limits", "speed_limits_scroll_layout:ViewGroup scroll:HorizontalScrollView"},
            {"view_search_input", "edit_text:EditText close_button:ImageView hint_text:TextView"},
            {"view_search_tab", ""},
            {"view_speedometer_hud_button", "speed_unit:TextView speed_value:TextView back_speedometer:HudButton"},
            {"view_suggestion", "title:TextView subtitle:TextView image:ImageView"},
            {"view_trip_advisor_powered", "title:TextView content_text:TextView"},
            {"view_trip_advisor_rating_panel", "trip_advisor_panel rating_image:ImageView reviews_text:TextView title:TextView content_text:TextView"},
            {"view_trip_item", "duration:TextView distance:TextView date:TextView location_a_title:TextView location_a_address:TextView location_b_title:TextView location_b_address:TextView score_value:TextView analyzing:ImageView"},
            {"view_waiting_button", "waiting_progress:WaitingProgressBar waiting_icon:ImageView timer:TextView"},
            {"view_walking_mode_alert", "no_container:ViewGroup yes_container:ViewGroup yes:ImageView no:ImageView"},
            {"view_working_hour", "day_name:TextView day_description:TextView"},
            {"view_zoom_hud_buttons", "zoom_in:HudButton zoom_out:HudButton"},
    };

    @After
    public void shutNavigationSystem() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void eachLayoutInflatesWithTheViewsItsCodeLooksUp() throws Exception {
        // The HUD's views (the control center's quick settings) are inflated while the navigation
        // system runs; the Facebook login button needs the SDK that a device starts through the
        // manifest's provider (the host creates no providers at start).
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.valsaren.android.FacebookInitProvider");
        shutNavigationSystem(); // one left by an earlier test
        app.initializeLibs();
        for (int i = 0; i < 3000 && !app.isSdkInitialized(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.CommonTheme_Day);
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        LayoutInflater landInflater = LayoutInflater.from(new ContextThemeWrapper(activity.createConfigurationContext(land), R.style.CommonTheme_Day));
        List<String> faults = new ArrayList<>();
        for (String[] row : LAYOUT_IDS) {
            // Attached to a parent, so that <merge> layouts inflate too.
            ViewGroup parent = new FrameLayout(activity);
            LayoutInflater inflater = row[0].startsWith("land/") ? landInflater : LayoutInflater.from(activity);
            try {
                inflater.inflate(R.layout.class.getField(row[0].replace("land/", "")).getInt(null), parent, true);
            } catch (InflateException e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                faults.add(row[0] + ": " + cause);
                continue;
            }
            for (String idAndClass : row[1].split(" ")) {
                String[] parts = idAndClass.split(":");
                View view = idAndClass.isEmpty() ? parent : parent.findViewById(R.id.class.getField(parts[0]).getInt(null));
                if (view == null || parts.length > 1 && !isA(view.getClass(), parts[1])) {
                    faults.add(row[0] + ": " + idAndClass + (view == null ? "" : " is " + view.getClass().getSimpleName()));
                }
            }
        }
        assertEquals(new ArrayList<String>(), faults);
    }

    private static boolean isA(Class<?> type, String simpleName) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().equals(simpleName)) {
                return true;
            }
            for (Class<?> i : c.getInterfaces()) {
                if (i.getSimpleName().equals(simpleName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
