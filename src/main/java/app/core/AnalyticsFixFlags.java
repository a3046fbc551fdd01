/*
 * A single boolean query that implementations answer through updateWithAnalyticsFix.
 */
package app.core;

public interface AnalyticsFixFlags {
    boolean updateWithAnalyticsFix();
}
