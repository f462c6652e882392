// Stand-in for appcompat's Toolbar as the shrunk code saw it (its menu view under the obfuscated
// name a); named only by a dead case of ad.loader.DispatchTask.
package widget;

public abstract class Toolbar {
    public ActionMenuView a;
}
