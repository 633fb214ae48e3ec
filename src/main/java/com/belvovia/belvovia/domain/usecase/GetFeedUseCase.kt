/*
 * Fetches a feed page filtered by query, sort, period and lists of categories, tags, types and
 * ids. It then maps each item in the response and drops items the mapper returns null for.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.FeedMapper
import com.belvovia.belvovia.data.network.repository.FeedRepository
import com.belvovia.core.data.network.map

class GetFeedUseCase(private val feedRepository: FeedRepository) {
    suspend operator fun invoke(
        page: Int,
        query: String?,
        sort: String?,
        period: String?,
        categories: List<String>,
        tags: List<String>,
        types: List<String>,
        ids: List<String>
    ) =
        feedRepository.getFeed(page, query, sort, period, categories, tags, types, ids)
            .map { it?.items?.mapNotNull { FeedMapper.map(it) } }
}
