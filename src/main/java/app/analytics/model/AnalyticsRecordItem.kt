/*
 * A marker type with no members; AnalyticsRecordHeaderItem implements it.
 */
package app.analytics.model

interface AnalyticsRecordItem
