package com.gallevo.sdk.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Gallevo back end (api.gallevo.com and the upload hosts), which cannot be had:
 * a small HTTP server on this machine that the SDK reaches through the manifest setting
 * com.gallevo.sdk.proxy_url (the manifest names http://127.0.0.1:PORT; tests start it on a free
 * port and set the application's meta-data to getUrl()). The SDK key check is a licence check, so
 * authenticate_sdk always refuses (403); the key-management endpoint hands out a public key made
 * at start, as the proxy protocol needs. Uploads (file, debug data, log, speed limit requests)
 * are accepted and kept in memory; speed limit requests get "no data" (204); trip data sent as
 * SQS messages (SqsUploader's queue, through the same setting) get SQS's SendMessage answer.
 */
public final class GallevoBackendStandIn {
  public static final int PORT = 18733;

  private static GallevoBackendStandIn running;

  private final HttpServer server;
  private final String publicKey;
  private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
  private final List<byte[]> uploads = Collections.synchronizedList(new ArrayList<byte[]>());

  private GallevoBackendStandIn(int port) throws IOException {
    try {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
      generator.initialize(2048);
      publicKey = Base64.getEncoder().encodeToString(
          generator.generateKeyPair().getPublic().getEncoded());
    } catch (NoSuchAlgorithmException e) {
      throw new IOException(e);
    }
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", new HttpHandler() {
      @Override
      public void handle(HttpExchange exchange) throws IOException {
        answer(exchange);
      }
    });
    server.start();
  }

  /**
   * Starts the stand-in once per process on a free port; later calls return the running one.
   */
  public static synchronized GallevoBackendStandIn start() throws IOException {
    return start(0);
  }

  /**
   * Starts the stand-in once per process on the given port (0: a free one).
   */
  public static synchronized GallevoBackendStandIn start(int port) throws IOException {
    if (running == null) {
      running = new GallevoBackendStandIn(port);
    }
    return running;
  }

  /**
   * @return the address to set as com.gallevo.sdk.proxy_url
   */
  public String getUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /**
   * @return method and path of each request received, oldest first
   */
  public List<String> getRequests() {
    synchronized (requests) {
      return new ArrayList<>(requests);
    }
  }

  public int getUploadCount() {
    return uploads.size();
  }

  private void answer(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    requests.add(exchange.getRequestMethod() + " " + path);
    byte[] body = readAll(exchange.getRequestBody());
    int status;
    byte[] response = new byte[0];
    if (path.endsWith("/key_management/public_key")) {
      status = 200;
      response = ("{\"public_key\":\"" + publicKey + "\"}").getBytes(StandardCharsets.UTF_8);
    } else if (path.endsWith("/authenticate_sdk")) {
      // The licence stand-in: no SDK key is valid.
      status = 403;
    } else if (path.endsWith("/posted_speed_limit")) {
      status = 204;
    } else if ("POST".equals(exchange.getRequestMethod())) {
      uploads.add(body);
      status = 200;
      String messageBody = formValue(new String(body, StandardCharsets.UTF_8), "MessageBody");
      if (messageBody != null) {
        response = sqsSendMessageResult(messageBody, uploads.size());
      }
    } else {
      status = 404;
    }
    exchange.sendResponseHeaders(status, response.length == 0 ? -1 : response.length);
    OutputStream out = exchange.getResponseBody();
    out.write(response);
    out.close();
  }

  /** The value of a form-encoded (application/x-www-form-urlencoded) body's field, or null. */
  private static String formValue(String form, String name) throws IOException {
    for (String field : form.split("&")) {
      if (field.startsWith(name + "=")) {
        return URLDecoder.decode(field.substring(name.length() + 1), "UTF-8");
      }
    }
    return null;
  }

  /** SQS's answer to SendMessage: the MD5 of the body it got, which the client checks. */
  private static byte[] sqsSendMessageResult(String messageBody, int messageNumber) {
    String md5;
    try {
      md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
          .digest(messageBody.getBytes(StandardCharsets.UTF_8))));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
    return ("<SendMessageResponse><SendMessageResult><MD5OfMessageBody>" + md5
        + "</MD5OfMessageBody><MessageId>message-" + messageNumber
        + "</MessageId></SendMessageResult></SendMessageResponse>").getBytes(StandardCharsets.UTF_8);
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    byte[] chunk = new byte[4096];
    int read;
    while ((read = in.read(chunk)) != -1) {
      buffer.write(chunk, 0, read);
    }
    return buffer.toByteArray();
  }
}
