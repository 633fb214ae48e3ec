package selection

/**
 * A row that a selection list can show and mark as chosen.
 */
interface SelectableOption {
    val secondaryId: Int?
    val id: Int
    val title: String
    val isSelected: Boolean
}
