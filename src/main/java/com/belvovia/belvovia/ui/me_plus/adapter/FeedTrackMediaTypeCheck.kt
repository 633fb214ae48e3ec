/*
 * Accepts an item only if it is a CarouselItem.MediaItem; the list and position are ignored.
 */
package com.belvovia.belvovia.ui.me_plus.adapter


object FeedTrackMediaTypeCheck : Function3<Any, List<Any>, Int, Boolean> {
    override fun invoke(item: Any, items: List<Any>, position: Int) = item is CarouselItem.MediaItem
}
