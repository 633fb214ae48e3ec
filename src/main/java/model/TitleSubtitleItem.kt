package model

/**
 * One row of a title over a subtitle.
 */
data class TitleSubtitleItem(val title: String, val subtitle: String)
