/*
 * Holds tracking events oldest first and mirrors them to a file. Every public method locks the
 * instance, so appends, peeks and removes from different threads run one at a time. append and
 * remove rewrite the whole file through save. addEvent only fills memory, so reloading the file
 * does not rewrite it while it is being read.
 */
package queue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The event sender's queue of tracking events, oldest first. Every change is written to file, one
 * JSON object per line, so unsent events survive a restart: CytazoCore.init reads the file back
 * with addEvent.
 */
public final class EventQueue {
    /** One queue per name; the event sender's is "event". */
    public static ConcurrentHashMap<String, EventQueue> cache;
    public File file;
    private final LinkedList<JSONObject> events = new LinkedList<>();

    /**
     * Adds an event read back from the file, without writing the file again.
     */
    public synchronized void addEvent(JSONObject event) {
        events.add(event);
    }

    public synchronized void append(JSONObject event) {
        events.add(event);
        // Saving inside the lock writes the queue exactly as it stands after this append.
        save();
    }

    public synchronized int size() {
        return events.size();
    }

    /**
     * The oldest event, left in the queue until it is removed after a successful send; null when
     * empty.
     */
    public synchronized JSONObject peek() {
        return events.peek();
    }

    public synchronized void remove(JSONObject event) {
        // The file is rewritten only when something was actually removed. Removing an event that
        // is already gone leaves the file as it is.
        if (events.remove(event)) {
            save();
        }
    }

    /**
     * A write failure keeps the events in memory only.
     */
    private void save() {
        // Until file is set, the queue lives only in memory.
        if (file == null) {
            return;
        }
        // FileOutputStream truncates the file, so each save writes the full current queue. Its
        // cost grows with the number of queued events.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            for (JSONObject event : events) {
                writer.write(event.toString());
                writer.write('\n');
            }
        } catch (Exception ignored) {
        }
    }
}
