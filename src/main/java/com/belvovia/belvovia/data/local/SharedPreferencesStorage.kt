/*
 * A second name for SharedPrefsHelper; both names denote one type.
 */
package com.belvovia.belvovia.data.local

import com.belvovia.core.SharedPrefsHelper

typealias SharedPreferencesStorage = SharedPrefsHelper
