/*
 * Declares a class that takes a catalog repository at construction and has no body.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.CatalogRepository

class CatalogUseCase(catalogRepository: CatalogRepository)
