/*
 * Describes text without needing a Context yet: a string resource, a plural resource with
 * quantity, or raw text. Each case is later resolved by resolveWrapper.
 */
package com.belvovia.core.utils

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * 用于解析字符串资源 StringRes
 */
sealed class StringWrapper {
    /**
     * 字符串资源对应的id
     * getString
     */
    data class StringResource(
        @StringRes val resId: Int,
        val formatArgs: List<Any> = listOf()
    ) : StringWrapper()

    /**
     * 字符串资源对应的id, 同时传入的arg 也会进行解析
     * getQuantityString
     */
    data class PluralResource(
        @PluralsRes val resId: Int, val quantity: Int, val formatArgs: List<Any>
    ) : StringWrapper()

    /**
     * 原始数据
     */
    data class Raw(val s: String) : StringWrapper()

    companion object {
        /**
         * Shared instance; being a data class, it equals any Raw built with the same text.
         */
        val EMPTY = Raw("")
    }
}
