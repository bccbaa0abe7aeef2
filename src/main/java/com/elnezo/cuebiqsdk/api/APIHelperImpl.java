/*
 * Wraps an OkHttpClient to run the SDK's coverage, disclaimer and consent HTTP calls: one coverage
 * variant runs synchronously and the rest are asynchronous. Each asynchronous method enqueues the
 * call, does any parsing on OkHttp's worker thread, then posts the outcome to the main looper
 * through a new Handler, so its callback runs on the main thread. Coverage results are built from
 * ServerResponseV2's coverage settings and disclaimers from DisclaimerResponse. Consent outcomes
 * are reported by HTTP status alone. The only state is the client passed in at construction.
 */
package com.elnezo.cuebiqsdk.api;

import android.os.Handler;
import android.os.Looper;

import com.elnezo.cuebiqsdk.coverage.APICoverageResponseCallback;
import com.elnezo.cuebiqsdk.gdpr.GDPRText;
import com.elnezo.cuebiqsdk.gdpr.GDPRTextProviderCallback;
import com.elnezo.cuebiqsdk.model.ElnezoException;
import com.elnezo.cuebiqsdk.model.wrapper.CoverageSettings;
import com.elnezo.cuebiqsdk.model.wrapper.GDPRConsent;
import com.elnezo.cuebiqsdk.model.wrapper.ServerResponseV2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class APIHelperImpl implements APIHelper {

    /**
     * Shared by every call; each method takes the OkHttp Request from a request wrapper's mRequest
     * rather than building it here.
     */
    private OkHttpClient okHttpClient;

    public APIHelperImpl(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public ServerResponseV2 post() {
        return null;
    }

    @Override
    public EchoResponse echo() {
        return null;
    }

    /**
     * Blocks the calling thread on execute(), so it must not run on Android's main thread. A
     * transport failure becomes ElnezoException. A 2xx body with coverage settings yields the full
     * CoverageResponse. A non-2xx status, or a body without coverage settings, yields
     * CoverageResponse(code) carrying only the status; for example, a 503 gives
     * CoverageResponse(503).
     */
    @Override
    public CoverageResponse coverage(CoverageRequest coverageRequest) throws ElnezoException {

        Response serverResponse;
        try {
            // execute the request
            serverResponse = okHttpClient.newCall(coverageRequest.mRequest).execute();
        } catch (IOException e) {
            throw new ElnezoException("Unable to perform Coverage call.");
        }

        int code = serverResponse.code();

        if (serverResponse.isSuccessful()) {

            ServerResponseV2 serverResponseV2;

            try {
                // body().string() reads the whole body, and an IOException during that read is
                // reported as a parse failure rather than a call failure.
                serverResponseV2 = ServerResponseV2.fromJSON(serverResponse.body().string());
            } catch (IOException e) {
                throw new ElnezoException("Unable to parse Coverage response body");
            }

            // A 2xx response whose JSON lacks coverage settings falls through to the status-only
            // response below.
            if (serverResponseV2.hasCoverageSettings()){

                CoverageSettings coverageSettings = serverResponseV2.getCs();

                return new CoverageResponse(code, coverageSettings.getD(), coverageSettings.isGDPRCountry(), coverageSettings.getCountry(), coverageSettings.isCountryOpen());
            }

        }
        
        serverResponse.close();
        return new CoverageResponse(code);
    }

    /**
     * Asynchronous counterpart: the outcome reaches responseCallback on the main thread, either as
     * onSuccess with the coverage value getD() or as onError with a status.
     */
    @Override
    public void coverage(CoverageRequest coverageRequest, final APICoverageResponseCallback responseCallback) {

            okHttpClient.newCall(coverageRequest.mRequest).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            // A transport failure has no HTTP status, so -1 is passed in its
                            // place.
                            responseCallback.onError(-1);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Parsing happens on the worker thread before posting, so only the parsed
                    // object crosses to the main thread. The status code is checked here, as in
                    // the synchronous variant.
                    final int code = response.code();
                    // A non-2xx status leaves the parsed object null, which the posted runnable
                    // turns into onError(code). A 2xx without coverage settings also ends in
                    // onError, carrying the success status such as 200.
                    final ServerResponseV2 serverResponseV2 = response.isSuccessful() ? ServerResponseV2.fromJSON(response.body().string()) : null;
                    // Closing here is possible because the body has already been read in full into
                    // a string above.
                    response.close();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (serverResponseV2 != null && serverResponseV2.hasCoverageSettings()) {
                                responseCallback.onSuccess(serverResponseV2.getCs().getD());
                            } else {
                                responseCallback.onError(code);
                            }
                        }
                    });
                }

            });
    }

    /**
     * Delivers the disclaimer text as a GDPRText stamped with the device's current time in
     * milliseconds. A transport failure or a non-2xx status is reported as error() without detail.
     * Both outcomes go through executeOnMainThread.
     */
    @Override
    public void fetchDisclaimer(DisclaimerRequest disclaimerRequest, final GDPRTextProviderCallback callback) {

        okHttpClient.newCall(disclaimerRequest.mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                executeOnMainThread(callback, null, false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {

                    DisclaimerResponse disclaimerResponse = DisclaimerResponse.fromJSON(response.body().string());

                    executeOnMainThread(callback, new GDPRText(disclaimerResponse.getT(), System.currentTimeMillis()), true);

                }else{

                    response.close();
                    executeOnMainThread(callback, null, false);

                }
            }
        });
    }

    /**
     * Any response counts as onSuccess with its status code, so a 4xx or 5xx also reaches the
     * caller through onSuccess. Only a transport failure reaches error, carrying the IOException.
     */
    @Override
    public void sendGDPRConsent(String appKey, GDPRConsent gdprConsent, final GDPRConsentCallback callback) {

            GDPRConsentRequest gdprConsentRequest = new GDPRConsentRequest(appKey, gdprConsent);

            okHttpClient.newCall(gdprConsentRequest.mRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            callback.error(e);

                        }
                    });

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                        // The status code stays readable after close() because close() releases
                        // the body, and the runnable reads the code later on the main thread.
                        response.close();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                callback.onSuccess(response.code());

                            }
                        });

                }
            });


    }

    /**
     * Posts the disclaimer outcome to the main looper. When success is true it calls onSuccess
     * with gdprText; otherwise it calls error() and ignores gdprText, which is why callers pass
     * null on failure.
     */
    final void executeOnMainThread(final GDPRTextProviderCallback callback, final GDPRText gdprText, final boolean success){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if(success){
                    callback.onSuccess(gdprText);
                }else{
                    callback.error();
                }

            }
        });
    }
}
