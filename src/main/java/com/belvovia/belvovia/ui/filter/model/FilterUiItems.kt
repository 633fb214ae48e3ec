/*
 * Plain row models for the filter list: header, checkbox, radio and divider.
 */
package com.belvovia.belvovia.ui.filter.model

data class HeaderItem(val text: String)

data class CheckboxItem(val text: String, val isChecked: Boolean, val tag: String)

data class RadioItem(val text: String, val isChecked: Boolean, val value: String)

class DividerItem
