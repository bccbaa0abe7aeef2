/*
 * Holds the integer codes and Bundle key strings that a service and its clients share when they
 * exchange messages. These include client ids, error codes, request and reply message codes,
 * payload keys and lane direction values. Some message codes share one number, for example
 * MSG_SET_SPEED and MSG_SERVICE_INFO are both 0xa. A value alone therefore does not tell such
 * codes apart, so check the number of a new code against the codes already handled alongside it.
 */
package com.valsaren.components.constants;

public class ServiceMessages {
  public static final int CLIENT_ID_VALSAREN = 1;
  public static final int CLIENT_ID_DASHCAM = 2;

  /**
   * Bundle key under which an error code such as ERROR_CANNOT_OPEN_CAMERA can be stored. No error
   * code uses 0x4 or 0x0.
   */
  public static final String ERROR_CODE = "error_code";

  public static final int ERROR_CANNOT_INITIALIZE_VIDEO_LIBRARY = 0x1;
  public static final int ERROR_CANNOT_OPEN_CAMERA = 0x2;
  public static final int ERROR_NO_LOCATION_PERMISSION = 0x3;
  public static final int ERROR_NO_DRAW_OVERLAY_PERMISSION = 0x5;
  public static final int ERROR_NO_PERMISSIONS = 0x6;
  public static final int ERROR_CANNOT_LOAD_ADAS_LIBRARY = 0x7;
  public static final int ERROR_UNKNOWN = 0x8;

  /**
   * Returns true only for 0x1 and 0x7, the video and ADAS library failures. Every other value is
   * reported as non-fatal, including ERROR_UNKNOWN (0x8) and numbers outside this list, so
   * isFatalError(0x8) is false.
   */
  public static boolean isFatalError(int error) {
    return error == ERROR_CANNOT_INITIALIZE_VIDEO_LIBRARY || error == ERROR_CANNOT_LOAD_ADAS_LIBRARY;
  }

  /**
   * The message codes below are small hex numbers. Debug and configuration codes are placed in the
   * 1000 range, clear of them.
   */
  public static final int MSG_REGISTER_CLIENT = 0x2;
  public static final int MSG_UNREGISTER_CLIENT = 0x3;
  public static final int MSG_START_RECORDING = 0x4;
  public static final int MSG_STOP_RECORDING = 0x5;
  
  public static final int MSG_TAKE_SNAPSHOT = 0x6;
  public static final int MSG_LOCK_VIDEO = 0x7;
  
  public static final int MSG_SET_PREVIEW_SURFACE = 0x8;
  public static final int MSG_SET_SPEED = 0xa;
  
  public static final int MSG_SHUTDOWN = 0xd;

  public static final int MSG_NO_SPACE_LEFT = 0xe;
  public static final int MSG_OVERLAY_DATA_UPDATED = 0xf;
  public static final int MSG_REQUEST_PERMISSIONS_RESULT = 0x10;

  public static final int MSG_SIGNS = 0x12;

  public static final int MSG_START_ADAS = 0x11;
  public static final int MSG_STOP_ADAS = 0x12;
  
  public static final int MSG_INITIALIZE = 0x13;

  public static final int MSG_SET_ADAS_FPS_LIMIT = 1001;
  public static final int MSG_SET_TRACKER_INITIALIZATION_URL = 1005;
  
  /**
   * This group reuses numbers from the group above: 0xa equals MSG_SET_SPEED, 0xd equals
   * MSG_SHUTDOWN, and 0xe through 0x10 match the codes at 35 to 37.
   */
  public static final int MSG_SERVICE_INFO = 0xa;
  public static final int MSG_CAMERA_DISCONNECTED = 0xc;
  public static final int MSG_ERROR = 0xd;
  public static final int MSG_DRAW_OVERLAY_PERMISSION_GRANTED = 0xe;
  public static final int MSG_LOCATION_SETTINGS_CHANGED = 0xf;
  public static final int MSG_SNAPSHOT_SAVED = 0x10;
  public static final int MSG_SNAPSHOT_FAILED = 0x11;

  public static final int MSG_RECORDING_INFO = 0x16;

  public static final int MSG_SIGNS_RECOGNIZED = 0x1c;

  public static final int MSG_FPS_CHANGED = 0x15;

  public static final int MSG_ADAS_INFO = 0x1e;
  
  public static final int MSG_STOPPED = 0x17;

  /**
   * Equals MSG_INITIALIZE (0x13). MSG_LEAVING_LANE and MSG_INITIALIZE_CAMERA below are both 0x14.
   */
  public static final int MSG_VEHICLE_TOO_CLOSE = 0x13;
  
  // Camera messages
  public static final int MSG_INITIALIZE_CAMERA = 0x14;

  public static final int MSG_LEAVING_LANE = 0x14;

  public static final int MSG_CHANGE_NOTIFICATION = 0x1d;

  // Video locking
  public static final int MSG_LOCK_VIDEO_SUCCEEDED = 0x18;
  public static final int MSG_LOCK_VIDEO_FAILED = 0x19;

  // debug
  public static final int MSG_RESET_DEBUG_VALUES = 1000;
  public static final int MSG_SET_ADAS_PREVIEW_SURFACE = 1004;

  // debug info values
  public static final int MSG_DEBUG_INFO = 1032; // debug information
  public static final int MSG_PUBLISH_GPS_POSITIONS = 1006; // request to publish gps position
  public static final int MSG_PUBLISH_GPS_POSITION_FINISHED = 1033; // new GPS position published

  /**
   * Same number as MSG_LOCK_VIDEO_SUCCEEDED (0x18).
   */
  public static final int MSG_UPLOAD_RECOGNITION_RESULTS = 0x18; // request to upload road signs recognition results
  public static final int MSG_RECOGNITION_RESULTS_UPLOAD_INFO = 0x1f; // info about uploading results
  public static final int MSG_POSITION_INFO = 0x20; // position,speed updated
  public static final int MSG_SPEED_CAMERA_INFO = 0x21; // speed camera update
  
  // keys belonging to Bundle
  public static final String KEY_SERVICE_INFO = "service_info";
  public static final String KEY_ADAS_INFO = "is_adas_enabled";
  public static final String KEY_RECORDING_DURATION = "recording_duration";
  public static final String KEY_RECORDING_LOOP_DURATION = "recording_loop_duration";

  public static final String KEY_DISK_USAGE_PERCENTAGE = "disk_usage_percentage";
  public static final String KEY_CLIENT_ID = "client_id";
  public static final String KEY_PERMISSIONS = "permissions";
  public static final String KEY_PERMISSIONS_GRANT_RESULTS = "permissions_grant_results";
  
  public static final String KEY_SNAPSHOT_PATH = "snapshot_path";
  public static final String KEY_TRACKER_INITIALIZATION_URL = "tracker_initialization_url";
  public static final String KEY_TRACKER_UID = "tracker_uid";
  public static final String KEY_RECOGNITION_RESULTS_UPLOAD_URL = "recognition_results_upload_url";

  public static final String KEY_FPS = "fps";
  public static final String KEY_IS_RECORDING = "is_recording";
  public static final String KEY_ADAS_FPS_LIMIT = "adas_fps_limit";
  public static final String KEY_OVERLAY_DATA = "overlay_data";
  public static final String KEY_NOTIFICATION_ACTIONS = "notification_actions";
  public static final String KEY_RETURN_TO_APP_PENDING_INTENT = "return_to_app_intent";
  public static final String KEY_LANE_LEAVING_DIRECTION = "lane_leaving_direction";
  
  /**
   * Integer direction values; -1 marks an invalid direction rather than a third side.
   */
  public static final int DIRECTION_LEFT = 1;
  public static final int DIRECTION_RIGHT = 2;
  public static final int DIRECTION_INVALID = -1;
  
  public static final String KEY_SPEED_LIMIT = "speed_limit";

  public static final String KEY_IS_PUBLISHING_GPS_POSITIONS = "is_publishing_gps_positions";
  public static final String KEY_PUBLISHING_GPS_POSITIONS_SUCCESS = "publish_gps_positions_success";

  public static final String KEY_SPEED_CAMERA_INFO = "speed_camera_info";

  /**
   * Enum form of a lane departure side, with UNKNOWN in place of the integer -1 used by
   * DIRECTION_INVALID.
   */
  public enum LaneDepartureDirection {
    LEFT,
    RIGHT,
    UNKNOWN,
  }
}
