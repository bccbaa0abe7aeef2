package com.valsaren.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The layouts of base, in_car, navmiiviews and components inflate with the views their code looks
 * up, each of the class the code casts it to.
 */
// Application: the plain one until ValsarenApplication is in the build.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    /** A layout, then the ids its code finds, with the class each is cast to where it is cast. */
    private static final String[] LAYOUTS = {
            "dialog_calculating_choice remake_route add_waypoint_to_route add_waypoint_after add_waypoint_before close_button",
            "dialog_change_product_path progress_container list_view:ListView cancel_button:Button help_text_view:TextView progress_bar:ProgressBar progress_text_view:TextView",
            "dialog_edit_text ok cancel clear title:TextView input_field:EditText",
            "dialog_in_car_about content:TextView ok",
            "dialog_in_car_add_favourite name:EditText favorite home work cancel clear_edit",
            "dialog_in_car_clear_recents yes no",
            "dialog_in_car_device_id ok content:TextView",
            "dialog_in_car_offer_toll_roads toll_roads_info:TextView yes:ProgressButton no:ProgressButton remember_my_choice:CheckBox",
            "dialog_in_car_reset_share_my_ride yes no remember_my_choice",
            "dialog_sort_tripadvisor distance_button ranking_button rating_button close_button",
            "dialog_start_location_choice gps_location_button custom_location_button close_button",
            "fragment_in_car_all_search greeting_layout:ViewGroup greeting_image:ImageView greeting_text:TextView no_results_found_text:TextView search_for_other_results:ViewGroup search_for_other_results_button:ImageButton search_for_other_results_text:TextView search_for_other_image:ImageView list:RecyclerView scroll_up scroll_down scroll_indicator:TextView progress status_text:TextView",
            "fragment_in_car_full_screen_message message:TextView",
            "fragment_in_car_main_menu_search_progress cancelButton",
            "fragment_in_car_map_report_specific map_report_type_left_button:ToggleButton map_report_type_left_button_layout:ViewGroup map_report_type_center_button:ToggleButton map_report_type_center_button_layout:ViewGroup map_report_type_right_button:ToggleButton map_report_type_right_button_layout:ViewGroup map_report_incident_type_text_view:TextView map_report_bottom_text:TextView map_report_layout_left_side_road:ViewGroup map_report_layout_right_side_road:ViewGroup map_report_image_left_side_road:ImageView map_report_image_right_side_road:ImageView map_report_location_name:TextView add_to_map_button",
            "fragment_in_car_navigate_to_view_pager pager:ViewPager pager_indicator:CirclePageIndicator",
            "fragment_inappstore_country item_list_view:RecyclerView placeholder_container:ViewGroup",
            "fragment_inappstore_entry_welcome welcome_page_container welcome_text_view:TextView header_known_user header_unknown_user known_user_title_text_view:TextView user_image_view:ImageView download_maps_button:Button",
            "fragment_inappstore_item_selection item_list_view:RecyclerView placeholder_container:ViewGroup search_input:SearchView search_progress_bar:ProgressBar",
            "fragment_inappstore_unknown_country search_button:Button",
            "fragment_log recycler_view:RecyclerView",
            "fragment_map map_view:MapView map_elements:MapElementsViewer",
            "fragment_regression graph:GraphView",
            "in_car_dialog_simple yes_button:ProgressButton no_button:ProgressButton title:TextView",
            "in_car_view_safety_camera_label safety_cam_label_background safety_camera_speed_limit:AutoResizeTextView safety_cam_label_space:Space",
            "inappstore_application_update description:TextView update_version:TextView open_in_play_store:Button",
            "inappstore_country_header version_view_animator:ViewAnimator version:TextView install_or_update:Button action_button:Button title_text_view:TextView screenshot_image_view:ImageView rating:RatingBar",
            "inappstore_country_section title_text_view:TextView",
            "inappstore_default_list_placeholder",
            "inappstore_list_section title_text_view:TextView",
            "inappstore_no_updates",
            "inappstore_product_contents_title",
            "inappstore_product_description play_sample_button:Button screenshots_container screenshots_page_indicator screenshots_view_pager:ViewPager description_text_view:TextView contents_status_text_view:TextView",
            "inappstore_product_title",
            "inappstore_updates_section title:TextView update_all:ImageButton",
            "list_item_with_status title_text_view:TextView status_text_view:TextView",
            "main_menu_page_element button_text:TextView button_icon:ImageButton",
            "poi_marker value:TextView",
            "speed_limit_sign_eu view_speed_limit:TextView",
            "speed_limit_sign_us view_speed_limit:TextView",
            "view_balloon balloonDistance:TextView balloonName:TextView balloonAddress:TextView",
            "view_battery_progress",
            "view_in_car_action_bar_left_layout action_title:TextView action_search search_text:EditText trip_advisor:TripAdvisorActionBar search_clear_button:ImageButton action_elements_layout:ViewGroup",
            "view_in_car_action_bar_right_layout action_elements_layout:ViewGroup micro_info:TextView",
            "view_in_car_action_bar_trip_advisor trip_advisor_title:TextView powered_by:TextView",
            "view_in_car_allsearch_category title:TextView result_count:TextView icon:ImageView progress:ProgressBar",
            "view_in_car_allsearch_item title:TextView tint:TextView distance:TextView icon:ImageView",
            "view_in_car_allsearch_show_more title:TextView",
            "view_in_car_buttom_progress image:ImageView text:TextView progress:ProgressBar",
            "view_in_car_category_preference title:AutoResizeTextView",
            "view_in_car_check_box_preference title:TextView icon:ImageView switch_view:SwitchView hint:TextView",
            "view_in_car_country_info_panel mode_switcher:HudSwitcher error_text:TextView country_text:TextView flag_image:ImageView info_layout",
            "view_in_car_disclaimer info_scroll:BaseScrollView in_car_disclaimer:TextView in_car_scroll_up:ImageButton in_car_scroll_down:ImageButton in_car_disclaimer_agree:Button in_car_disclaimer_terms_of_use:Button",
            "view_in_car_item_preference title:TextView icon:ImageView action_icon:ImageView hint:TextView",
            "view_in_car_location_pin",
            "view_in_car_main_menu_action_bar action_bar_right_view:ActionBarRightView action_bar_left_view:ActionBarLeftView action_back_arrow:ImageButton",
            "view_in_car_main_menu_container drawer_layout:DrawerLayout right_drawer_container:FrameLayout main_menu_action_bar:ActionBarMainMenu main_menu_fragment_container",
            "view_in_car_ok_panel icon:ImageView title:TextView background:LinearLayout",
            "view_in_car_options_poi_page location:MenuInfoItemView set_my_position_here:MenuInfoItemView route_from_here:MenuInfoItemView",
            "view_in_car_poi_info_checkable_action action_button:ImageView title:TextView tint:TextView right_text:TextView icon:ImageView mode_switcher:ViewAnimator progress_view:ProgressBar",
            "view_in_car_poi_info_item title:TextView tint:TextView right_text:TextView icon:ImageView mode_switcher:ViewAnimator progress_view:ProgressBar",
            "view_in_car_progress_bar fullscreen_hud_progress_current_oval:ImageView fullscreen_hud_progress_linear_with_line:LinearLayout fullscreen_hud_progress_linear_with_passed_line:LinearLayout",
            "view_in_car_regular_map_report_element map_report_element_icon:ImageView map_report_element_text:TextView",
            "view_in_car_restore_route poi_info_text:TextView offer_restore_route_yes:ProgressButton offer_restore_route_no:ProgressButton",
            "view_in_car_route_button wrapper_layout:ViewGroup text:TextView icon:ImageView bottom_divider",
            "view_in_car_route_calculating cancel_button final_location:TextView progress_view:ProgressBar",
            "view_in_car_route_directions_item icon:ImageView distance:TextView title:TextView road_icon:ImageView",
            "view_in_car_route_information category_via:ViewGroup view_directions:RouteDetailsButton start_demo_route:RouteDetailsButton alternative_route:RouteDetailsButton clear_route:RouteDetailsButton alternative_layout:ViewGroup clear_route_layout:ViewGroup via_information:TextView toll_roads_image:ImageView view_directions_layout start_demo_route_layout",
            "view_in_car_route_number title:TextView layout:FrameLayout",
            "view_in_car_route_overview_full_info_options_page demo_route:MenuInfoItemView alternative_route:MenuInfoItemView clear_route:MenuInfoItemView",
            "view_in_car_search_element search_title:TextView search_result_count:TextView search_icon:ImageView searching_progress:ProgressBar",
            "view_in_car_search_item title:TextView tint:TextView distance:TextView icon:ImageView",
            "view_in_car_seek_bar_preference progress_view:SeekBar hint:TextView",
            "view_in_car_share_my_ride_panel close_button main_layout:ViewGroup",
            "view_in_car_top_info_panel distance:TextView location:TextView",
            "view_in_car_tripadvisor_category title:TextView icon:ImageView",
            "view_in_car_tripadvisor_item title:TextView hint:TextView distance:TextView reviews_text:TextView price_level:TextView rating_image:ImageView",
            "view_in_car_warning_collision warning_arrows:ImageView",
            "view_in_car_warning_leaving_lane warning_leaving_lane_image:ImageView warning_leaving_lane_exclamation:ImageView contentLayout:FrameLayout",
            "view_in_car_whats_nearby_poi_page parking:MenuInfoItemView food:MenuInfoItemView fuel:MenuInfoItemView elnevia:TextView",
            "view_item_log message:TextView date:TextView",
            "view_main_menu_container_page main_menu_page_container:LinearLayout",
            "view_route_balloon balloonTimePlus:TextView main_layout",
            "view_route_progress start_oval:ImageView finish_oval:ImageView progress_oval:ImageView main_line:ImageView passed_line:LineView",
            "view_search_input_app_store edit_text:EditText close_button:ImageView hint_text:TextView",
            "view_speed_limit_control speed_limit_value:TextView speed_limit_unit:TextView",
            "view_switch circles_layout:ViewGroup circle_off circle_on line_off line_on",
            "view_tutorial_hud tutorial_control tutorial_search_bar:HudSearchBarView",
            "view_tutorial_menu content_container:ViewGroup text:TextView",
            "view_tutorial_control content_container:ViewGroup text:TextView",
            "view_tutorial_slide_up container:ViewGroup tutorial_text:TextView",
            "view_tutorial_slide_across container:ViewGroup tutorial_text:TextView",
            "view_tutorial_speedo container:ViewGroup speedo_container:ViewGroup tutorial_speedometer_button:Speedometer",
    };

    @Test
    public void layoutsInflateWithTheViewsTheirCodeLooksUp() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Resources res = context.getResources();
        for (String row : LAYOUTS) {
            String[] fields = row.split(" ");
            FrameLayout parent = new FrameLayout(context);
            LayoutInflater.from(context).inflate(res.getIdentifier(fields[0], "layout", context.getPackageName()), parent, true);
            for (int i = 1; i < fields.length; i++) {
                String[] idAndClass = fields[i].split(":");
                View view = parent.findViewById(res.getIdentifier(idAndClass[0], "id", context.getPackageName()));
                assertNotNull(row + ": " + idAndClass[0], view);
                assertTrue(row + ": " + fields[i], idAndClass.length == 1 || isA(view.getClass(), idAndClass[1]));
            }
        }
    }

    private static boolean isA(Class<?> type, String simpleName) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }
}
