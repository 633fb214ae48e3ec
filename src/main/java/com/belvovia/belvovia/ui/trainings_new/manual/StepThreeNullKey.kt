package com.belvovia.belvovia.ui.trainings_new.manual

/**
 * Default content type of the uploaded file items: null for every item.
 */
object StepThreeNullKey : Function1<Any?, Any?> {

    /**
     * Returns null for every item, so all uploaded file items share one content type.
     */
    override operator fun invoke(item: Any?): Any? {
        return null
    }

}
