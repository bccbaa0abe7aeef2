package com.gallevo.sdk.upload;

import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.encoding.BinaryEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Implements payload encoding for uploads.
 */
public final class PayloadEncoder {

  /**
   * Compresses the input payload with GZIP.
   *
   * @param payload unzipped payload
   *
   * @return a GZIPPED version of the input payload, or null on an I/O error
   */
  public static byte[] gzip(final byte[] payload) {
    try {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      // The GZIP stream must be closed before toByteArray so the trailer is written; if it is not,
      // the output is truncated.
      GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
      gzipOutputStream.write(payload);
      gzipOutputStream.close();
      byteArrayOutputStream.close();
      return byteArrayOutputStream.toByteArray();
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Serialize a list of DataPoints into a gzipped Java byte array.
   *
   * @param dataPoints the set of data points to serialize
   * @param <T>        the data point type
   *
   * @return a byte array suitable for uploading
   */
  public static <T extends DataPoint> byte[] serialize(List<T> dataPoints) {

    List<Object> data = new ArrayList<Object>();
    for (T point : dataPoints) {
      Object mapForUpload = point.asMapForUpload();
      data.add(mapForUpload);
    }

    Map<String, Object> objectMap = new HashMap<String, Object>();
    objectMap.put("data_points", data);

    // The buffer size is a guess from the string form: two bytes per character plus 36. A map of
    // 100 characters gets 236 bytes.
    final int size = (objectMap.toString().length() * 2) + 36;
    ByteBuffer byteBuffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);

    BinaryEncoder.INSTANCE.createWriter().write(byteBuffer, objectMap);
    ((Buffer) byteBuffer).flip();
    final byte[] payload = new byte[byteBuffer.limit()];
    byteBuffer.get(payload);

    return gzip(payload);
  }
}
