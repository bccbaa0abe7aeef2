package com.gallevo.sdk;

/**
 * The drive as known when it ends, before post-trip analysis.
 */
public final class EstimatedDriveInfo extends DriveInfo {
}
