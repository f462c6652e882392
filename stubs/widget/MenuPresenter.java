// Stand-in for appcompat's action menu presenter (renamed); named only by a dead case of
// ad.loader.DispatchTask.
package widget;

public abstract class MenuPresenter {
    public abstract void dismissMenu();
}
