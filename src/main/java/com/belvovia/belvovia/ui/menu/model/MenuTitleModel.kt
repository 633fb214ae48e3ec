/*
 * Data for a menu section title, given as a string resource.
 */
package com.belvovia.belvovia.ui.menu.model

data class MenuTitleModel(val titleRes: Int)
