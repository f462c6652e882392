// Stand-in for the event builder of the Google Mobile Ads SDK's internal reporting, under the name
// that the SDK code inlined in this project uses. Nothing sends events here.
package analytics;

import java.util.HashMap;

/** One reporting event: named values, then send(). */
public class EventBuilder {
    public final HashMap<String, String> values = new HashMap<>();

    public EventBuilder put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public void send() {
    }
}
