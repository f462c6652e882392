package core;

/**
 * Stand-in for a Google Play services internal settings holder: parent is the settings it wraps.
 */
public class ClientSettings {
    public Object parent;
}
