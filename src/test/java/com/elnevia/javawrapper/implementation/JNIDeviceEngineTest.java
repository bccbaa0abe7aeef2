package com.elnevia.javawrapper.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnevia.javawrapper.BoundingBox;
import com.elnevia.javawrapper.Coordinates;
import com.elnevia.javawrapper.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A position's three-word address leads back to the square holding the position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JNIDeviceEngineTest {

    @Test
    public void threeWordAddressLeadsBackToTheSameSquare() {
        JNIDeviceEngine engine = new JNIDeviceEngine(1L);
        Coordinates position = new Coordinates(59.3326, 18.0649);

        Optional<String> words = engine.convertTo3WA(position, "en");
        assertTrue(words.get().matches("[a-z]+\\.[a-z]+\\.[a-z]+"));

        Coordinates centre = engine.convertToCoordinates(words.get()).get();
        BoundingBox square = engine.gridSquare(position);
        assertTrue(square.contains(position) && square.contains(centre));
        assertEquals(words.get(), engine.convertTo3WA(centre, "en").get());
    }
}
