/*
 * Declares nine task states, from EMPTY through SUCCESS or FAILED to REMOVED.
 */
package com.yandex.metrica.networktasks.api;

enum d_2 {
    EMPTY,
    PENDING,
    PREPARING,
    EXECUTING,
    SUCCESS,
    FAILED,
    SHOULD_NOT_EXECUTE,
    FINISHED,
    REMOVED,

}
