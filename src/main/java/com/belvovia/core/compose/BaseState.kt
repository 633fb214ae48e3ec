/*
 * Declares the loading flag and error text that every screen state exposes; StateViewModel sets
 * them by these property names.
 */
package com.belvovia.core.compose

import androidx.annotation.Keep

@Keep
abstract class BaseState{
    abstract val isLoading: Boolean
    abstract val errorMessage: String?
}
