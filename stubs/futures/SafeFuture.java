// Stand-in for androidx.concurrent CallbackToFutureAdapter.SafeFuture.
package futures;

/**
 * Stand-in for androidx.concurrent CallbackToFutureAdapter.SafeFuture: the future handed out,
 * whose delegate the completer resolves.
 */
public final class SafeFuture {
    public final Completer completer;
    public final SettableResult delegate = new SettableResult();

    public SafeFuture(Completer completer) {
        this.completer = completer;
    }

    /** Resolves the future with a value, as the completer would. */
    public boolean set(Object value) {
        return delegate.set(value);
    }

    public boolean setException(Throwable t) {
        return delegate.setException(t);
    }
}
