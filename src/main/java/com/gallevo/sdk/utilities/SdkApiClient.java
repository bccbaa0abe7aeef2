/*
 * Obtains the SDK configuration response from the auth endpoint, either directly or through a
 * proxy URL read from manifest metadata. On the proxy path, authenticate builds a random nonce and
 * encrypts it with an RSA public key from getPublicKey, which is cached in SdkPreferences or else
 * fetched. The encrypted nonce is sent as a token, and the response is decrypted with that nonce
 * as the password. A 401 or a decryption failure clears the cached key so the next pass fetches it
 * again, and retryFlag limits this to one retry.
 */
package com.gallevo.sdk.utilities;

import android.content.Context;
import android.util.Base64;

import com.gallevo.sdk.GallevoDriverAttributes;
import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.preferences.SdkPreferences;

import java.net.HttpURLConnection;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkApiClient {

  public static final class AuthResponse {

    public int statusCode;
    public SdkConfig config;
  }

  static ResponseData authenticate(final Context context, final String driverId,
      final String userId, final String installId,
      GallevoDriverAttributes.ServiceLevel serviceLevel,
      boolean retryFlag) {
    final String apiVersion = "v6";
    // Each branch returns except the two retry paths, which clear retryFlag first, so at most two
    // passes run when retryFlag starts true.
    while (true) {
      String proxyUrl = MetaDataReader.getProxyUrl(context);
      if (proxyUrl == null) {
        // If proxy URL is unspecified, use the Gallevo API
        String url = String.format("https://api.gallevo.com/sdk/%s/authenticate_sdk?" +
            "apikey=%s&user_id=%s&installation_id=%s&service_level=%s",
            apiVersion, driverId, userId, installId, serviceLevel.toString());

        // Only the part before '?' is logged, so the query string with the key and ids stays out
        // of the log.
        Logger.logDebug("SDKApiClient", "getHttpResponse", "Network call to url %s",
            url.substring(0, url.indexOf('?')));
        return HttpHelper.httpGet("auth", context, url);
      } else if (proxyUrl.isEmpty()) {
        // If proxy URL is empty in the AndroidManifest, return HTTP_NOT_FOUND
        Logger.logDebug("SDKApiClient", "getHttpResponse",
            "SdkAuth proxy url is empty in AndroidManifest - HTTP_NOT_FOUND");
        return new ResponseData(HttpURLConnection.HTTP_NOT_FOUND, null);
      } else {
        StringBuilder sb = new StringBuilder();
        SecureRandom random = new SecureRandom();
        // The loop runs 12 times, giving a 12-character alphanumeric prefix; the current timestamp
        // is appended to form the nonce.
        for (int i = 12; i-- != 0; ) {
          String characterSet =
              "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
          int rndIdx = random.nextInt(characterSet.length());
          sb.append(characterSet.charAt(rndIdx));
        }
        sb.append(String.valueOf(Clock.getTimestamp()));
        String nonce = sb.toString();

        String token = encryptToken(nonce, getPublicKey(context, proxyUrl, driverId));

        if (token == null) {
          // If token could not be generated, return HTTP_NOT_FOUND
          Logger.logDebug("SDKApiClient", "getHttpResponse", "Token for SdkAuth is null - HTTP_NOT_FOUND");
          return new ResponseData(HttpURLConnection.HTTP_NOT_FOUND, null);
        }

        String url = String.format("%s/sdk/%s/authenticate_sdk" +
            "?apikey=%s&token=%s",
            proxyUrl, apiVersion, driverId, token);

        Logger.logDebug("SDKApiClient", "getHttpResponse", "Network call to url %s",
            url.substring(0, url.indexOf('?')));
        ResponseData data = HttpHelper.httpGet("auth", context, url);
        // A 401 with retryFlag still true clears the cached key and loops; any other non-200
        // status or a null payload goes back to the caller as is.
        if (data.statusCode != HttpURLConnection.HTTP_OK || data.payload == null) {
          if (data.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED && retryFlag) {
            // Clean up the cached public key
            Logger.logDebug("SDKApiClient", "getHttpResponse",
                "SdkConfig auth unauthorized. Retrying");
            SdkPreferences.getInstance(context).setPublicKeyForEncryption(null);
            retryFlag = false;
            continue;
          }
          return data;
        }

        JNCryptor cryptor = new AES256JNCryptor(1000);
        try {
          // The nonce doubles as the decryption password, so only a response built for this
          // request's token decrypts.
          data.payload = cryptor.decryptData(data.payload, nonce.toCharArray());
          return data;
        } catch (CryptorException e) {
          Logger.logDebug("SDKApiClient", "getHttpResponse",
              "Exception decrypting sdk auth response: " + e.getMessage());
          if (retryFlag) {
            Logger.logDebug("SDKApiClient", "getHttpResponse",
                "Retrying sdk authentication");
            // Clean up the cached public key
            SdkPreferences.getInstance(context).setPublicKeyForEncryption(null);
            retryFlag = false;
          } else {
            Logger.logDebug("SDKApiClient", "getHttpResponse",
                "Decryption failed - HTTP_NOT_FOUND");
            return new ResponseData(HttpURLConnection.HTTP_NOT_FOUND, null);
          }
        }
      }
    }
  }

  /**
   * Returns null when either input is null or any step throws, which authenticate turns into
   * HTTP_NOT_FOUND. The output is URL-safe Base64 without line wrapping, so it can sit in a query
   * string.
   */
  private static String encryptToken(String token, String publicKey) {
    String encodedToken = null;
    try {
      if (token != null && publicKey != null) {
        final byte[] dataToBeEncrypted = token.getBytes();

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey, 0));
        PublicKey key = keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encryptedData = cipher.doFinal(dataToBeEncrypted);

        encodedToken = Base64.encodeToString(encryptedData, Base64.URL_SAFE | Base64.NO_WRAP);
      }
    } catch (Exception e) {
      Logger.logDebug("SDKApiClient", "getToken",
          "Exception in generation sdk_auth token: " + e.getMessage());
    }
    return encodedToken;
  }

  /**
   * Serves the key from SdkPreferences when cached; otherwise fetches the public_key JSON field
   * and caches it. A failed request or unparsable JSON leaves null, which makes encryptToken
   * return null.
   */
  private static String getPublicKey(Context context, String proxyUrl, String apiKey) {
    final String apiVersion = "v6";

    SdkPreferences sdkPreference = SdkPreferences.getInstance(context);
    String publicKey = sdkPreference.getPublicKeyForEncryption();
    if (publicKey == null) {
      String url = String.format("%s/sdk/%s/key_management/public_key?apikey=%s",
          proxyUrl,
          apiVersion,
          apiKey);
      ResponseData data = HttpHelper.httpGet("auth", context, url);
      if (data.statusCode == HttpURLConnection.HTTP_OK && data.payload != null) {
        try {
          JSONObject response = new JSONObject(new String(data.payload));
          publicKey = response.getString("public_key");
          sdkPreference.setPublicKeyForEncryption(publicKey);
        } catch (JSONException e) {
          Logger.logDebug("SDKApiClient", "getPublicKey", "Error parsing publicKey response");
        }
      }
    }
    return publicKey;
  }
}
