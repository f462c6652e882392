/*
 * Abstract lifecycle-aware base whose subclasses decide whether a url is valid.
 */
package ad.loader;

public abstract class BaseValidator extends LifecycleObserver {

    public abstract boolean isValid(String url);
}
