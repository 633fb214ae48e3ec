/*
 * Sends only FeedPostMediaItem entries to the feed media delegate; list and position are ignored.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import feed.FeedPostMedia

object FeedPostMediaPredicate : (Any?, List<Any?>, Int) -> Boolean {
    override fun invoke(item: Any?, list: List<Any?>, position: Int): Boolean =
        item is FeedPostMedia.FeedPostMediaItem
}
