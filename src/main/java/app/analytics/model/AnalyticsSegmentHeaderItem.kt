/*
 * A stateless AnalyticsSegmentItem that holds no data; its type is all it carries.
 */
package app.analytics.model

class AnalyticsSegmentHeaderItem : AnalyticsSegmentItem
