/*
 * Invoking it always throws a NullPointerException and never returns normally.
 */
package com.belvovia.belvovia.ui.training

internal class TrainingViewModelLike1 : () -> Unit {

    override fun invoke() {
        throw NullPointerException()
    }
}
