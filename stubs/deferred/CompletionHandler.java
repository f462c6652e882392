// Stand-in for the androidx.work Deferred.asListenableFuture completion handler.
package deferred;

import futures.Completer;
import task.Deferred;

/**
 * Stand-in for the androidx.work Deferred.asListenableFuture completion handler: when the
 * deferred completes, its result or failure resolves the completer.
 */
public final class CompletionHandler {
    public final Completer completer;
    public final Deferred deferred;

    public CompletionHandler(Completer completer, Deferred deferred) {
        this.completer = completer;
        this.deferred = deferred;
    }

    public void invoke(Throwable cause) {
        if (cause != null) {
            completer.setException(cause);
        } else {
            completer.set(deferred.result);
        }
    }
}
