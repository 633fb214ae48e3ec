/*
 * Maps a list index to a value by applying keyFunction to the activity field at that index.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import v2.ActivityFieldItem

class StepTwoItemKeyLookup(
    private val keyFunction: Function1<ActivityFieldItem, Any?>,
    private val items: List<ActivityFieldItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return keyFunction.invoke(items[index])
    }

}
