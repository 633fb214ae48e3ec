/*
 * The states of a loading operation, with a separate error state for registration failures.
 */
package com.belvovia.belvovia.common.constants

enum class LoadingState {
    LOADING,
    SUCCESS,
    ERROR,
    ERROR_REGISTRATION
}
