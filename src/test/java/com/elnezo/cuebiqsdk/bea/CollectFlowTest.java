package com.elnezo.cuebiqsdk.bea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.api.ElnezoAPIHelper;
import com.elnezo.cuebiqsdk.backend.ElnezoApiStandIn;
import com.elnezo.cuebiqsdk.model.wrapper.Event;
import com.elnezo.cuebiqsdk.model.wrapper.Geo;
import com.elnezo.cuebiqsdk.model.wrapper.Information;
import com.elnezo.cuebiqsdk.model.wrapper.ServerResponseV2;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The location-data SDK (nothing in the app starts it) collecting points against its API's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CollectFlowTest {

    private BeaSharedPref preferences;
    private BeaRepository repository;
    private CollectFlow flow;

    @Before
    public void setUp() throws Exception {
        ElnezoSDKImpl.setApiBaseUrl(ElnezoApiStandIn.start().getUrl());
        preferences = new BeaSharedPref(RuntimeEnvironment.getApplication()
                .getSharedPreferences("bea", Context.MODE_PRIVATE));
        preferences.saveAppKey("app-key");
        ElnezoAPIHelper api = new ElnezoAPIHelper(new OkHttpClient());
        repository = new BeaRepository(api, preferences, 0);
        flow = new CollectFlow(repository, new EchoRepository(api, preferences),
                new PayloadParamManager(preferences), preferences);
    }

    @Test
    public void aCollectedPointIsQueuedWithThePublicAddressTheServerSees() throws Exception {
        collect(59.33, 18.07);

        TrackRequest queued = preferences.retrieveRequest();
        assertEquals("app-key", queued.getAuth().getAppKey());
        Information point = queued.getInformation().getLast();
        assertEquals(59.33, point.getGeo().getLat(), 0);
        assertEquals("127.0.0.1", point.getIpAddressV4());
    }

    @Test
    public void collectedPointsArriveAtTheApiOnFlush() throws Exception {
        preferences.saveAppKey("flushing-app");
        for (int i = 0; i < 10; i++) {
            collect(59.33 + i / 100.0, 18.07); // walking north through Stockholm
        }
        TrackRequest queued = preferences.retrieveRequest();
        assertTrue(new BeaFlusher(preferences).isTimeToFlush(queued, preferences.retrieveBeAudienceConfiguration()));
        AtomicReference<ServerResponseV2> answer = new AtomicReference<>();
        repository.executeCall(repository.createRequest(queued), new BeaRepositoryCallback() {
            @Override
            public void onSuccess(ServerResponseV2 response) {
                answer.set(response);
            }

            @Override
            public void onError(TrackRequest unsentRequest) {
            }
        });
        idleUntil(() -> answer.get() != null);

        assertEquals("SWE", answer.get().getCs().getCountry());
        List<JSONObject> arrived = new ArrayList<>();
        for (JSONObject event : ElnezoApiStandIn.start().getEvents()) {
            if ("flushing-app".equals(event.getString("appKey"))) {
                arrived.add(event);
            }
        }
        assertEquals(10, arrived.size());
        assertEquals(59.42, arrived.get(9).getJSONObject("geo").getDouble("lat"), 1e-9);
    }

    @Test
    public void aCollectEndsWhenTheEchoCallIsRefused() throws Exception {
        ElnezoSDKImpl.setApiBaseUrl(refusingServer(503));

        collect(59.33, 18.07); // fails unless the flow ends

        assertEquals(59.33, preferences.retrieveRequest().getInformation().getLast().getGeo().getLat(), 0);
    }

    @Test
    public void aFlushRefusedWithTooManyRequestsHandsThePointsBack() throws Exception {
        collect(59.33, 18.07);
        ElnezoSDKImpl.setApiBaseUrl(refusingServer(429));
        AtomicReference<TrackRequest> unsent = new AtomicReference<>();
        repository.executeCall(repository.createRequest(preferences.retrieveRequest()), new BeaRepositoryCallback() {
            @Override
            public void onSuccess(ServerResponseV2 response) {
            }

            @Override
            public void onError(TrackRequest unsentRequest) {
                unsent.set(unsentRequest);
            }
        });
        idleUntil(() -> unsent.get() != null);

        assertEquals(59.33, unsent.get().getInformation().getLast().getGeo().getLat(), 0);
    }

    /** A server that answers every call with the status; returns its base address. */
    private static String refusingServer(int status) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Collects a point at the position and waits for the flow to end. */
    private void collect(double lat, double lng) throws InterruptedException {
        AtomicBoolean ended = new AtomicBoolean();
        flow.collect(new Geo(lat, lng, 10), new Event("location"), new LocationDataProcessor(),
                () -> ended.set(true));
        idleUntil(ended::get);
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
