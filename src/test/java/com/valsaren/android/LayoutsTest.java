package com.valsaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The layouts of base, in_car, navmiiviews and components inflate with the views their code looks
 * up, each of the class the code casts it to; the data-binding layouts bind through DataBindingUtil
 * into their generated classes.
 */
@RunWith(RobolectricTestRunner.class)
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
            "fragment_in_car_main_menu_view_pager main_menu_date:TextView main_menu_time:TextView main_menu_battery:InCarBatteryProgressView pager:ViewPager pager_indicator:CirclePageIndicator",
            "fragment_in_car_map_report_list map_report_grid_view:ExpandableHeightGridView",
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
            "inappstore_application_update description:TextView update_version:TextView open_in_play_store:Button",
            "inappstore_country_content_item title_text_view:TextView icon_image_view:ImageView teaser_text_view:TextView action_button:ProductActionButton",
            "inappstore_country_header version_view_animator:ViewAnimator version:TextView install_or_update:Button action_button:Button title_text_view:TextView screenshot_image_view:ImageView rating:RatingBar",
            "inappstore_country_section title_text_view:TextView",
            "inappstore_default_list_placeholder",
            "inappstore_list_item icon_image_view:ImageView title_text_view:TextView event_count_view event_count_text_view:TextView divider_view status_text:TextView download:ImageView action_button:ProductActionButton",
            "inappstore_list_section title_text_view:TextView",
            "inappstore_no_updates",
            "inappstore_product_action_panel view_animator:ViewAnimator buy_and_download:Button title:TextView subtitle:TextView buttons_view_animator:ViewAnimator action_button:ProductActionButton resume_button cancel_button",
            "inappstore_product_content_item icon_image_view:ImageView title_text_view:TextView description_text_view:TextView install_button:ProductActionButton",
            "inappstore_product_contents_title",
            "inappstore_product_description play_sample_button:Button screenshots_container screenshots_page_indicator screenshots_view_pager:ViewPager description_text_view:TextView contents_status_text_view:TextView",
            "inappstore_product_title",
            "inappstore_updates_section title:TextView update_all:ImageButton",
            "list_item_with_status title_text_view:TextView status_text_view:TextView",
            "poi_marker value:TextView",
            "speed_limit_sign_eu view_speed_limit:TextView",
            "speed_limit_sign_us view_speed_limit:TextView",
            "view_in_car_base_info_poi_page description:TextView set_as_home:MenuInfoItemView set_as_work:MenuInfoItemView add_favourite:MenuInfoCheckableActionView",
            "view_in_car_location_pin",
            "view_in_car_options_poi_page location:MenuInfoItemView set_my_position_here:MenuInfoItemView route_from_here:MenuInfoItemView",
            "view_in_car_route_overview_full_info_options_page demo_route:MenuInfoItemView alternative_route:MenuInfoItemView clear_route:MenuInfoItemView",
            "view_in_car_search_item title:TextView tint:TextView distance:TextView icon:ImageView",
            "view_in_car_whats_nearby_poi_page parking:MenuInfoItemView food:MenuInfoItemView fuel:MenuInfoItemView elnevia:TextView",
            "view_item_log message:TextView date:TextView",
            "view_tutorial_hud tutorial_control tutorial_search_bar:HudSearchBarView",
            "view_tutorial_menu content_container:ViewGroup text:TextView",
            "view_tutorial_control content_container:ViewGroup text:TextView",
            "view_tutorial_slide_up container:ViewGroup tutorial_text:TextView",
            "view_tutorial_slide_across container:ViewGroup tutorial_text:TextView",
            "view_tutorial_speedo container:ViewGroup speedo_container:ViewGroup tutorial_speedometer_button:Speedometer",
    };

    /**
     * A data-binding layout, the generated class that binds it (a LandImpl binds the landscape
     * file), then the view fields that class leaves null by design, each after a "-".
     */
    private static final String[] BINDINGS = {
            "fragment_default_hud FragmentDefaultHudBindingLandImpl",
            "fragment_default_hud FragmentDefaultHudBindingImpl",
            "fragment_fullscreen_hud_classic_speedometer FragmentFullscreenHudClassicSpeedometerBindingLandImpl",
            "fragment_fullscreen_hud_classic_speedometer FragmentFullscreenHudClassicSpeedometerBindingImpl -subContainerHide -subContainerSpeedometer",
            "fragment_fullscreen_hud_modern_blue_speedometer FragmentFullscreenHudModernBlueSpeedometerBindingLandImpl",
            "fragment_fullscreen_hud_modern_blue_speedometer FragmentFullscreenHudModernBlueSpeedometerBindingImpl -subContainerHide -subContainerSpeedometer",
            "fragment_fullscreen_hud_modern_red_speedometer FragmentFullscreenHudModernRedSpeedometerBindingLandImpl",
            "fragment_fullscreen_hud_modern_red_speedometer FragmentFullscreenHudModernRedSpeedometerBindingImpl -subContainerHide -subContainerSpeedometer",
            "fragment_fullscreen_hud_simple_with_direction FragmentFullscreenHudSimpleWithDirectionBindingLandImpl",
            "fragment_fullscreen_hud_simple_with_direction FragmentFullscreenHudSimpleWithDirectionBindingImpl",
            "fragment_fullscreen_hud_simple_with_speed FragmentFullscreenHudSimpleWithSpeedBindingLandImpl",
            "fragment_fullscreen_hud_simple_with_speed FragmentFullscreenHudSimpleWithSpeedBindingImpl",
            "fragment_in_car_hud FragmentInCarHudBindingImpl",
            "fragment_in_car_share_my_ride FragmentInCarShareMyRideBindingImpl",
            "fragment_progress_pane FragmentProgressPaneBindingImpl",
            "fragment_transfer_description FragmentTransferDescriptionBindingImpl",
            "fragment_transfer_onboarding FragmentTransferOnboardingBindingImpl",
            "fragment_transfer_restore FragmentTransferRestoreBindingImpl",
            "fragment_transfer_unified FragmentTransferUnifiedBindingImpl",
            "in_car_view_safety_camera_alert InCarViewSafetyCameraAlertBindingImpl",
            "progress_slide_up_body ProgressSlideUpBodyBindingImpl",
            "progress_slide_up_header ProgressSlideUpHeaderBindingImpl",
            "view_eniro_first_screen_header ViewEniroFirstScreenHeaderBindingImpl",
            "view_fullscreen_hud_bottom_bar ViewFullscreenHudBottomBarBindingLandImpl",
            "view_fullscreen_hud_bottom_bar ViewFullscreenHudBottomBarBindingImpl",
            "view_fullscreen_hud_bottom_bar_first_screen ViewFullscreenHudBottomBarFirstScreenBindingLandImpl",
            "view_fullscreen_hud_bottom_bar_first_screen ViewFullscreenHudBottomBarFirstScreenBindingImpl",
            "view_fullscreen_hud_camera_with_speedlimit ViewFullscreenHudCameraWithSpeedlimitBindingLandImpl",
            "view_fullscreen_hud_camera_with_speedlimit ViewFullscreenHudCameraWithSpeedlimitBindingImpl",
            "view_fullscreen_hud_progress_with_binding ViewFullscreenHudProgressWithBindingBindingImpl",
            "view_fullscreen_hud_simple_with_direction ViewFullscreenHudSimpleWithDirectionBindingLandImpl",
            "view_fullscreen_hud_simple_with_direction ViewFullscreenHudSimpleWithDirectionBindingImpl",
            "view_fullscreen_hud_simple_with_speed ViewFullscreenHudSimpleWithSpeedBindingLandImpl",
            "view_fullscreen_hud_simple_with_speed ViewFullscreenHudSimpleWithSpeedBindingImpl",
            "view_fullscreen_hud_speedlimit_control_warning ViewFullscreenHudSpeedlimitControlWarningBindingImpl",
            "view_fullscreen_hud_with_blue_speedometer ViewFullscreenHudWithBlueSpeedometerBindingLandImpl -cameraWithSpeedlimit",
            "view_fullscreen_hud_with_blue_speedometer ViewFullscreenHudWithBlueSpeedometerBindingImpl",
            "view_fullscreen_hud_with_classic_speedometer ViewFullscreenHudWithClassicSpeedometerBindingImpl",
            "view_fullscreen_hud_with_red_speedometer ViewFullscreenHudWithRedSpeedometerBindingLandImpl -cameraWithSpeedlimit",
            "view_fullscreen_hud_with_red_speedometer ViewFullscreenHudWithRedSpeedometerBindingImpl",
            "view_in_car_bottom_current_street ViewInCarBottomCurrentStreetBindingImpl",
            "view_in_car_motorway ViewInCarMotorwayBindingImpl",
            "view_in_car_offer_changing_route ViewInCarOfferChangingRouteBindingImpl",
            "view_in_car_poi_info_panel ViewInCarPoiInfoPanelBindingImpl",
            "view_in_car_regular_left_bar ViewInCarRegularLeftBarBindingImpl",
            "view_in_car_regular_top_next_road_info ViewInCarRegularTopNextRoadInfoBindingImpl",
            "view_in_car_route_item ViewInCarRouteItemBindingImpl",
            "view_in_car_route_overview ViewInCarRouteOverviewBindingImpl",
            "view_in_car_time_changed ViewInCarTimeChangedBindingImpl",
            "view_motorway_top_banner ViewMotorwayTopBannerBindingImpl",
            "view_regular_top_navigation_bar ViewRegularTopNavigationBarBindingLandImpl -cardView -space",
            "view_regular_top_navigation_bar ViewRegularTopNavigationBarBindingImpl -spacing -topNavBarArrivalLayout -topNavBarArrivalTW -topNavBarBackgroundImageView -topNavBarLeftLayout -topNavBarLeftTW",
            "view_route_overview_header_slide_up ViewRouteOverviewHeaderSlideUpBindingLandImpl -linearLayout",
            "view_route_overview_header_slide_up ViewRouteOverviewHeaderSlideUpBindingImpl -timeToGo",
    };

    @Test
    public void bindingLayoutsBindEveryViewOfTheirGeneratedClass() throws IllegalAccessException {
        Application app = RuntimeEnvironment.getApplication();
        for (String row : BINDINGS) {
            List<String> fields = Arrays.asList(row.split(" "));
            Configuration config = new Configuration(app.getResources().getConfiguration());
            config.orientation = fields.get(1).endsWith("LandImpl") ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
            Context context = new ContextThemeWrapper(app.createConfigurationContext(config), R.style.AppTheme);
            int layout = context.getResources().getIdentifier(fields.get(0), "layout", context.getPackageName());
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layout, new FrameLayout(context), false);
            assertEquals(row, fields.get(1), binding.getClass().getSimpleName());
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && (View.class.isAssignableFrom(field.getType()) || field.getType() == ViewStubProxy.class)) {
                        field.setAccessible(true);
                        assertEquals(row + ": " + field.getName(), fields.contains("-" + field.getName()), field.get(binding) == null);
                    }
                }
            }
        }
    }

    /** Views that inflate one of these layouts themselves and look up its views in their own code. */
    private static final String[] VIEWS = {
            "navmiiviews:views.in_car.preferences.CategoryPreferenceView",
            "navmiiviews:views.in_car.preferences.CheckBoxPreferenceView",
            "navmiiviews:views.in_car.preferences.ItemPreferenceView",
            "navmiiviews:views.in_car.preferences.SeekBarPreferenceView",
            "base.hud.safety_cam.SafetyCameraAlertViewInCar",
            "base.inappstore.SearchInputAppStore",
            "base.map.elements.poi_balloon.BalloonView",
            "base.map.elements.route_balloon.RouteBalloonView",
            "in_car.disclamer.InCarDisclaimerView",
            "in_car.hud.motorway.Motorway",
            "in_car.hud.navigation_info.RegularLeftView",
            "in_car.hud.poi_info.left_panel.PoiInfoView",
            "in_car.hud.restore_route.RestoreRouteLeftPanel",
            "in_car.hud.route_calculating.RouteCalculatingView",
            "in_car.hud.route_overview.direction.RouteDirectionView",
            "in_car.hud.time_changed.TimeChangedLeftPanel",
            "in_car.map_reports.list.InCarMapReportElementView",
            "in_car.menu.pages.ButtonView",
            "in_car.menu.pages.PageContainer",
            "in_car.search.all_in_search.AllSearchCategoryView",
            "in_car.search.all_in_search.AllSearchItemView",
            "in_car.search.all_in_search.AllSearchShowMoreView",
            "in_car.search.all_in_search.right_drawer.MainMenuRightSearchView",
            "in_car.search.trip_advisor.TripAdvisorCategoryView",
            "in_car.search.trip_advisor.TripAdvisorItemView",
            "in_car.share_my_ride.ShareMyRidePanel",
            "in_car.hud.changing_route.OfferChangingRoute",
            "in_car.hud.route_overview.RouteOverviewLeftView",
            "regular.fullscreen.AutosizeSpeedLimitControlWarningView",
    };

    @Test
    public void viewsFindTheirViewsInTheLayoutsTheyInflate() throws ReflectiveOperationException {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        for (String name : VIEWS) {
            String className = name.startsWith("navmiiviews:")
                    ? "com.rentanex.android.navmiiviews." + name.substring(12) : "com.valsaren.android." + name;
            View view = (View) Class.forName(className).getConstructor(Context.class, AttributeSet.class).newInstance(context, null);
            assertTrue(name, ((ViewGroup) view).getChildCount() > 0);
        }
    }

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
