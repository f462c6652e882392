package api;

/**
 * Stand-in for the Google Play services ApiException: status.code is the status code.
 */
public class StatusException extends Exception {
    public final Status status;

    public StatusException(int code) {
        this.status = new Status(code);
    }

    public static class Status {
        public final int code;

        public Status(int code) {
            this.code = code;
        }
    }
}
