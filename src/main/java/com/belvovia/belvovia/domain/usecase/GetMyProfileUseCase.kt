/*
 * Serves the current user's profile from an in-memory copy, the network, or both in a chosen
 * order. Each successful network fetch is stored in cachedProfile, which later LOCAL and
 * LOCAL_FIRST calls reuse.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.ProfileMapper
import com.belvovia.belvovia.data.network.repository.ProfileRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.Profile
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.data.network.CallException
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.map

class GetMyProfileUseCase(
    private val profileRepository: ProfileRepository,
    internal val sharedPreferencesStorage: SharedPrefsHelper
) {
    /**
     * Written only by a successful network fetch; while null, every local read fails.
     */
    internal var cachedProfile: Profile? = null

    /**
     * Maps the fetched profile and stores it in cachedProfile before returning the result.
     */
    private suspend fun getNetworkResult(): Result<Profile?> {
        return profileRepository.getProfile()
            .map<_, Profile?> { ProfileMapper.map(it) }
            .also { result -> result.doOnSuccess { cachedProfile = it.data } }
    }

    /**
     * Fails rather than returning null, so the fallback strategies can tell that no copy is
     * stored.
     */
    private fun getLocalResult(): Result<Profile?> {
        return if(cachedProfile != null)
            Result.Success(cachedProfile)
        else
            Result.Error(CallException.DomainException("no profile"))
    }

    /**
     * Request to retrieve Profile using a default strategy.
     *
     * @param type request type that defines which source the data should be read from.
     * @return the [Result] for profile if success or [CallException] if found.
     */
    suspend operator fun invoke(type: DataRequestType): Result<Profile?> {
        return when(type) {
            DataRequestType.LOCAL -> {
                getLocalResult()
            }
            // A network failure falls back to the stored copy, so an error comes back only if both
            // sources fail.
            DataRequestType.NETWORK_FIRST -> {
                when (val result = getNetworkResult()) {
                    is Result.Success -> Result.Success(result.data)
                    is Result.Error -> getLocalResult()
                }
            }
            DataRequestType.NETWORK -> {
                getNetworkResult()
            }
            // Requests the network only when nothing is stored yet.
            DataRequestType.LOCAL_FIRST -> {
                when (val result = getLocalResult()) {
                    is Result.Success -> Result.Success(result.data)
                    is Result.Error -> getNetworkResult()
                }
            }
        }
    }



}
