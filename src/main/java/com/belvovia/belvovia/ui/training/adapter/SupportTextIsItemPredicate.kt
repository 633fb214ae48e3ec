/*
 * Selects the support text delegate for any item that is an UploadedFilesSteps. The list and
 * position are ignored.
 */
package com.belvovia.belvovia.ui.training.adapter

import model.UploadedFilesSteps

internal object SupportTextIsItemPredicate : (Any?, List<*>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean = item is UploadedFilesSteps
}
