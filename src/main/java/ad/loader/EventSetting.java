package ad.loader;

/**
 * Plain mutable holder with no behaviour. Its fields start at null and zero.
 */
public final class EventSetting {
    public String name;
    public String title;
    public int weight;
    public int order;
}
