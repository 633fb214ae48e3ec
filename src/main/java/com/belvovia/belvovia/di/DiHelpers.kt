package com.belvovia.belvovia.di

import android.content.res.Resources
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import android.util.Log
import com.google.protobuf.CodedOutputStream
import com.here.obf.FlagSet
import kotlin.jvm.internal.ReflectionFactory
import org.koin.core.module.Module
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.scope.Scope

object DiHelpers {
    /**
     * This is a linear map. Value 5, origin 2, scale 3 and offset 1 give 1 + 3·(5−2) = 10.
     */
    fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
        return offset + (scale * (value - origin))
    }

    /**
     * Only a goes through CodedOutputStream.computeUInt32SizeNoTag; b and c are added unchanged, and the same
     * holds in addFourInts.
     */
    fun addThreeInts(a: Int, b: Int, c: Int): Int = CodedOutputStream.computeUInt32SizeNoTag(a) + b + c

    fun addFourInts(a: Int, b: Int, c: Int, d: Int): Int = CodedOutputStream.computeUInt32SizeNoTag(a) + b + c + d

    // A null value counts as the text "null"
    fun lengthPlusInt(length: Int, value: String?): Int = value.toString().length + length

    fun createScopedInstance(
        indentProvider: Scope,
        indent: String,
        defaultIndentProvider: Qualifier,
        defaultIndentation: String,
        qualifier: String
    ): StringQualifier = StringQualifier(qualifier)

    fun inflaterFrom(viewGroup: ViewGroup, group: String, inflater: String): LayoutInflater {
        return LayoutInflater.from(viewGroup.getContext())
    }

    /**
     * When attach is true and group is non-null, inflate returns group rather than the inflated
     * view.
     */
    fun inflateLayout(viewGroup: ViewGroup, layoutId: Int, group: ViewGroup?, attach: Boolean): View {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, group, attach)
    }

    /**
     * svgExtension is passed as startsWith's ignoreCase flag, so true makes the prefix match
     * case-insensitive.
     */
    fun matchesResourceString(resources: Resources, getResources: Int, drawableRes: String, urlStyleBorders: String, svgExtension: Boolean): Boolean {
        return urlStyleBorders.startsWith(resources.getString(getResources), svgExtension)
    }

    /**
     * This indexes from the end. With size 5, messagesSize 1 returns the last item, while 0 or
     * anything above 5 throws IndexOutOfBoundsException.
     */
    fun getFromEnd(messagesSize: Int, messages: ArrayList<*>): Any? {
        return messages.get(messages.size - messagesSize)
    }

    /**
     * The capacity only presizes the builder, so the result equals value. A negative capacity
     * throws NegativeArraySizeException.
     */
    fun concatWithCapacity(initialCapacity: Int, value: String): String {
        return StringBuilder(initialCapacity)
            .append(value)
            .toString()
    }

    fun concatStringAndInt(length: Int, value: String, state: Int): String {
        return StringBuilder(length)
            .append(value)
            .append(state)
            .toString()
    }

    fun joinWithChars(nextState: String, separator: Char, currentState: String, separator2: Char, nextState2: String): String {
        return nextState + separator + currentState + separator2 + nextState2
    }

    /**
     * A null Int is appended as "null". The builder is modified in place and its whole contents
     * are returned.
     */
    fun appendIntAndChar(builder: StringBuilder, charValue: Int?, separator: Char): String {
        builder.append(charValue).append(separator)
        return builder.toString()
    }

    fun appendIntAndString(builder: StringBuilder, charValue: Int?, value: String): String {
        builder.append(charValue).append(value)
        return builder.toString()
    }

    fun appendClassName(factory: ReflectionFactory, kClass: Class<*>, builder: StringBuilder): String {
        builder.append(factory.getOrCreateKotlinClass(kClass))
        return builder.toString()
    }

    /**
     * This stores list2 under state, then returns a new list holding only currentState. A negative
     * nextState throws IllegalArgumentException.
     */
    fun putAndCreateList(state: Int, list: HashMap<Int, ArrayList<String>>, list2: ArrayList<String>, nextState: Int, currentState: String): ArrayList<String> {
        list[Integer.valueOf(state)] = list2
        return ArrayList<String>(nextState).apply { add(currentState) }
    }

    /**
     * The factory is indexed in module before it is returned. Koin keeps one shared instance here,
     * while createFactoryInstance builds a new one on each resolve.
     */
    @OptIn(KoinInternalApi::class)
    fun createSingleInstance(instanceProvider: BeanDefinition<*>, module: Module): SingleInstanceFactory<*> {
        val factory = SingleInstanceFactory(instanceProvider)
        module.indexPrimaryType(factory)
        return factory
    }

    @OptIn(KoinInternalApi::class)
    fun createFactoryInstance(instanceProvider: BeanDefinition<*>, module: Module): FactoryInstanceFactory<*> {
        val factory = FactoryInstanceFactory(instanceProvider)
        module.indexPrimaryType(factory)
        return factory
    }

    /**
     * If both date keys are equal, the second put wins and inProgressStreak is kept.
     */
    fun putTwoEntries(streak: Int, streaks: HashMap<Any, Any>, lastCompletedDate: String, inProgressStreak: Int, lastIncompletedDate: String) {
        streaks[lastCompletedDate] = streak
        streaks[lastIncompletedDate] = Integer.valueOf(inProgressStreak)
    }

    /**
     * Readers must consume in the same order, an int and then a float, or later values come out
     * misaligned.
     */
    fun writeIntAndFloat(dest: Parcel, flags: Int, flags2: Float) {
        dest.writeInt(flags)
        dest.writeFloat(flags2)
    }

    fun writeIntAndInteger(dest: Parcel, flags: Int, flags2: Int) {
        dest.writeInt(flags)
        dest.writeInt(flags2)
    }

    // Any present value is rejected as an invalid cast
    fun requireNull(c2: Any?) {
        if (c2 != null) {
            throw ClassCastException()
        }
    }

    fun postConcatenated(oldVal: String, players: String, newLastError: String) {
        Log.w(newLastError, StringBuilder(oldVal).append(players).toString())
    }

    fun throwUnsupported(value: Scope, nextValues: String, lastValues: Qualifier, values: String): Nothing {
        throw UnsupportedOperationException()
    }

    fun checkFlag(mask: Int): Boolean {
        return FlagSet().contains(mask)
    }

    /**
     * For example, 300 needs 2 varint bytes, so (300, 1, 1, 1) gives 5.
     */
    fun computeSizeSum(number: Int, number2: Int, number3: Int, type: Int): Int {
        return CodedOutputStream.computeUInt32SizeNoTag(number) + number2 + number3 + type
    }
}
