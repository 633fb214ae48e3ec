/*
 * Holds a SportCategoryRepository as a public property; declares no methods.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.SportCategoryRepository

class GetSportCategoriesUseCase(
    val sportCategoryRepository: SportCategoryRepository
)
