/*
 * Keys for analytics payloads; DATA is the only key defined.
 */
package com.belvovia.belvovia.common.constants

enum class AnalyticsKey {
    DATA
    ;
}
