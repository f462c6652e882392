/*
 * Holds one per-reason event setting for track: type names the event, url receives it, and isValid
 * 1 enables it.
 */
package ad.loader;

/**
 * One entry of the GetInfo "events" list (type, url, is_valid, param.interval). Plain mutable
 * holder with no behaviour. Its fields start at null and zero.
 */
public final class EventSetting {
    public String type;
    public String url;
    public int isValid;
    public int interval;
}
