package com.belvovia.belvovia.domain.model

import r2.DialogListener

/**
 * Holds no state, so any two instances are interchangeable as a DialogListener.
 */
class EmptyActivity : DialogListener
