package com.rentanex.android.navmiiviews.controllers.w3w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnevia.javawrapper.Coordinates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A position's three-word address names the square holding the position, and that square's address is the same. */
@RunWith(RobolectricTestRunner.class)
public class W3wSearchHelperTest {

    @Test
    public void threeWordAddressLeadsBackToTheSameSquare() {
        W3wSearchHelper.initSdk(RuntimeEnvironment.getApplication(), "en", null);
        W3wSearchHelper helper = W3wSearchHelperProvider.getInstance();
        Coordinates position = new Coordinates(59.3326, 18.0649);

        W3wPosition address = helper.get3WordsFromSdk(position);
        assertTrue(address.threeWordAddr().matches("[a-z]+\\.[a-z]+\\.[a-z]+"));

        Coordinates centre = address.centreLatLng();
        assertTrue(Math.abs(centre.lat - position.lat) < 1e-4 && Math.abs(centre.lng - position.lng) < 1e-4);
        assertEquals(address.threeWordAddr(), helper.get3WordsFromSdk(centre).threeWordAddr());
    }
}
