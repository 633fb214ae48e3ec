/*
 * Built from a TestRepository, but keeps it as a plain constructor parameter and declares no
 * properties or methods.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TestRepository

class TestUseCase(
    testRepository: TestRepository
)
