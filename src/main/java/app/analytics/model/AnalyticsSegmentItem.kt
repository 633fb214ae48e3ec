/*
 * A marker type with no members; AnalyticsSegmentHeaderItem implements it.
 */
package app.analytics.model

interface AnalyticsSegmentItem
