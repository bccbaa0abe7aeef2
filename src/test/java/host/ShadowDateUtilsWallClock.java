package host;

import android.text.format.DateUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDateUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * The host's DateUtils (registered in robolectric.properties). Robolectric gives the framework a
 * clock that starts at 1970 while the app's own code reads the wall clock, so isToday() compared an
 * app's timestamp with the wrong day. On a device both are the same clock: isToday() reads the wall
 * clock here too.
 */
@Implements(DateUtils.class)
public class ShadowDateUtilsWallClock extends ShadowDateUtils {

    @Implementation
    protected static boolean isToday(long when) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochMilli(when).atZone(zone).toLocalDate().equals(LocalDate.now(zone));
    }
}
