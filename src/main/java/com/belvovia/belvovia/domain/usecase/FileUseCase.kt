/*
 * Holds a FileRepository as the public property api and declares no methods of its own.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.FileRepository

class FileUseCase(
    val api: FileRepository
)
