// Stand-in for appcompat's ActionMenuView as the shrunk code saw it (its presenter under the
// obfuscated name t); named only by a dead case of ad.loader.DispatchTask.
package widget;

public abstract class ActionMenuView {
    public MenuPresenter t;
}
