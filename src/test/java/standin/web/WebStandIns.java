package standin.web;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-ins of the web search services (stubs/src/standin/web) once for the test run,
 * before its first test (surefire's listener, see pom.xml): the system properties that point the
 * search providers at them are then set before any provider makes its first request, in every
 * sandbox, so no test and no run reaches the real services.
 */
public class WebStandIns extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        EniroStandIn.start();
        FoursquareStandIn.start();
        TripAdvisorStandIn.start();
    }
}
