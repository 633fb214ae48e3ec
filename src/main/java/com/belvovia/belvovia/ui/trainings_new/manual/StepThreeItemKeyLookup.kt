/*
 * Maps a list index to a value by applying keyFunction to the file at that index. An index outside
 * the list throws.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import com.belvovia.belvovia.domain.model.UploadedFile

class StepThreeItemKeyLookup(
    private val keyFunction: Function1<UploadedFile, Any?>,
    private val items: List<UploadedFile>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return keyFunction.invoke(items[index])
    }

}
