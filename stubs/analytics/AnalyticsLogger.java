// Stand-in for the Firebase AnalyticsConnector type.
package analytics;

import android.os.Bundle;

/**
 * Stand-in for the Firebase AnalyticsConnector type: the event call that messaging's analytics
 * logging makes.
 */
public interface AnalyticsLogger {
    void logEvent(String origin, String name, Bundle params);
}
