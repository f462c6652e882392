// Stand-in for an appcompat internal view (renamed), named only by a dead case of
// ad.loader.DispatchTask.
package widget;

public abstract class StateView {
    public Object pendingState;

    public abstract void drawableStateChanged();
}
