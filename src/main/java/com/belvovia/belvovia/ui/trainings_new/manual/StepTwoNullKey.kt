package com.belvovia.belvovia.ui.trainings_new.manual

/**
 * Default content type of the field items: null for every item.
 */
object StepTwoNullKey : Function1<Any?, Any?> {

    /**
     * Returns null for every item, so all field items share one content type.
     */
    override operator fun invoke(item: Any?): Any? {
        return null
    }

}
