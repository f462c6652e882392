package ads;

/**
 * AdItem with a fixed priority given to the constructor.
 */
public final class PrioritizedAdItem extends AdItem {

    public final int priority;

    /**
     * The last argument becomes priority.
     */
    public PrioritizedAdItem(String placementId, String typeName, String layoutType, String endLayout, String orientationMode, int i) {
        super(placementId, typeName, layoutType, endLayout, orientationMode);
        this.priority = i;
    }

    private final void releaseResources() {}

    private final void clearState() {}

    @Override
    public void start() {
        int priority = this.priority;
    }

    @Override
    public void stop() {
        int priority = this.priority;
    }
}
