package selection

import androidx.annotation.StringRes

/**
 * One row of a selection dialog: the label is titleRes when set, else title.
 */
data class SelectionItem(
    val id: Any?,
    val title: String? = null,
    val isSelected: Boolean = false,
    @StringRes val titleRes: Int? = null
)
