/*
 * Exposes ProfileService's profile, achievement and transaction calls as suspend functions that
 * return Result. Each method runs exactly one service call inside makeApiCall and hands its
 * response to analyzeResponse, or to analyzePagingResponse for the paged lists. The methods share
 * no state and need no call order.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.DeleteProfileRequest
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.data.network.model.response.AchievementResponse
import com.belvovia.belvovia.data.network.model.response.ProfileResponse
import com.belvovia.belvovia.data.network.model.response.TransactionResponse
import com.belvovia.belvovia.data.network.service.ProfileService
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzePagingResponse
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall
import com.google.gson.JsonElement

class ProfileRepository(private val profileService : ProfileService){
  suspend fun getProfile(): Result<ProfileResponse> = makeApiCall {
    analyzeResponse(profileService.getMyProfile())
  }

  /**
   * This overload fetches the profile for a given id, while the no-argument overload calls
   * getMyProfile.
   */
  suspend fun getProfile(id: Int): Result<ProfileResponse> = makeApiCall {
    analyzeResponse(profileService.getProfile(id))
  }

  suspend fun confirmDeleteProfile(request: DeleteProfileRequest): Result<Any> = makeApiCall {
    analyzeResponse(profileService.deleteProfileConfirm(request))
  }

  suspend fun deleteProfile(): Result<Any> = makeApiCall {
    analyzeResponse(profileService.deleteProfile())
  }

  /**
   * The page is taken first and the id second, but the service is called with id then page.
   */
  suspend fun getAchievements(page: Int, id: Int): Result<List<AchievementResponse>> = makeApiCall {
    analyzePagingResponse(profileService.getAchievements(id, page))
  }

  suspend fun getMyAchievements(page: Int): Result<List<AchievementResponse>> = makeApiCall {
    analyzePagingResponse(profileService.getMyAchievements(page))
  }

  suspend fun getTransactions(page: Int): Result<List<TransactionResponse>> = makeApiCall {
    analyzePagingResponse(profileService.getTransactions(page))
  }

  /**
   * The result stays a raw JsonElement rather than a typed response model.
   */
  suspend fun updateProfile(saveProfileRequest: SaveProfileRequest): Result<JsonElement> = makeApiCall {
    analyzeResponse(profileService.updateProfile(saveProfileRequest))
  }
}
