// Stand-in for the Tapjoy precondition helper.
package app.check;

/**
 * Stand-in for the Tapjoy precondition helper: throws IllegalStateException(message) unless ok.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkState(String message, boolean ok) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }
}
