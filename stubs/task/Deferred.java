// Stand-in for kotlinx.coroutines Deferred.
package task;

import deferred.CompletionHandler;

/**
 * Stand-in for kotlinx.coroutines Deferred: a result that completes once and then runs the
 * handlers registered with invokeOnCompletion.
 */
public class Deferred {
    public Object result;
    public Throwable failure;
    public boolean completed;
    private final java.util.ArrayList<CompletionHandler> handlers = new java.util.ArrayList<>();

    /**
     * Ignores onCancelling and returns no DisposableHandle, unlike kotlinx.coroutines'
     * invokeOnCompletion.
     */
    public void invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, CompletionHandler handler) {
        synchronized (this) {
            if (!completed) {
                handlers.add(handler);
                return;
            }
        }
        if (invokeImmediately) {
            handler.invoke(failure);
        }
    }

    public void complete(Object value, Throwable error) {
        synchronized (this) {
            if (completed) {
                return;
            }
            result = value;
            failure = error;
            completed = true;
        }
        for (CompletionHandler handler : handlers) {
            handler.invoke(error);
        }
    }
}
