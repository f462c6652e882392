// Stand-in for androidx.concurrent CallbackToFutureAdapter.Completer.
package futures;

/**
 * Stand-in for androidx.concurrent CallbackToFutureAdapter.Completer: the future it resolves, a
 * cancellation future and a debug tag.
 */
public final class Completer {
    public Object tag;
    public SettableResult cancellationFuture;
    public SafeFuture future;

    /** Completes the future with value. */
    public boolean set(Object value) {
        // Keeps tag and future after setting; androidx's Completer clears them.
        return future != null && future.delegate.set(value);
    }

    /** Fails the future with t. */
    public boolean setException(Throwable t) {
        return future != null && future.delegate.setException(t);
    }
}
