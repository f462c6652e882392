/*
 * Named ad item that starts disabled until activate sets enabled to true.
 */
package ads;

public abstract class BaseAdItem extends AdBase {

    public final String name;

    public boolean enabled = false;

    public BaseAdItem(String name) {
        this.name = name;
    }

    public void activate() {
        enabled = true;
    }
}
