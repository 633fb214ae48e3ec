/*
 * Loads one page of feed widgets for the current filters and merges it into feedUiLiveData. The
 * widget type decides which item types are requested. Empty Pulse widgets are dropped, a Friends
 * widget refreshes feedItems, and Track widgets get icons from the sports list. The combined list
 * is sorted, may get a Recommendations entry at the front, and is de-duplicated by id. Both
 * branches reset isFeedRequestRunning, and pageNumber advances only on a non-empty page.
 */
package com.belvovia.belvovia.ui.me_plus

import com.belvovia.belvovia.data.network.FeedDeserializer
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.delay

internal suspend fun MePlusViewModel.fetchFeed() {
    val itemTypes = when (widgetType) {
        MePlusViewModel.WidgetType.POSTS -> listOf(FeedDeserializer.FeedType.POST.type)
        MePlusViewModel.WidgetType.ACTIVITIES -> listOf(FeedDeserializer.FeedType.TRACK.type)
        else -> FeedDeserializer.FeedType.entries.map { it.type }
    }
    when (
        val result =
            feedUseCase(
                pageNumber,
                selectedDate,
                selectedTrackId,
                selectedTitle,
                listOfNotNull(currentUserId),
                selectedIds.toList(),
                likedIds.toList(),
                itemTypes,
            )
    ) {
        is Result.Success -> {
            // Pulse widgets without any content are dropped
            val newItems = result.data?.filter {
                if (it is FeedWidgetModel.Pulse) {
                    // A Pulse widget is kept if at least one of its breakThrough, mostLiked or
                    // record lists has items.
                    !it.data.breakThrough.isNullOrEmpty() || !it.data.mostLiked.isNullOrEmpty() || !it.data.record.isNullOrEmpty()
                } else {
                    true
                }
            } ?: listOf()

            val sports = sports.value.orEmpty()
            val friends = newItems.firstOrNull { it is FeedWidgetModel.Friends } as? FeedWidgetModel.Friends
            if (friends != null) {
                // feedItems is replaced only when this page has a Friends widget; otherwise the
                // earlier list stays.
                feedItems.clear()
                feedItems.addAll(friends.data.friendList.orEmpty())
            }
            newItems.toMutableList().forEach { feedWidgetModel ->
                when (feedWidgetModel) {
                    is FeedWidgetModel.Track -> {
                        // The icon comes from the first sport whose id equals the track's sportId,
                        // and is null when none matches.
                        feedWidgetModel.data.icon = sports.firstOrNull { it.id == feedWidgetModel.data.track?.sportId }?.icon
                    }

                    else -> Unit
                }
            }
            // This checks the raw result, not newItems, so a page made only of empty Pulse widgets
            // still advances pageNumber but adds nothing.
            if (result.data.isNullOrEmpty().not()) {
                pageNumber += 1
                val comparator = FeedWidgetPriorityComparator()
                val finalResults = (feedUiLiveData.value.orEmpty() + newItems).sortedWith(FeedWidgetDateTieBreakerComparator(comparator)).toMutableList()
                val includeTopFans = finalResults.any { it is FeedWidgetModel.Friends } ||
                    finalResults.any { it is FeedWidgetModel.EventTournament } ||
                    finalResults.any { it is FeedWidgetModel.RecordTrack } ||
                    finalResults.any { it is FeedWidgetModel.ManualActivity }

                if (includeTopFans) {
                    // The entry is inserted after sorting, so it stays first.
                    finalResults.add(0, FeedWidgetModel.Recommendations())
                }

                // distinctBy keeps the first item for each id, in sorted order.
                feedUiLiveData.value = finalResults.distinctBy { it.id }.toMutableList()
            }
            isFeedRequestRunning = false
        }

        is Result.Error -> {
            // Error Result
            isFeedRequestRunning = false
            delay(500)
            // After the 500 ms pause, control passes to loadFeed(false).
            loadFeed(false)
        }
    }
}
