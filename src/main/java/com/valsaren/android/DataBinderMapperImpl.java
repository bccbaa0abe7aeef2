/*
 * Resolves the app's data-bound layouts to their binding classes, and maps binding-variable ids
 * and view tag strings to names and layout ids. A layout resource id is first narrowed through a
 * static table to a small internal number from 1 to 39. getDataBinder then switches on that number
 * and reads the root view's tag to choose the default or the landscape binding implementation.
 * getLayoutId works the other way, from a tag string back to the resource id, and
 * convertBrIdToString turns a numeric variable id into its name. Every table is static, filled
 * once in a class initializer and only read afterwards, so instances carry no state of their own.
 */
package com.valsaren.android;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.databinding.FragmentDefaultHudBindingImpl;
import com.valsaren.android.databinding.FragmentDefaultHudBindingLandImpl;
import com.valsaren.android.databinding.FragmentFullscreenHudClassicSpeedometerBindingImpl;
import com.valsaren.android.databinding.FragmentFullscreenHudClassicSpeedometerBindingLandImpl;
import com.valsaren.android.databinding.FragmentFullscreenHudModernBlueSpeedometerBindingImpl;
import com.valsaren.android.databinding.FragmentFullscreenHudModernBlueSpeedometerBindingLandImpl;
import com.valsaren.android.databinding.FragmentFullscreenHudModernRedSpeedometerBindingImpl;
import com.valsaren.android.databinding.FragmentFullscreenHudModernRedSpeedometerBindingLandImpl;
import com.valsaren.android.databinding.FragmentFullscreenHudSimpleWithDirectionBindingImpl;
import com.valsaren.android.databinding.FragmentFullscreenHudSimpleWithDirectionBindingLandImpl;
import com.valsaren.android.databinding.FragmentFullscreenHudSimpleWithSpeedBindingImpl;
import com.valsaren.android.databinding.FragmentFullscreenHudSimpleWithSpeedBindingLandImpl;
import com.valsaren.android.databinding.FragmentInCarHudBindingImpl;
import com.valsaren.android.databinding.FragmentInCarShareMyRideBindingImpl;
import com.valsaren.android.databinding.FragmentProgressPaneBindingImpl;
import com.valsaren.android.databinding.FragmentTransferDescriptionBindingImpl;
import com.valsaren.android.databinding.FragmentTransferOnboardingBindingImpl;
import com.valsaren.android.databinding.FragmentTransferRestoreBindingImpl;
import com.valsaren.android.databinding.FragmentTransferUnifiedBindingImpl;
import com.valsaren.android.databinding.InCarViewSafetyCameraAlertBindingImpl;
import com.valsaren.android.databinding.ProgressSlideUpBodyBindingImpl;
import com.valsaren.android.databinding.ProgressSlideUpHeaderBindingImpl;
import com.valsaren.android.databinding.ViewEniroFirstScreenHeaderBindingImpl;
import com.valsaren.android.databinding.ViewFullscreenHudBottomBarBindingImpl;
import com.valsaren.android.databinding.ViewFullscreenHudBottomBarBindingLandImpl;
import com.valsaren.android.databinding.ViewFullscreenHudBottomBarFirstScreenBindingImpl;
import com.valsaren.android.databinding.ViewFullscreenHudBottomBarFirstScreenBindingLandImpl;
import com.valsaren.android.databinding.ViewFullscreenHudCameraWithSpeedlimitBindingImpl;
import com.valsaren.android.databinding.ViewFullscreenHudCameraWithSpeedlimitBindingLandImpl;
import com.valsaren.android.databinding.ViewFullscreenHudProgressWithBindingBindingImpl;
import com.valsaren.android.databinding.ViewFullscreenHudSimpleWithDirectionBindingImpl;
import com.valsaren.android.databinding.ViewFullscreenHudSimpleWithDirectionBindingLandImpl;
import com.valsaren.android.databinding.ViewFullscreenHudSimpleWithSpeedBindingImpl;
import com.valsaren.android.databinding.ViewFullscreenHudSimpleWithSpeedBindingLandImpl;
import com.valsaren.android.databinding.ViewFullscreenHudSpeedlimitControlWarningBindingImpl;
import com.valsaren.android.databinding.ViewFullscreenHudWithBlueSpeedometerBindingImpl;
import com.valsaren.android.databinding.ViewFullscreenHudWithBlueSpeedometerBindingLandImpl;
import com.valsaren.android.databinding.ViewFullscreenHudWithClassicSpeedometerBindingImpl;
import com.valsaren.android.databinding.ViewFullscreenHudWithRedSpeedometerBindingImpl;
import com.valsaren.android.databinding.ViewFullscreenHudWithRedSpeedometerBindingLandImpl;
import com.valsaren.android.databinding.ViewInCarBottomCurrentStreetBindingImpl;
import com.valsaren.android.databinding.ViewInCarMotorwayBindingImpl;
import com.valsaren.android.databinding.ViewInCarOfferChangingRouteBindingImpl;
import com.valsaren.android.databinding.ViewInCarPoiInfoPanelBindingImpl;
import com.valsaren.android.databinding.ViewInCarRegularLeftBarBindingImpl;
import com.valsaren.android.databinding.ViewInCarRegularTopNextRoadInfoBindingImpl;
import com.valsaren.android.databinding.ViewInCarRouteItemBindingImpl;
import com.valsaren.android.databinding.ViewInCarRouteOverviewBindingImpl;
import com.valsaren.android.databinding.ViewInCarTimeChangedBindingImpl;
import com.valsaren.android.databinding.ViewMotorwayTopBannerBindingImpl;
import com.valsaren.android.databinding.ViewRegularTopNavigationBarBindingImpl;
import com.valsaren.android.databinding.ViewRegularTopNavigationBarBindingLandImpl;
import com.valsaren.android.databinding.ViewRouteOverviewHeaderSlideUpBindingImpl;
import com.valsaren.android.databinding.ViewRouteOverviewHeaderSlideUpBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lookups split their outcomes in two ways. An id or tag outside the tables yields a neutral
 * value: null from the binder and name methods, 0 from getLayoutId. A layout that is listed but
 * whose view has a missing or unexpected tag throws instead. A caller can therefore tell "not a
 * layout of this mapper" apart from "a layout of this mapper with a malformed view".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal numbers start at 1 and run without gaps to 39. SparseIntArray.get reports a missing
   * key as 0, and getDataBinder treats anything not above 0 as an unknown layout, so 0 must never
   * be used here. A new layout needs an unused number here, a put call in the static block below
   * and a case in the switch of getDataBinder; missing any one of the three leaves the layout
   * unresolvable.
   */
  private static final int LAYOUT_FRAGMENTDEFAULTHUD = 1;

  private static final int LAYOUT_FRAGMENTFULLSCREENHUDCLASSICSPEEDOMETER = 2;

  private static final int LAYOUT_FRAGMENTFULLSCREENHUDMODERNBLUESPEEDOMETER = 3;

  private static final int LAYOUT_FRAGMENTFULLSCREENHUDMODERNREDSPEEDOMETER = 4;

  private static final int LAYOUT_FRAGMENTFULLSCREENHUDSIMPLEWITHDIRECTION = 5;

  private static final int LAYOUT_FRAGMENTFULLSCREENHUDSIMPLEWITHSPEED = 6;

  /**
   * From this number on, several layouts have only a default-folder variant, while numbers 1 to 6
   * all accept both a default and a landscape tag.
   */
  private static final int LAYOUT_FRAGMENTINCARHUD = 7;

  private static final int LAYOUT_FRAGMENTINCARSHAREMYRIDE = 8;

  private static final int LAYOUT_FRAGMENTPROGRESSPANE = 9;

  private static final int LAYOUT_FRAGMENTTRANSFERDESCRIPTION = 10;

  private static final int LAYOUT_FRAGMENTTRANSFERONBOARDING = 11;

  private static final int LAYOUT_FRAGMENTTRANSFERRESTORE = 12;

  private static final int LAYOUT_FRAGMENTTRANSFERUNIFIED = 13;

  private static final int LAYOUT_INCARVIEWSAFETYCAMERAALERT = 14;

  private static final int LAYOUT_PROGRESSSLIDEUPBODY = 15;

  private static final int LAYOUT_PROGRESSSLIDEUPHEADER = 16;

  private static final int LAYOUT_VIEWENIROFIRSTSCREENHEADER = 17;

  private static final int LAYOUT_VIEWFULLSCREENHUDBOTTOMBAR = 18;

  private static final int LAYOUT_VIEWFULLSCREENHUDBOTTOMBARFIRSTSCREEN = 19;

  private static final int LAYOUT_VIEWFULLSCREENHUDCAMERAWITHSPEEDLIMIT = 20;

  private static final int LAYOUT_VIEWFULLSCREENHUDPROGRESSWITHBINDING = 21;

  private static final int LAYOUT_VIEWFULLSCREENHUDSIMPLEWITHDIRECTION = 22;

  private static final int LAYOUT_VIEWFULLSCREENHUDSIMPLEWITHSPEED = 23;

  private static final int LAYOUT_VIEWFULLSCREENHUDSPEEDLIMITCONTROLWARNING = 24;

  private static final int LAYOUT_VIEWFULLSCREENHUDWITHBLUESPEEDOMETER = 25;

  private static final int LAYOUT_VIEWFULLSCREENHUDWITHCLASSICSPEEDOMETER = 26;

  private static final int LAYOUT_VIEWFULLSCREENHUDWITHREDSPEEDOMETER = 27;

  private static final int LAYOUT_VIEWINCARBOTTOMCURRENTSTREET = 28;

  private static final int LAYOUT_VIEWINCARMOTORWAY = 29;

  private static final int LAYOUT_VIEWINCAROFFERCHANGINGROUTE = 30;

  private static final int LAYOUT_VIEWINCARPOIINFOPANEL = 31;

  private static final int LAYOUT_VIEWINCARREGULARLEFTBAR = 32;

  private static final int LAYOUT_VIEWINCARREGULARTOPNEXTROADINFO = 33;

  private static final int LAYOUT_VIEWINCARROUTEITEM = 34;

  private static final int LAYOUT_VIEWINCARROUTEOVERVIEW = 35;

  private static final int LAYOUT_VIEWINCARTIMECHANGED = 36;

  private static final int LAYOUT_VIEWMOTORWAYTOPBANNER = 37;

  private static final int LAYOUT_VIEWREGULARTOPNAVIGATIONBAR = 38;

  /**
   * The highest number, 39, equals both the count of put calls below and the initial capacity
   * given to the lookup array.
   */
  private static final int LAYOUT_VIEWROUTEOVERVIEWHEADERSLIDEUP = 39;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. There is one entry
   * per layout, not per orientation, because a default and a landscape variant share a single
   * resource id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Layouts with a landscape variant still appear only once here; the view tag, not this table,
    // separates the two variants later on. For example, R.layout.fragment_default_hud maps to 1,
    // and both of its tags lead to case 1 of the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.fragment_default_hud, LAYOUT_FRAGMENTDEFAULTHUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.fragment_fullscreen_hud_classic_speedometer, LAYOUT_FRAGMENTFULLSCREENHUDCLASSICSPEEDOMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.fragment_fullscreen_hud_modern_blue_speedometer, LAYOUT_FRAGMENTFULLSCREENHUDMODERNBLUESPEEDOMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.fragment_fullscreen_hud_modern_red_speedometer, LAYOUT_FRAGMENTFULLSCREENHUDMODERNREDSPEEDOMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.fragment_fullscreen_hud_simple_with_direction, LAYOUT_FRAGMENTFULLSCREENHUDSIMPLEWITHDIRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.fragment_fullscreen_hud_simple_with_speed, LAYOUT_FRAGMENTFULLSCREENHUDSIMPLEWITHSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.fragment_in_car_hud, LAYOUT_FRAGMENTINCARHUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.fragment_in_car_share_my_ride, LAYOUT_FRAGMENTINCARSHAREMYRIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.fragment_progress_pane, LAYOUT_FRAGMENTPROGRESSPANE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.fragment_transfer_description, LAYOUT_FRAGMENTTRANSFERDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.fragment_transfer_onboarding, LAYOUT_FRAGMENTTRANSFERONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.fragment_transfer_restore, LAYOUT_FRAGMENTTRANSFERRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.fragment_transfer_unified, LAYOUT_FRAGMENTTRANSFERUNIFIED);
    // The order of these put calls does not matter, since SparseIntArray keeps its keys sorted by
    // resource id and searches them by value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.in_car_view_safety_camera_alert, LAYOUT_INCARVIEWSAFETYCAMERAALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.progress_slide_up_body, LAYOUT_PROGRESSSLIDEUPBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.progress_slide_up_header, LAYOUT_PROGRESSSLIDEUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_eniro_first_screen_header, LAYOUT_VIEWENIROFIRSTSCREENHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_fullscreen_hud_bottom_bar, LAYOUT_VIEWFULLSCREENHUDBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_fullscreen_hud_bottom_bar_first_screen, LAYOUT_VIEWFULLSCREENHUDBOTTOMBARFIRSTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_fullscreen_hud_camera_with_speedlimit, LAYOUT_VIEWFULLSCREENHUDCAMERAWITHSPEEDLIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_fullscreen_hud_progress_with_binding, LAYOUT_VIEWFULLSCREENHUDPROGRESSWITHBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_fullscreen_hud_simple_with_direction, LAYOUT_VIEWFULLSCREENHUDSIMPLEWITHDIRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_fullscreen_hud_simple_with_speed, LAYOUT_VIEWFULLSCREENHUDSIMPLEWITHSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_fullscreen_hud_speedlimit_control_warning, LAYOUT_VIEWFULLSCREENHUDSPEEDLIMITCONTROLWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_fullscreen_hud_with_blue_speedometer, LAYOUT_VIEWFULLSCREENHUDWITHBLUESPEEDOMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_fullscreen_hud_with_classic_speedometer, LAYOUT_VIEWFULLSCREENHUDWITHCLASSICSPEEDOMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_fullscreen_hud_with_red_speedometer, LAYOUT_VIEWFULLSCREENHUDWITHREDSPEEDOMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_in_car_bottom_current_street, LAYOUT_VIEWINCARBOTTOMCURRENTSTREET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_in_car_motorway, LAYOUT_VIEWINCARMOTORWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_in_car_offer_changing_route, LAYOUT_VIEWINCAROFFERCHANGINGROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_in_car_poi_info_panel, LAYOUT_VIEWINCARPOIINFOPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_in_car_regular_left_bar, LAYOUT_VIEWINCARREGULARLEFTBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_in_car_regular_top_next_road_info, LAYOUT_VIEWINCARREGULARTOPNEXTROADINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_in_car_route_item, LAYOUT_VIEWINCARROUTEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_in_car_route_overview, LAYOUT_VIEWINCARROUTEOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_in_car_time_changed, LAYOUT_VIEWINCARTIMECHANGED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_motorway_top_banner, LAYOUT_VIEWMOTORWAYTOPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_regular_top_navigation_bar, LAYOUT_VIEWREGULARTOPNAVIGATIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaren.android.R.layout.view_route_overview_header_slide_up, LAYOUT_VIEWROUTEOVERVIEWHEADERSLIDEUP);
  }

  /**
   * Builds the binding for a layout with a single root view. The resource id is translated to an
   * internal number, the root view's tag picks the orientation variant, and the matching
   * constructor receives the component and the view. The method returns null when layoutId is not
   * one of the 39 listed layouts, so another mapper can be asked. It throws when the layout is
   * listed but the tag is missing or names none of that layout's variants.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id absent from the table, for example a layout of another module, SparseIntArray.get
    // yields 0 and control skips straight to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be listed, so views of other layouts may
      // carry no tag without causing an error.
      final Object tag = view.getTag();
      // A known layout without a tag is reported with an unchecked exception instead of null. A
      // null return would let a caller fall back to another mapper and hide the mismatch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each internal number from 1 to 39 has a case, and every case either returns a binding or
      // throws. Once control enters the switch, it never reaches the final return null.
      switch(localizedLayoutId) {
        // Tags have the form folder/name_0, where the folder is "layout" for the default resource
        // and "layout-land" for the landscape one. For example, the tag
        // "layout-land/fragment_default_hud_0" fails the first test, passes the second and yields
        // FragmentDefaultHudBindingLandImpl.
        case  LAYOUT_FRAGMENTDEFAULTHUD: {
          // The string literal is the receiver of equals. A tag that is not a String therefore
          // just fails to match and ends in the IllegalArgumentException below, instead of causing
          // a cast error.
          if ("layout/fragment_default_hud_0".equals(tag)) {
            return new FragmentDefaultHudBindingImpl(component, view);
          }
          if ("layout-land/fragment_default_hud_0".equals(tag)) {
            return new FragmentDefaultHudBindingLandImpl(component, view);
          }
          // The message includes the received tag, which shows which inflated resource did not
          // match any string tested in this case.
          throw new IllegalArgumentException("The tag for fragment_default_hud is invalid. Received: " + tag);
        }
        // This case tests the landscape tag first. The two strings always differ, so the order of
        // the tests never changes the result.
        case  LAYOUT_FRAGMENTFULLSCREENHUDCLASSICSPEEDOMETER: {
          if ("layout-land/fragment_fullscreen_hud_classic_speedometer_0".equals(tag)) {
            return new FragmentFullscreenHudClassicSpeedometerBindingLandImpl(component, view);
          }
          if ("layout/fragment_fullscreen_hud_classic_speedometer_0".equals(tag)) {
            return new FragmentFullscreenHudClassicSpeedometerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fullscreen_hud_classic_speedometer is invalid. Received: " + tag);
        }
        // Both orientations are accepted; any other tag, such as one from a different layout
        // folder, reaches the exception.
        case  LAYOUT_FRAGMENTFULLSCREENHUDMODERNBLUESPEEDOMETER: {
          if ("layout-land/fragment_fullscreen_hud_modern_blue_speedometer_0".equals(tag)) {
            return new FragmentFullscreenHudModernBlueSpeedometerBindingLandImpl(component, view);
          }
          if ("layout/fragment_fullscreen_hud_modern_blue_speedometer_0".equals(tag)) {
            return new FragmentFullscreenHudModernBlueSpeedometerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fullscreen_hud_modern_blue_speedometer is invalid. Received: " + tag);
        }
        // This case tests the default tag before the landscape one, the reverse of the two cases
        // above, with the same outcome for every tag.
        case  LAYOUT_FRAGMENTFULLSCREENHUDMODERNREDSPEEDOMETER: {
          if ("layout/fragment_fullscreen_hud_modern_red_speedometer_0".equals(tag)) {
            return new FragmentFullscreenHudModernRedSpeedometerBindingImpl(component, view);
          }
          if ("layout-land/fragment_fullscreen_hud_modern_red_speedometer_0".equals(tag)) {
            return new FragmentFullscreenHudModernRedSpeedometerBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fullscreen_hud_modern_red_speedometer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFULLSCREENHUDSIMPLEWITHDIRECTION: {
          if ("layout-land/fragment_fullscreen_hud_simple_with_direction_0".equals(tag)) {
            return new FragmentFullscreenHudSimpleWithDirectionBindingLandImpl(component, view);
          }
          if ("layout/fragment_fullscreen_hud_simple_with_direction_0".equals(tag)) {
            return new FragmentFullscreenHudSimpleWithDirectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fullscreen_hud_simple_with_direction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFULLSCREENHUDSIMPLEWITHSPEED: {
          if ("layout-land/fragment_fullscreen_hud_simple_with_speed_0".equals(tag)) {
            return new FragmentFullscreenHudSimpleWithSpeedBindingLandImpl(component, view);
          }
          if ("layout/fragment_fullscreen_hud_simple_with_speed_0".equals(tag)) {
            return new FragmentFullscreenHudSimpleWithSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fullscreen_hud_simple_with_speed is invalid. Received: " + tag);
        }
        // This layout has a single variant. A view tagged "layout-land/fragment_in_car_hud_0"
        // would fail the test and throw, because no landscape class is constructed here.
        case  LAYOUT_FRAGMENTINCARHUD: {
          if ("layout/fragment_in_car_hud_0".equals(tag)) {
            return new FragmentInCarHudBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_in_car_hud is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINCARSHAREMYRIDE: {
          if ("layout/fragment_in_car_share_my_ride_0".equals(tag)) {
            return new FragmentInCarShareMyRideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_in_car_share_my_ride is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRESSPANE: {
          if ("layout/fragment_progress_pane_0".equals(tag)) {
            return new FragmentProgressPaneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_progress_pane is invalid. Received: " + tag);
        }
        // The cases with internal numbers 10 to 17 each accept only their default-folder tag.
        case  LAYOUT_FRAGMENTTRANSFERDESCRIPTION: {
          if ("layout/fragment_transfer_description_0".equals(tag)) {
            return new FragmentTransferDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer_description is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSFERONBOARDING: {
          if ("layout/fragment_transfer_onboarding_0".equals(tag)) {
            return new FragmentTransferOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSFERRESTORE: {
          if ("layout/fragment_transfer_restore_0".equals(tag)) {
            return new FragmentTransferRestoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer_restore is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSFERUNIFIED: {
          if ("layout/fragment_transfer_unified_0".equals(tag)) {
            return new FragmentTransferUnifiedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer_unified is invalid. Received: " + tag);
        }
        // The name has no fragment_ or view_ prefix, but it is handled like any other
        // single-variant layout: it needs exactly the tag
        // "layout/in_car_view_safety_camera_alert_0".
        case  LAYOUT_INCARVIEWSAFETYCAMERAALERT: {
          if ("layout/in_car_view_safety_camera_alert_0".equals(tag)) {
            return new InCarViewSafetyCameraAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for in_car_view_safety_camera_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSSLIDEUPBODY: {
          if ("layout/progress_slide_up_body_0".equals(tag)) {
            return new ProgressSlideUpBodyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_slide_up_body is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSSLIDEUPHEADER: {
          if ("layout/progress_slide_up_header_0".equals(tag)) {
            return new ProgressSlideUpHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_slide_up_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWENIROFIRSTSCREENHEADER: {
          if ("layout/view_eniro_first_screen_header_0".equals(tag)) {
            return new ViewEniroFirstScreenHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_eniro_first_screen_header is invalid. Received: " + tag);
        }
        // From this case on, the fullscreen bottom-bar, camera, direction and speed views accept
        // both orientations, each with its own binding class.
        case  LAYOUT_VIEWFULLSCREENHUDBOTTOMBAR: {
          if ("layout-land/view_fullscreen_hud_bottom_bar_0".equals(tag)) {
            return new ViewFullscreenHudBottomBarBindingLandImpl(component, view);
          }
          if ("layout/view_fullscreen_hud_bottom_bar_0".equals(tag)) {
            return new ViewFullscreenHudBottomBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_fullscreen_hud_bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFULLSCREENHUDBOTTOMBARFIRSTSCREEN: {
          if ("layout-land/view_fullscreen_hud_bottom_bar_first_screen_0".equals(tag)) {
            return new ViewFullscreenHudBottomBarFirstScreenBindingLandImpl(component, view);
          }
          if ("layout/view_fullscreen_hud_bottom_bar_first_screen_0".equals(tag)) {
            return new ViewFullscreenHudBottomBarFirstScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_fullscreen_hud_bottom_bar_first_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFULLSCREENHUDCAMERAWITHSPEEDLIMIT: {
          if ("layout-land/view_fullscreen_hud_camera_with_speedlimit_0".equals(tag)) {
            return new ViewFullscreenHudCameraWithSpeedlimitBindingLandImpl(component, view);
          }
          if ("layout/view_fullscreen_hud_camera_with_speedlimit_0".equals(tag)) {
            return new ViewFullscreenHudCameraWithSpeedlimitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_fullscreen_hud_camera_with_speedlimit is invalid. Received: " + tag);
        }
        // This is the only view_fullscreen_hud_ layout between internal numbers 18 and 23 with a
        // single variant; a landscape tag throws here.
        case  LAYOUT_VIEWFULLSCREENHUDPROGRESSWITHBINDING: {
          if ("layout/view_fullscreen_hud_progress_with_binding_0".equals(tag)) {
            return new ViewFullscreenHudProgressWithBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_fullscreen_hud_progress_with_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFULLSCREENHUDSIMPLEWITHDIRECTION: {
          if ("layout-land/view_fullscreen_hud_simple_with_direction_0".equals(tag)) {
            return new ViewFullscreenHudSimpleWithDirectionBindingLandImpl(component, view);
          }
          if ("layout/view_fullscreen_hud_simple_with_direction_0".equals(tag)) {
            return new ViewFullscreenHudSimpleWithDirectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_fullscreen_hud_simple_with_direction is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFULLSCREENHUDSIMPLEWITHSPEED: {
          if ("layout-land/view_fullscreen_hud_simple_with_speed_0".equals(tag)) {
            return new ViewFullscreenHudSimpleWithSpeedBindingLandImpl(component, view);
          }
          if ("layout/view_fullscreen_hud_simple_with_speed_0".equals(tag)) {
            return new ViewFullscreenHudSimpleWithSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_fullscreen_hud_simple_with_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFULLSCREENHUDSPEEDLIMITCONTROLWARNING: {
          if ("layout/view_fullscreen_hud_speedlimit_control_warning_0".equals(tag)) {
            return new ViewFullscreenHudSpeedlimitControlWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_fullscreen_hud_speedlimit_control_warning is invalid. Received: " + tag);
        }
        // The default tag is tested first here. The landscape test still runs when the first one
        // fails, so both variants resolve.
        case  LAYOUT_VIEWFULLSCREENHUDWITHBLUESPEEDOMETER: {
          if ("layout/view_fullscreen_hud_with_blue_speedometer_0".equals(tag)) {
            return new ViewFullscreenHudWithBlueSpeedometerBindingImpl(component, view);
          }
          if ("layout-land/view_fullscreen_hud_with_blue_speedometer_0".equals(tag)) {
            return new ViewFullscreenHudWithBlueSpeedometerBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_fullscreen_hud_with_blue_speedometer is invalid. Received: " + tag);
        }
        // The fragment with the classic speedometer (case 2) accepts both orientations, but this
        // view accepts only the default tag. A
        // "layout-land/view_fullscreen_hud_with_classic_speedometer_0" tag reaches the exception.
        case  LAYOUT_VIEWFULLSCREENHUDWITHCLASSICSPEEDOMETER: {
          if ("layout/view_fullscreen_hud_with_classic_speedometer_0".equals(tag)) {
            return new ViewFullscreenHudWithClassicSpeedometerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_fullscreen_hud_with_classic_speedometer is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFULLSCREENHUDWITHREDSPEEDOMETER: {
          if ("layout-land/view_fullscreen_hud_with_red_speedometer_0".equals(tag)) {
            return new ViewFullscreenHudWithRedSpeedometerBindingLandImpl(component, view);
          }
          if ("layout/view_fullscreen_hud_with_red_speedometer_0".equals(tag)) {
            return new ViewFullscreenHudWithRedSpeedometerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_fullscreen_hud_with_red_speedometer is invalid. Received: " + tag);
        }
        // Internal numbers 28 to 37 all belong to single-variant layouts; each accepts only its
        // "layout/..._0" tag.
        case  LAYOUT_VIEWINCARBOTTOMCURRENTSTREET: {
          if ("layout/view_in_car_bottom_current_street_0".equals(tag)) {
            return new ViewInCarBottomCurrentStreetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_in_car_bottom_current_street is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINCARMOTORWAY: {
          if ("layout/view_in_car_motorway_0".equals(tag)) {
            return new ViewInCarMotorwayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_in_car_motorway is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINCAROFFERCHANGINGROUTE: {
          if ("layout/view_in_car_offer_changing_route_0".equals(tag)) {
            return new ViewInCarOfferChangingRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_in_car_offer_changing_route is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINCARPOIINFOPANEL: {
          if ("layout/view_in_car_poi_info_panel_0".equals(tag)) {
            return new ViewInCarPoiInfoPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_in_car_poi_info_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINCARREGULARLEFTBAR: {
          if ("layout/view_in_car_regular_left_bar_0".equals(tag)) {
            return new ViewInCarRegularLeftBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_in_car_regular_left_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINCARREGULARTOPNEXTROADINFO: {
          if ("layout/view_in_car_regular_top_next_road_info_0".equals(tag)) {
            return new ViewInCarRegularTopNextRoadInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_in_car_regular_top_next_road_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINCARROUTEITEM: {
          if ("layout/view_in_car_route_item_0".equals(tag)) {
            return new ViewInCarRouteItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_in_car_route_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINCARROUTEOVERVIEW: {
          if ("layout/view_in_car_route_overview_0".equals(tag)) {
            return new ViewInCarRouteOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_in_car_route_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINCARTIMECHANGED: {
          if ("layout/view_in_car_time_changed_0".equals(tag)) {
            return new ViewInCarTimeChangedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_in_car_time_changed is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMOTORWAYTOPBANNER: {
          if ("layout/view_motorway_top_banner_0".equals(tag)) {
            return new ViewMotorwayTopBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_motorway_top_banner is invalid. Received: " + tag);
        }
        // The top navigation bar is one of the few non-fullscreen layouts that has a landscape
        // variant.
        case  LAYOUT_VIEWREGULARTOPNAVIGATIONBAR: {
          if ("layout-land/view_regular_top_navigation_bar_0".equals(tag)) {
            return new ViewRegularTopNavigationBarBindingLandImpl(component, view);
          }
          if ("layout/view_regular_top_navigation_bar_0".equals(tag)) {
            return new ViewRegularTopNavigationBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_regular_top_navigation_bar is invalid. Received: " + tag);
        }
        // This is the last case and the last landscape pair. The default tag is tested first, and
        // either orientation yields its own binding class.
        case  LAYOUT_VIEWROUTEOVERVIEWHEADERSLIDEUP: {
          if ("layout/view_route_overview_header_slide_up_0".equals(tag)) {
            return new ViewRouteOverviewHeaderSlideUpBindingImpl(component, view);
          }
          if ("layout-land/view_route_overview_header_slide_up_0".equals(tag)) {
            return new ViewRouteOverviewHeaderSlideUpBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_route_overview_header_slide_up is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the lookup table, because every case in the switch
    // returns or throws.
    return null;
  }

  /**
   * Variant for bindings built over several root views. Only the first view's tag is read, and the
   * array's length beyond the first element is not checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning null for a null or empty array happens before any lookup, so views[0] is never
    // read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root is consulted for the tag; the other views in the array are not
      // inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a listed layout whose first root has no tag throws. This
        // happens even though no binding is then built.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case labels, so for any listed layout with a tagged first view the
      // method reaches the final null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
  /**
   * Converts a tag string back to an R.layout id. Both orientation tags of a layout map to the
   * same id: "layout-land/view_regular_top_navigation_bar_0" and
   * "layout/view_regular_top_navigation_bar_0" both give R.layout.view_regular_top_navigation_bar.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without consulting the map, the same value an unknown tag produces.
    if (tag == null) {
      return 0;
    }
    // Unknown tags return null from the map and so yield 0. This includes a landscape tag for a
    // layout that has only a default variant, such as "layout-land/view_in_car_motorway_0".
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing, because converting a null Integer to int would
    // throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a numeric id, for example 26 gives "speedLimit". For ids outside
   * 0 to 128, SparseArray.get returns null, and that null is passed on unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this one depends on. Here that is a single mapper from the data binding
   * library's base adapters package, so that its ids can be resolved alongside this class's own.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call, and the returned list is a fresh ArrayList that the
    // caller may modify.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of the binding variables, keyed by their numeric id. It has 129 entries with
   * ids 0 to 128 and no gaps; the capacity of 130 leaves one spare slot.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(130);

    static {
      // Id 0 is registered under "_all", and each id from 1 to 128 maps to exactly one name.
      sKeys.put(0, "_all");
      sKeys.put(1, "showBuyingPanel");
      sKeys.put(2, "globalCountryIso3Code");
      sKeys.put(3, "globalStateIso3Code");
      sKeys.put(4, "showOfferChangingRoute");
      sKeys.put(5, "showEtaChanged");
      sKeys.put(6, "distanceFromGPSToBalloon");
      sKeys.put(7, "topBarProgressSwitchItemIndex");
      sKeys.put(8, "distanceDriven");
      sKeys.put(9, "hudModeInfo");
      sKeys.put(10, "mapCenterCountryIsImportant");
      sKeys.put(11, "timeChangedReason");
      sKeys.put(12, "arrivalDays");
      sKeys.put(13, "drawTrafficOnMap");
      sKeys.put(14, "slideUpData");
      sKeys.put(15, "gpsCoord");
      sKeys.put(16, "safetyCameraLimitInKm");
      sKeys.put(17, "timeToDestinationUnit");
      sKeys.put(18, "isPaused");
      sKeys.put(19, "formattedSpeed");
      sKeys.put(20, "idSafetyCameraColorBackground");
      sKeys.put(21, "night");
      sKeys.put(22, "trafficBitmap");
      sKeys.put(23, "timeToDestination");
      sKeys.put(24, "topBarLabelsSwitchItemIndex");
      sKeys.put(25, "progressLevel");
      // The id is the key used by convertBrIdToString. For example, looking up 26 returns the name
      // on this line.
      sKeys.put(26, "speedLimit");
      sKeys.put(27, "strGpsAndMapCenterDistance");
      sKeys.put(28, "idMotorwayBackgroundDividerColor");
      sKeys.put(29, "currentTime");
      // "showSpeedLimit" (30) and "showSpeedlimit" (103) differ only in the case of one letter.
      // They are separate ids, so the exact spelling decides which one a lookup returns.
      sKeys.put(30, "showSpeedLimit");
      sKeys.put(31, "isBetterRoute");
      sKeys.put(32, "speedLimitValueWithUnits");
      sKeys.put(33, "caseTopBar");
      sKeys.put(34, "idSafetyCameraCloseButtonColor");
      sKeys.put(35, "caseBottomRegion");
      sKeys.put(36, "globalCountryErrorMessage");
      // Names here are the bare property names, with no prefix or type; "status", "data" and
      // "mode" are each a single entry.
      sKeys.put(37, "status");
      sKeys.put(38, "safetyCameraSpeedlimit");
      sKeys.put(39, "anchoredPercent");
      sKeys.put(40, "newArrivalTime");
      sKeys.put(41, "gpsAndMapCenterDistanceInMeters");
      sKeys.put(42, "routeNumberSchemeCurrentRoad");
      sKeys.put(43, "somethingChanged");
      sKeys.put(44, "routeNumberSchemeNextRoad");
      sKeys.put(45, "isSearch");
      sKeys.put(46, "routeVia");
      sKeys.put(47, "showMotorway");
      sKeys.put(48, "baseDisplayedCompassButton");
      sKeys.put(49, "speedInKm");
      sKeys.put(50, "timeToDestinationValue");
      sKeys.put(51, "leftBarTag");
      sKeys.put(52, "drivenDistanceUnits");
      sKeys.put(53, "globalCountryLoadingState");
      sKeys.put(54, "roadNumberCurrent");
      sKeys.put(55, "batteryLevel");
      sKeys.put(56, "globalCountryAndStateIso3Code");
      sKeys.put(57, "speedLimitInKm");
      sKeys.put(58, "showETA");
      sKeys.put(59, "hasRoute");
      sKeys.put(60, "mapRotation");
      sKeys.put(61, "showCameraAlert");
      sKeys.put(62, "handlers");
      // "anchor" (63), "anchoredPercent" (39) and "panelAnchorHeight" (83) are distinct ids
      // despite the shared stem.
      sKeys.put(63, "anchor");
      sKeys.put(64, "caseTopRegion");
      sKeys.put(65, "distanceUnits");
      sKeys.put(66, "idMotorWayBackgroundColor");
      sKeys.put(67, "actionBetterRoute");
      sKeys.put(68, "exitNumber");
      sKeys.put(69, "strMapCenterCoord");
      sKeys.put(70, "data");
      sKeys.put(71, "snappedToGps");
      sKeys.put(72, "mode");
      sKeys.put(73, "hudData");
      sKeys.put(74, "infoType");
      sKeys.put(75, "panelHeight");
      sKeys.put(76, "countryData");
      sKeys.put(77, "arrivalTime");
      sKeys.put(78, "percentage");
      sKeys.put(79, "mapCenterCountryIso3Code");
      sKeys.put(80, "mapCenterHasCountryMap");
      sKeys.put(81, "mapCenterStateIso3Code");
      sKeys.put(82, "showCancelButtonOnTopBar");
      sKeys.put(83, "panelAnchorHeight");
      sKeys.put(84, "showTime");
      sKeys.put(85, "nextAddress");
      sKeys.put(86, "currentSpeed");
      sKeys.put(87, "arrivalTimeValue");
      sKeys.put(88, "idMotorWayBackgroundImage");
      sKeys.put(89, "showRecalculating");
      sKeys.put(90, "currentAdapterTag");
      sKeys.put(91, "distanceToDestinationWithoutUnits");
      sKeys.put(92, "distanceToDestination");
      sKeys.put(93, "mapMode");
      sKeys.put(94, "isZoomingStarted");
      sKeys.put(95, "progressData");
      sKeys.put(96, "title");
      sKeys.put(97, "speed");
      sKeys.put(98, "lessTraffic");
      // "idMotorwayBackgroundExitDrawable" (99) and "idMotorwayBackgroundDividerColor" (28) spell
      // Motorway with a lower-case w, while ids 66 and 88 use "MotorWay". The spelling must match
      // exactly.
      sKeys.put(99, "idMotorwayBackgroundExitDrawable");
      sKeys.put(100, "isPausable");
      sKeys.put(101, "idDirectionWhiteImage");
      sKeys.put(102, "roadNumber");
      sKeys.put(103, "showSpeedlimit");
      sKeys.put(104, "currentMonthDay");
      sKeys.put(105, "speedCamType");
      sKeys.put(106, "timeChanged");
      sKeys.put(107, "showSpeedometerAndSpeedLimit");
      sKeys.put(108, "globalIso3Code");
      sKeys.put(109, "searchBarVisible");
      sKeys.put(110, "rotation");
      sKeys.put(111, "zoom");
      sKeys.put(112, "isCharging");
      sKeys.put(113, "userName");
      sKeys.put(114, "currentAddress");
      sKeys.put(115, "autoSpeedUnits");
      sKeys.put(116, "mapCenterCountryName");
      sKeys.put(117, "countryIso3Code");
      sKeys.put(118, "timeToDestinationMilliseconds");
      sKeys.put(119, "distanceToSafetyCamera");
      sKeys.put(120, "isMovingStarted");
      sKeys.put(121, "isCancellable");
      sKeys.put(122, "showWarning");
      sKeys.put(123, "idDirectionBlackImage");
      sKeys.put(124, "modeMultiButton");
      sKeys.put(125, "zoomLevelViewVisibility");
      sKeys.put(126, "speedWithUnits");
      sKeys.put(127, "mapCenterCountryFlagPath");
      // 128 is the highest id. An id added after it would also need the capacity above raised to
      // keep a spare slot.
      sKeys.put(128, "distanceToDirection");
    }
  }

  /**
   * Maps each tag string to its layout resource id and feeds getLayoutId. There are 54 keys: 15
   * layouts with both a default and a landscape tag, plus 24 with a default tag only, giving 15 ×
   * 2 + 24.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // The two tags of fragment_default_hud map to one resource id. This mirrors the single entry
      // for that layout in INTERNAL_LAYOUT_ID_LOOKUP and the two tag tests in case 1.
      sKeys.put("layout/fragment_default_hud_0", com.valsaren.android.R.layout.fragment_default_hud);
      sKeys.put("layout-land/fragment_default_hud_0", com.valsaren.android.R.layout.fragment_default_hud);
      sKeys.put("layout-land/fragment_fullscreen_hud_classic_speedometer_0", com.valsaren.android.R.layout.fragment_fullscreen_hud_classic_speedometer);
      sKeys.put("layout/fragment_fullscreen_hud_classic_speedometer_0", com.valsaren.android.R.layout.fragment_fullscreen_hud_classic_speedometer);
      sKeys.put("layout-land/fragment_fullscreen_hud_modern_blue_speedometer_0", com.valsaren.android.R.layout.fragment_fullscreen_hud_modern_blue_speedometer);
      sKeys.put("layout/fragment_fullscreen_hud_modern_blue_speedometer_0", com.valsaren.android.R.layout.fragment_fullscreen_hud_modern_blue_speedometer);
      sKeys.put("layout/fragment_fullscreen_hud_modern_red_speedometer_0", com.valsaren.android.R.layout.fragment_fullscreen_hud_modern_red_speedometer);
      sKeys.put("layout-land/fragment_fullscreen_hud_modern_red_speedometer_0", com.valsaren.android.R.layout.fragment_fullscreen_hud_modern_red_speedometer);
      sKeys.put("layout-land/fragment_fullscreen_hud_simple_with_direction_0", com.valsaren.android.R.layout.fragment_fullscreen_hud_simple_with_direction);
      sKeys.put("layout/fragment_fullscreen_hud_simple_with_direction_0", com.valsaren.android.R.layout.fragment_fullscreen_hud_simple_with_direction);
      sKeys.put("layout-land/fragment_fullscreen_hud_simple_with_speed_0", com.valsaren.android.R.layout.fragment_fullscreen_hud_simple_with_speed);
      sKeys.put("layout/fragment_fullscreen_hud_simple_with_speed_0", com.valsaren.android.R.layout.fragment_fullscreen_hud_simple_with_speed);
      // Single-variant layouts have just one key here, matching the single tag test in their
      // switch case.
      sKeys.put("layout/fragment_in_car_hud_0", com.valsaren.android.R.layout.fragment_in_car_hud);
      sKeys.put("layout/fragment_in_car_share_my_ride_0", com.valsaren.android.R.layout.fragment_in_car_share_my_ride);
      sKeys.put("layout/fragment_progress_pane_0", com.valsaren.android.R.layout.fragment_progress_pane);
      sKeys.put("layout/fragment_transfer_description_0", com.valsaren.android.R.layout.fragment_transfer_description);
      sKeys.put("layout/fragment_transfer_onboarding_0", com.valsaren.android.R.layout.fragment_transfer_onboarding);
      sKeys.put("layout/fragment_transfer_restore_0", com.valsaren.android.R.layout.fragment_transfer_restore);
      sKeys.put("layout/fragment_transfer_unified_0", com.valsaren.android.R.layout.fragment_transfer_unified);
      sKeys.put("layout/in_car_view_safety_camera_alert_0", com.valsaren.android.R.layout.in_car_view_safety_camera_alert);
      sKeys.put("layout/progress_slide_up_body_0", com.valsaren.android.R.layout.progress_slide_up_body);
      sKeys.put("layout/progress_slide_up_header_0", com.valsaren.android.R.layout.progress_slide_up_header);
      sKeys.put("layout/view_eniro_first_screen_header_0", com.valsaren.android.R.layout.view_eniro_first_screen_header);
      sKeys.put("layout-land/view_fullscreen_hud_bottom_bar_0", com.valsaren.android.R.layout.view_fullscreen_hud_bottom_bar);
      sKeys.put("layout/view_fullscreen_hud_bottom_bar_0", com.valsaren.android.R.layout.view_fullscreen_hud_bottom_bar);
      sKeys.put("layout-land/view_fullscreen_hud_bottom_bar_first_screen_0", com.valsaren.android.R.layout.view_fullscreen_hud_bottom_bar_first_screen);
      sKeys.put("layout/view_fullscreen_hud_bottom_bar_first_screen_0", com.valsaren.android.R.layout.view_fullscreen_hud_bottom_bar_first_screen);
      sKeys.put("layout-land/view_fullscreen_hud_camera_with_speedlimit_0", com.valsaren.android.R.layout.view_fullscreen_hud_camera_with_speedlimit);
      sKeys.put("layout/view_fullscreen_hud_camera_with_speedlimit_0", com.valsaren.android.R.layout.view_fullscreen_hud_camera_with_speedlimit);
      sKeys.put("layout/view_fullscreen_hud_progress_with_binding_0", com.valsaren.android.R.layout.view_fullscreen_hud_progress_with_binding);
      sKeys.put("layout-land/view_fullscreen_hud_simple_with_direction_0", com.valsaren.android.R.layout.view_fullscreen_hud_simple_with_direction);
      sKeys.put("layout/view_fullscreen_hud_simple_with_direction_0", com.valsaren.android.R.layout.view_fullscreen_hud_simple_with_direction);
      sKeys.put("layout-land/view_fullscreen_hud_simple_with_speed_0", com.valsaren.android.R.layout.view_fullscreen_hud_simple_with_speed);
      sKeys.put("layout/view_fullscreen_hud_simple_with_speed_0", com.valsaren.android.R.layout.view_fullscreen_hud_simple_with_speed);
      sKeys.put("layout/view_fullscreen_hud_speedlimit_control_warning_0", com.valsaren.android.R.layout.view_fullscreen_hud_speedlimit_control_warning);
      sKeys.put("layout/view_fullscreen_hud_with_blue_speedometer_0", com.valsaren.android.R.layout.view_fullscreen_hud_with_blue_speedometer);
      sKeys.put("layout-land/view_fullscreen_hud_with_blue_speedometer_0", com.valsaren.android.R.layout.view_fullscreen_hud_with_blue_speedometer);
      // Only the default tag is present for this view, consistent with case 26 of getDataBinder
      // accepting no landscape tag.
      sKeys.put("layout/view_fullscreen_hud_with_classic_speedometer_0", com.valsaren.android.R.layout.view_fullscreen_hud_with_classic_speedometer);
      sKeys.put("layout-land/view_fullscreen_hud_with_red_speedometer_0", com.valsaren.android.R.layout.view_fullscreen_hud_with_red_speedometer);
      sKeys.put("layout/view_fullscreen_hud_with_red_speedometer_0", com.valsaren.android.R.layout.view_fullscreen_hud_with_red_speedometer);
      sKeys.put("layout/view_in_car_bottom_current_street_0", com.valsaren.android.R.layout.view_in_car_bottom_current_street);
      sKeys.put("layout/view_in_car_motorway_0", com.valsaren.android.R.layout.view_in_car_motorway);
      sKeys.put("layout/view_in_car_offer_changing_route_0", com.valsaren.android.R.layout.view_in_car_offer_changing_route);
      sKeys.put("layout/view_in_car_poi_info_panel_0", com.valsaren.android.R.layout.view_in_car_poi_info_panel);
      sKeys.put("layout/view_in_car_regular_left_bar_0", com.valsaren.android.R.layout.view_in_car_regular_left_bar);
      sKeys.put("layout/view_in_car_regular_top_next_road_info_0", com.valsaren.android.R.layout.view_in_car_regular_top_next_road_info);
      sKeys.put("layout/view_in_car_route_item_0", com.valsaren.android.R.layout.view_in_car_route_item);
      sKeys.put("layout/view_in_car_route_overview_0", com.valsaren.android.R.layout.view_in_car_route_overview);
      sKeys.put("layout/view_in_car_time_changed_0", com.valsaren.android.R.layout.view_in_car_time_changed);
      sKeys.put("layout/view_motorway_top_banner_0", com.valsaren.android.R.layout.view_motorway_top_banner);
      sKeys.put("layout-land/view_regular_top_navigation_bar_0", com.valsaren.android.R.layout.view_regular_top_navigation_bar);
      sKeys.put("layout/view_regular_top_navigation_bar_0", com.valsaren.android.R.layout.view_regular_top_navigation_bar);
      sKeys.put("layout/view_route_overview_header_slide_up_0", com.valsaren.android.R.layout.view_route_overview_header_slide_up);
      // The key set here must match the tag strings tested in getDataBinder. A tag accepted there
      // but missing here would resolve to a binding yet yield 0 from getLayoutId.
      sKeys.put("layout-land/view_route_overview_header_slide_up_0", com.valsaren.android.R.layout.view_route_overview_header_slide_up);
    }
  }
}
