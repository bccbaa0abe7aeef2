package com.gallevo.sdk;

/**
 * The drive after post-trip analysis, with its score and replayed events.
 */
public final class AnalyzedDriveInfo extends DriveInfo {
}
