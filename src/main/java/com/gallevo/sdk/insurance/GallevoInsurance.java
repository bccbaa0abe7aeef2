package com.gallevo.sdk.insurance;

import android.content.Context;

import com.gallevo.sdk.GallevoOperationCallback;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.thrift.ZDRInsurancePeriod;

/**
 * The Insurance class that exposes APIs to configure and start insurance period
 *
 */
public final class GallevoInsurance {

  /**
   * Insurance driving period 1.
   *
   * @param context           Android Context
   * @param operationCallback Callback to be invoked when API call succeeds or fails
   */
  public static void startPeriod1(Context context,
                                  GallevoOperationCallback operationCallback) {
    // Pending uploads are run with the caller's context before the period change; only the period
    // call receives the application context, so it is never tied to an activity's lifetime.
    GallevoImpl.runPendingUploads(context);
    GallevoImpl.startInsurancePeriod(context.getApplicationContext(),
        ZDRInsurancePeriod.Period1, operationCallback);
  }

  /**
   * Insurance driving period 2.
   *
   * @param context           Android Context
   * @param trackingId        trackingID for the insurance drive
   * @param operationCallback Callback to be invoked when API call succeeds or fails
   */
  public static void startDriveWithPeriod2(Context context, String trackingId,
                                           GallevoOperationCallback operationCallback) {
    GallevoImpl.runPendingUploads(context);
    // Period 2 starts an actual drive carrying the caller's tracking ID, unlike period 1, which
    // only sets the insurance period.
    GallevoImpl.startDriveWithInsurance(context.getApplicationContext(),
        trackingId, ZDRInsurancePeriod.Period2, operationCallback);
  }

  /**
   * Insurance driving period 3.
   *
   * @param context           Android Context
   * @param trackingId        trackingID for the insurance drive
   * @param operationCallback Callback to be invoked when API call succeeds or fails
   */
  public static void startDriveWithPeriod3(Context context, String trackingId,
                                           GallevoOperationCallback operationCallback) {
    GallevoImpl.runPendingUploads(context);
    // Same sequence as period 2; only the ZDRInsurancePeriod value differs.
    GallevoImpl.startDriveWithInsurance(context.getApplicationContext(),
        trackingId, ZDRInsurancePeriod.Period3, operationCallback);
  }

  /**
   * Stops the insurance period.
   *
   * @param context           Android Context
   * @param operationCallback Callback to be invoked when API call succeeds or fails
   */
  public static void stopPeriod(Context context,
                                GallevoOperationCallback operationCallback) {
    GallevoImpl.runPendingUploads(context);
    // Stopping uses the same sequence: pending uploads first, then the period change.
    GallevoImpl.stopInsurancePeriod(context.getApplicationContext(), operationCallback);
  }

  /**
   * Private constructor: the class only exposes static entry points and is never instantiated.
   */
  private GallevoInsurance() {
  }

}
