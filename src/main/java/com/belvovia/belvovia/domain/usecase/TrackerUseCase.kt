/*
 * Built from a TrackerRepository parameter, which is not kept as a property.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TrackerRepository

class TrackerUseCase(
    trackerRepository: TrackerRepository,
)
