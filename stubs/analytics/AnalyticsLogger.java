// Stand-in for the Firebase AnalyticsConnector type (a type name only).
package analytics;

/**
 * Stand-in for the Firebase AnalyticsConnector type (a type name only).
 */
public interface AnalyticsLogger {
}
