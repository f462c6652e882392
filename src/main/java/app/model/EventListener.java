/*
 * Callback interface that receives one Event per handle call.
 */
package app.model;

import net.Event;

public interface EventListener {
    void handle(Event event);
}
