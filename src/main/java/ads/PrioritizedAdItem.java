/*
 * AdItem that adds a priority fixed at construction; its start and stop overrides and both private
 * helpers have empty bodies.
 */
package ads;

public final class PrioritizedAdItem extends AdItem {

    public final int priority;

    public PrioritizedAdItem(String title, String message, String firstButton, String secondButton, String thirdButton, int priority) {
        super(title, message, firstButton, secondButton, thirdButton);
        this.priority = priority;
    }

    private final void releaseResources() {}

    private final void clearState() {}

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
