/*
 * Declares three fixed positions, TOP, MIDDLE and BOTTOM, as an enum.
 */
package com.belvovia.belvovia.ui.menu.model

enum class MenuItemPosition {
    TOP, MIDDLE, BOTTOM
}
