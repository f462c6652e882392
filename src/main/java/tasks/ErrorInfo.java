/*
 * A data holder; errorType and errorMessage are untyped and start null.
 */
package tasks;

/**
 * The error details an event report may carry (reasons 10 and 14): a code (-1 for none), a type
 * and a message.
 */
public final class ErrorInfo {
    public int errorCode = -1;
    public Object errorType;
    public Object errorMessage;
}
