/*
 * An empty final class; LogFileUploader.buildPayload creates one and discards it.
 */
package com.gallevo.sdk.upload;

public final class UploadPlaceholder {

}
