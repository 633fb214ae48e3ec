/*
 * Stateless callback that ignores its text; setUpDescriptionInput hands it to CounterTextWatcher.
 */
package com.belvovia.core.extensions

internal object SetUpDescriptionInputCallback : (String) -> Unit {
    override fun invoke(text: String) {

    }
}
