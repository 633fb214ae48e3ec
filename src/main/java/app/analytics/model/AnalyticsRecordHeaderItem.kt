/*
 * A stateless AnalyticsRecordItem that holds no data; its type is all it carries.
 */
package app.analytics.model

class AnalyticsRecordHeaderItem : AnalyticsRecordItem
