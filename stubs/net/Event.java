// Stand-in for the event type that app.model.EventListener handles (a type name only).
package net;

/**
 * Stand-in for the event type that app.model.EventListener handles (a type name only).
 */
public class Event {
}
