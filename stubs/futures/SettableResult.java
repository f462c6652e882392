// Stand-in for androidx.concurrent ResolvableFuture.
package futures;

/**
 * Stand-in for androidx.concurrent ResolvableFuture: a result that is set once, with a value or
 * an exception.
 */
public final class SettableResult {
    public boolean done;
    public Object value;
    public Throwable exception;

    public synchronized boolean set(Object v) {
        if (done) {
            return false;
        }
        value = v;
        done = true;
        return true;
    }

    public synchronized boolean setException(Throwable t) {
        if (done) {
            return false;
        }
        // A null t is kept; ResolvableFuture throws NullPointerException instead.
        exception = t;
        done = true;
        return true;
    }
}
