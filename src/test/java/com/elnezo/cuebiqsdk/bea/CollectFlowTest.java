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
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The location-data SDK (nothing in the app starts it) collecting a point against its API's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CollectFlowTest {

    @Test
    public void aCollectedPointIsQueuedWithThePublicAddressTheServerSees() throws Exception {
        ElnezoSDKImpl.setApiBaseUrl(ElnezoApiStandIn.start().getUrl());
        BeaSharedPref preferences = new BeaSharedPref(RuntimeEnvironment.getApplication()
                .getSharedPreferences("bea", Context.MODE_PRIVATE));
        preferences.saveAppKey("app-key");
        ElnezoAPIHelper api = new ElnezoAPIHelper(new OkHttpClient());
        CollectFlow flow = new CollectFlow(new BeaRepository(api, preferences, 0),
                new EchoRepository(api, preferences), new PayloadParamManager(preferences), preferences);

        AtomicBoolean ended = new AtomicBoolean();
        flow.collect(new Geo(59.33, 18.07, 10), new Event("location"), new LocationDataProcessor(),
                () -> ended.set(true));
        for (int i = 0; i < 3000 && !ended.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(ended.get());
        TrackRequest queued = preferences.retrieveRequest();
        assertEquals("app-key", queued.getAuth().getAppKey());
        Information point = queued.getInformation().getLast();
        assertEquals(59.33, point.getGeo().getLat(), 0);
        assertEquals("127.0.0.1", point.getIpAddressV4());
    }
}
