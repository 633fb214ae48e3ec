/*
 * Turns a function on files into a function on list positions: invoke reads the file at the index
 * and returns the function's result for it.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import com.belvovia.belvovia.domain.model.UploadedFile

class StepThreeItemKeyFunction(
    private val keyFunction: Function1<UploadedFile, Any?>,
    private val items: List<UploadedFile>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return keyFunction.invoke(items[index])
    }

}
