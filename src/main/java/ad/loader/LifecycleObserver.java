package ad.loader;

/**
 * Base of the SDK objects tied to one activity: the validators that receive load results and the
 * ad holders. CytazoCore.registerObserver/unregisterObserver keep them in a set and log their tag.
 */
public abstract class LifecycleObserver {
    /** The activity the observer belongs to; callers cast it to Activity and skip it when null. */
    public Object activity;
    /** Name shown in the register/unregister log lines. */
    public String tag;

    public LifecycleObserver() {
        this.tag = getClass().getSimpleName();
    }

    /**
     * Used by the holders, which always pass 0; the value selects nothing.
     */
    public LifecycleObserver(int kind) {
        this();
    }
}
