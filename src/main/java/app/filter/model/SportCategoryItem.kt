/*
 * Holds one selectable sport category entry with an optional display name.
 */
package app.filter.model

data class SportCategoryItem(
    val sportCategoryId: String?,
    var isSelected: Boolean,
    val name: String? = null,
)
