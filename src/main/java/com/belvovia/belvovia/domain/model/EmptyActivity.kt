package com.belvovia.belvovia.domain.model

/**
 * Holds no state, so any two instances are interchangeable.
 */
class EmptyActivity
