/*
 * Loads achievements for a user from ProfileRepository and maps each raw item to the domain form
 * with AchievementMapper, keeping the Result wrapper.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.AchievementMapper
import com.belvovia.belvovia.data.network.repository.ProfileRepository
import com.belvovia.core.data.network.Result

class GetAchievementsUseCase(
    private val profileRepository: ProfileRepository
) {
    /**
     * A non-null activityTypeId selects getAchievements(userId, activityTypeId), and a null one
     * selects getMyAchievements(userId). Errors are rewrapped with the same error so the result
     * carries the mapped type, and a Success with null data stays Success(null).
     */
    suspend operator fun invoke(userId: Int, activityTypeId: Int?) =
        when (val result = activityTypeId?.let {
            profileRepository.getAchievements(userId, activityTypeId)
        } ?: profileRepository.getMyAchievements(userId)) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                Result.Success(result.data?.map { AchievementMapper.map(it) })
            }
        }
}
