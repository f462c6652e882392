// Stand-in for the Google Mobile Ads pending result of a background request.
package async;

/**
 * Stand-in for the Google Mobile Ads pending result of a background request.
 */
public final class PendingResult {
    public final Object value;

    public PendingResult(Object value) {
        this.value = value;
    }
}
