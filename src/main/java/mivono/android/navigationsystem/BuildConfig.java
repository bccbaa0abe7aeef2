package mivono.android.navigationsystem;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "mivono.android.navigationsystem";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sdk1";
  public static final int VERSION_CODE = 37721;
  public static final String VERSION_NAME = "1.1.4";
    // Field from default config.
  public static final String VCS_REVISION = "5bb002ac4cecfeda368ec8d729585730120406d3";
    // Fields from default config.
  public static final String NATIVE_LIBRARY_NAME = "NavigationSystem";
}
