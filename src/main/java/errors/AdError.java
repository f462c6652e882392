/*
 * Immutable carrier of one numeric failure code, passed to the load callbacks.
 */
package errors;

/**
 * Why an ad load failed, handed to the load callbacks. Codes: 1 no ad (no fill or timeout), 2 no
 * network, 3 a load is already running.
 */
public final class AdError {
    public final int code;

    public AdError(int code) {
        this.code = code;
    }
}
