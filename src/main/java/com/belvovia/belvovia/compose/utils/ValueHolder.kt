package com.belvovia.belvovia.compose.utils

// Time of the last click in milliseconds, used by [ThrottledOnClick].
internal class ValueHolder(var value: Long = 0)
