/*
 * Part of the stand-in for the native navigation engine (libNavigationSystem), which is not rebuilt:
 * the recorded trips of the user profile, kept in memory: each trip's data, its points and its
 * driving events, and what the engine works out from them (duration, average speed, end points,
 * event counts).
 */
package standin.navigationsystem;

import java.util.ArrayList;
import java.util.List;

final class Trips {
    private Trips() {
    }

    static final class Point {
        double lat, lon;
        long time;
    }

    static final class Event {
        int type;
        double startLat, startLon, endLat, endLon;
        long start, end;
        float confidence;
    }

    static final class Trip {
        String id = "";
        boolean analyzed;
        int movementType;
        long start, end;
        double score;
        /** Metres. */
        double distance;
        /** Km/h. */
        double maxSpeed;
        List<Point> points = new ArrayList<>();
        List<Event> events = new ArrayList<>();

        /** Km/h over the whole trip. */
        double averageSpeed() {
            long duration = end - start;
            return duration <= 0 ? 0 : distance / 1000 / (duration / 3600000.0);
        }
    }

    /** The engine data behind a Java object that holds a native handle. */
    @SuppressWarnings("unchecked")
    static <T> T of(Object holder) {
        return (T) Engine.get().handle((Long) Jni.call(holder, "getNativePointer"));
    }

    /** A new Java object of the userprofile.internal class on a handle to this data. */
    static <T> T wrap(String simpleName, Object data) {
        return Jni.construct("mivono.android.navigationsystem.userprofile.internal." + simpleName,
                new Class<?>[]{long.class}, Engine.get().register(data));
    }

    /** [event type, count] for each type that occurs in the events, in type order. */
    static List<int[]> statistics(List<Event> events) {
        List<int[]> counts = new ArrayList<>();
        for (int type = 0; type < 6; type++) {
            int count = 0;
            for (Event e : events)
                if (e.type == type)
                    count++;
            if (count > 0)
                counts.add(new int[]{type, count});
        }
        return counts;
    }
}
