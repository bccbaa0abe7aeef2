/*
 * Sends the SDK's HTTP requests and broadcasts a network event for each exchange that gets a
 * status back. httpGet and httpPost use HttpURLConnection, and postLog sends a gzip-compressed
 * body through OkHttp. All three first rewrite the URL with throughProxy, then pass the status and
 * body stream to readResponse, which reads the body only on 200 and calls sendNetworkEvent. An
 * IOException in any of the three becomes a 404 result with a null payload and no event, so a
 * transport failure and a server 404 look the same to callers. uploadFile posts a raw file and
 * returns only true or false.
 */
package com.gallevo.sdk.utilities;

import android.content.Context;
import android.content.Intent;

import com.amazonaws.util.IOUtils;
import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.metrics.events.NetworkEvent;
import com.gallevo.sdk.upload.PayloadEncoder;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import java.net.HttpURLConnection;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpHelper {

  /**
   * The body is read only for status 200; for any other code the stream is ignored and may be
   * null, as getResponseStream returns. The event size is request plus response bytes on success,
   * so a 120-byte post answered by 30 bytes reports 150, and request bytes alone on failure. The
   * timespan is measured by the caller up to the status line, so body reading is not included.
   */
  private static ResponseData readResponse(Context context, InputStream inputStream, int responseCode, long timespanMillis, int payloadSize, String dataType, String method) throws IOException {
    byte[] content = null;
    if (HttpsURLConnection.HTTP_OK == responseCode) {
      final InputStream resultStream = new BufferedInputStream(inputStream);
      content = IOUtils.toByteArray(resultStream);
      Logger.logDebug("HTTPHelperFunctions", "getResponse", "From HTTP " + method + " connection: code=" + responseCode + " length=" + content.length + " dataType= " + dataType);
      sendNetworkEvent(context, dataType, true, timespanMillis, payloadSize + content.length);
    } else {
      sendNetworkEvent(context, dataType, false, timespanMillis, payloadSize);
      Logger.logDebug("HTTPHelperFunctions", "getResponse", "From HTTP " + method + " connection: code=" + responseCode + " dataType= " + dataType);
    }
    return new ResponseData(responseCode, content);
  }

  /**
   * With the manifest's proxy setting (com.gallevo.sdk.proxy_url), the back end's addresses are
   * reached through the proxy: the URL keeps its path and query on the proxy's address.
   */
  public static String throughProxy(Context context, String url) {
    final String proxyUrl = MetaDataReader.getProxyUrl(context);
    // With no proxy configured, or with a URL already on the proxy, the URL comes back unchanged,
    // so rewriting twice has no further effect.
    if (proxyUrl == null || proxyUrl.isEmpty() || url.startsWith(proxyUrl)) {
      return url;
    }
    final int pathStart = url.indexOf('/', url.indexOf("://") + 3);
    return proxyUrl + (pathStart < 0 ? "" : url.substring(pathStart));
  }

  public static ResponseData httpGet(String dataType, Context gallevoContext, String requestUrl) {

    HttpURLConnection connection = null;

    try {
      final long startTimestampMillis = Clock.getTimestamp();
      final URL endpoint = new URL(throughProxy(gallevoContext, requestUrl));
      connection = (HttpURLConnection) endpoint.openConnection();
      connection.setConnectTimeout(20000);
      connection.setReadTimeout(20000);

      // No request method is set, so HttpURLConnection's default GET is used; getResponseCode
      // sends the request and blocks up to the 20-second timeouts.
      final int responseCode = connection.getResponseCode();
      final long timespanMillis = Clock.getTimestamp() - startTimestampMillis;

      return readResponse(gallevoContext, getResponseStream(connection), responseCode, timespanMillis, 0, dataType, "GET");
    } catch (IOException e) {
      Logger.logDebug("HTTPHelperFunctions", "get", "HTTP GET Error=" + e.toString());
      return new ResponseData(HttpsURLConnection.HTTP_NOT_FOUND, null);
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  public static ResponseData httpPost(String dataType, Context gallevoContext, String url, Object payload) {
    HttpURLConnection connection = null;

    final long startTimestampMillis = Clock.getTimestamp();

    try {
      final URL endpoint = new URL(throughProxy(gallevoContext, url));
      connection = (HttpURLConnection) endpoint.openConnection();
      connection.setConnectTimeout(20000);
      connection.setReadTimeout(20000);
      connection.setRequestMethod("POST");
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setUseCaches(false);
      connection.setRequestProperty("Content-Type", "application/json");

      // The payload text is sent as UTF-8 bytes.
      final DataOutputStream writer = new DataOutputStream(connection.getOutputStream());
      final String payloadString = payload.toString();
      Logger.logVerbose("HTTPHelperFunctions", "doPost", "Payload = %s", payloadString);
      writer.write(payloadString.getBytes("UTF-8"));

      // The size must be read before close. It counts the bytes written.
      final int payloadSize = writer.size();
      writer.flush();
      writer.close();

      final int responseCode = connection.getResponseCode();
      final long timespanMillis = Clock.getTimestamp() - startTimestampMillis;

      return readResponse(gallevoContext, getResponseStream(connection), responseCode, timespanMillis, payloadSize, dataType, "POST");
    } catch (IOException e) {
      Logger.logDebug("HTTPHelperFunctions", "doPost", "HTTP POST Error=" + e.toString() + " dataType= " + dataType);
      return new ResponseData(HttpsURLConnection.HTTP_NOT_FOUND, null);
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  public static ResponseData postLog(String dataType, Context context, String url, String payload) {

    new PayloadEncoder();
    final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    // A new client is built on every call, with the same 20-second connect and read timeouts as
    // the HttpURLConnection paths.
    final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS).build();

    final long startTimestampMillis = Clock.getTimestamp();
    Response response = null;

    try {
      // The body is gzip-compressed and labelled with Content-Encoding gzip, while payloadSize
      // below counts the uncompressed bytes, not the bytes actually sent.
      final RequestBody body = RequestBody.create(MEDIA_TYPE, PayloadEncoder.gzip(payload.getBytes()));
      final Request request = new Request.Builder()
              .url(throughProxy(context, url))
              .addHeader("Content-Encoding", "gzip")
              .post(body)
              .build();

      // execute blocks until the response headers arrive; a non-2xx status comes back as a
      // Response rather than an exception.
      response = client.newCall(request).execute();

      final long timespanMillis = Clock.getTimestamp() - startTimestampMillis;
      Logger.logVerbose("HTTPHelperFunctions", "postLog", "Payload = %s", payload);
      final int payloadSize = payload.getBytes().length;

      final int responseCode = response.code();
      if (response.body() != null) {
        // The stream is passed for any status, but readResponse reads it only on 200.
        return readResponse(context, response.body().byteStream(), responseCode, timespanMillis, payloadSize, dataType, "POST");
      } else {
        Logger.logDebug("HTTPHelperFunctions", "postLog", "HTTP POST Error=" + "  response body is null " + " dataType= " + dataType);
        return new ResponseData(responseCode, null);
      }
    } catch (IOException e) {
      Logger.logDebug("HTTPHelperFunctions", "postLog", "HTTP POST Error=" + e.toString() + " dataType= " + dataType);
      return new ResponseData(HttpsURLConnection.HTTP_NOT_FOUND, null);
    } finally {
      if (response != null) {
        // Closing the response in finally releases its body and connection on every path, after
        // readResponse has copied what it needs.
        response.close();
      }
    }
  }

  /**
   * Posts the file as application/octet-stream with a default OkHttpClient, without throughProxy
   * and without a network event; returns true only for a 2xx status, and false for any other
   * status or any exception.
   */
  public static boolean uploadFile(final File file, final String url) {
    final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");

    try {
      final RequestBody requestBody = RequestBody.create(MEDIA_TYPE, file);

      final Request request = new Request.Builder()
              .url(url)
              .post(requestBody)
              .build();

      final OkHttpClient client = new OkHttpClient();

      final Response response = client.newCall(request).execute();
      if (response.isSuccessful()) {
        Logger.logDebug("HTTPHelperFunctions", "uploadFile", "File uploaded");
        return true;
      } else {
        Logger.logDebug("HTTPHelperFunctions", "uploadFile", "Failed to upload file");
        return false;
      }
    } catch (UnknownHostException | UnsupportedEncodingException e) {
      Logger.logError("HTTPHelperFunctions", "uploadFile", "Error: " + e.getLocalizedMessage());
    } catch (Exception e) {
      Logger.logError("HTTPHelperFunctions", "uploadFile", "Other Error: " + e.getLocalizedMessage());
    }
    return false;
  }

  /**
   * The event records whether the current network is unmetered at the moment it is sent, and it is
   * broadcast with action network_event, carried in an extra of the same name, through
   * AppContextHolder.
   */
  private static void sendNetworkEvent(Context context, String dataType, boolean success, long timespanMillis, long payloadSize) {
    NetworkEvent networkEvent = new NetworkEvent(dataType, success, NetworkUtils.isUnmetered(context), payloadSize, timespanMillis);
    Intent newIntent = new Intent();
    newIntent.setAction("network_event");
    newIntent.putExtra("network_event", networkEvent);

    AppContextHolder.getInstance(context).sendBroadcast(newIntent);
  }

  @Nullable
  private static InputStream getResponseStream(final HttpURLConnection conn) throws IOException {
    if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
      return conn.getInputStream();
    }
    return null;
  }
}
