/*
 * Holds a CatalogRepository as a public property and declares no methods of its own.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.CatalogRepository

class CatalogUseCase(
    val catalogRepository: CatalogRepository
)
