// Stand-in for the Google User Messaging Platform (UMP) SDK: consent is always obtained; the form
// never shows and reports itself dismissed without an error.
package com.google.android.ump;

/**
 * An error of a consent update or form.
 */
public class FormError {
    public interface ErrorCode {
        int INTERNAL_ERROR = 1;
        int INTERNET_ERROR = 2;
        int INVALID_OPERATION = 3;
        int TIME_OUT = 4;
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
