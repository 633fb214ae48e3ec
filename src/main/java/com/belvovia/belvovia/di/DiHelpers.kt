/*
 * Collects small helpers for linear scaling, protobuf varint size sums, string building, view
 * inflation, Parcel writes, map updates and Koin definition registration. They keep no state of
 * their own and work on their arguments, writing into the passed builders, maps, parcels and Koin
 * modules.
 */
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
     * This is a linear map from origin: value 5, origin 2, scale 3 and offset 1 give 1 + 3 × 3 =
     * 10, and a value equal to origin yields offset.
     */
    fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
        return offset + (scale * (value - origin))
    }

    /**
     * Only a goes through CodedOutputStream.computeUInt32SizeNoTag; b and c are added unchanged, and the same
     * holds in addFourInts.
     */
    fun addThreeInts(a: Int, b: Int, c: Int): Int = CodedOutputStream.computeUInt32SizeNoTag(a) + b + c

    /**
     * For example, a = 300 needs a two-byte varint, so (300, 1, 2, 3) gives 2 + 1 + 2 + 3 = 8.
     */
    fun addFourInts(a: Int, b: Int, c: Int, d: Int): Int = CodedOutputStream.computeUInt32SizeNoTag(a) + b + c + d

    // A null value counts as the text "null"
    fun lengthPlusInt(length: Int, value: String?): Int = value.toString().length + length

    /**
     * The result is built from qualifier alone, and since StringQualifier compares by its text,
     * equal strings yield equal qualifiers.
     */
    fun createScopedInstance(
        indentProvider: Scope,
        indent: String,
        defaultIndentProvider: Qualifier,
        defaultIndentation: String,
        qualifier: String
    ): StringQualifier = StringQualifier(qualifier)

    /**
     * The inflater comes from the group's context, so views it inflates pick up that context's
     * theme.
     */
    fun inflaterFrom(viewGroup: ViewGroup, group: String, inflater: String): LayoutInflater {
        return LayoutInflater.from(viewGroup.getContext())
    }

    /**
     * With attach true and a non-null group, Android returns group itself rather than the inflated
     * root; with a null group, attach is ignored and the layout root's params are not applied.
     */
    fun inflateLayout(viewGroup: ViewGroup, layoutId: Int, group: ViewGroup?, attach: Boolean): View {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, group, attach)
    }

    /**
     * ignoreCase is passed as startsWith's ignoreCase flag, so true makes the prefix match
     * case-insensitive.
     */
    fun matchesResourceString(resources: Resources, stringRes: Int, drawableRes: String, text: String, ignoreCase: Boolean): Boolean {
        // An unknown stringRes makes getString throw Resources.NotFoundException before any
        // comparison.
        return text.startsWith(resources.getString(stringRes), ignoreCase)
    }

    /**
     * This indexes from the end. With size 5, positionFromEnd 1 returns the last item, while 0 or
     * anything above 5 throws IndexOutOfBoundsException.
     */
    fun getFromEnd(positionFromEnd: Int, list: ArrayList<*>): Any? {
        return list.get(list.size - positionFromEnd)
    }

    /**
     * The capacity only sizes the initial buffer, so the result equals value; a negative capacity
     * throws NegativeArraySizeException.
     */
    fun concatWithCapacity(initialCapacity: Int, value: String): String {
        return StringBuilder(initialCapacity)
            .append(value)
            .toString()
    }

    /**
     * For example, (16, "id", 7) returns "id7", with no separator.
     */
    fun concatStringAndInt(initialCapacity: Int, value: String, number: Int): String {
        return StringBuilder(initialCapacity)
            .append(value)
            .append(number)
            .toString()
    }

    /**
     * For example, ("a", '/', "b", ':', "c") gives "a/b:c".
     */
    fun joinWithChars(first: String, firstSeparator: Char, second: String, secondSeparator: Char, third: String): String {
        return first + firstSeparator + second + secondSeparator + third
    }

    /**
     * A null intValue is appended as "null". The builder keeps the new text, and the return is its
     * whole contents, so "x=" with 5 and ';' gives "x=5;".
     */
    fun appendIntAndChar(builder: StringBuilder, intValue: Int?, separator: Char): String {
        builder.append(intValue).append(separator)
        return builder.toString()
    }

    fun appendIntAndString(builder: StringBuilder, intValue: Int?, value: String): String {
        builder.append(intValue).append(value)
        return builder.toString()
    }

    /**
     * Appends the string form of the KClass the factory gives for kClass and returns the builder's
     * whole contents.
     */
    fun appendClassName(factory: ReflectionFactory, kClass: Class<*>, builder: StringBuilder): String {
        builder.append(factory.getOrCreateKotlinClass(kClass))
        return builder.toString()
    }

    /**
     * This stores value under key, then returns a new list holding only item. A negative
     * initialCapacity throws IllegalArgumentException.
     */
    fun putAndCreateList(key: Int, map: HashMap<Int, ArrayList<String>>, value: ArrayList<String>, initialCapacity: Int, item: String): ArrayList<String> {
        // Any list already stored under key is replaced.
        map[Integer.valueOf(key)] = value
        return ArrayList<String>(initialCapacity).apply { add(item) }
    }

    @OptIn(KoinInternalApi::class)
    fun createSingleInstance(instanceProvider: BeanDefinition<*>, module: Module): SingleInstanceFactory<*> {
        // Indexing under the primary type lets lookups by that type find this single-instance
        // factory; createFactoryInstance does the same for instances made per request.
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
     * If the two dates are equal, the second write replaces the first and leaves inProgressStreak
     * under that key.
     */
    fun putTwoEntries(streak: Int, streaks: HashMap<Any, Any>, lastCompletedDate: String, inProgressStreak: Int, lastIncompletedDate: String) {
        streaks[lastCompletedDate] = streak
        streaks[lastIncompletedDate] = Integer.valueOf(inProgressStreak)
    }

    /**
     * Readers must take the int before the float, matching this write order.
     */
    fun writeIntAndFloat(dest: Parcel, intValue: Int, floatValue: Float) {
        dest.writeInt(intValue)
        dest.writeFloat(floatValue)
    }

    fun writeIntAndInteger(dest: Parcel, first: Int, second: Int) {
        dest.writeInt(first)
        dest.writeInt(second)
    }

    // Any present value is rejected as an invalid cast
    fun requireNull(value: Any?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    /**
     * The parts join with no separator, so "a" and "b" log "ab" at warning level.
     */
    fun postConcatenated(messageStart: String, messageEnd: String, tag: String) {
        Log.w(tag, StringBuilder(messageStart).append(messageEnd).toString())
    }

    fun throwUnsupported(value: Scope, nextValues: String, lastValues: Qualifier, values: String): Nothing {
        throw UnsupportedOperationException()
    }

    /**
     * A new FlagSet is made on every call, so nothing carries over between calls.
     */
    fun checkFlag(mask: Int): Boolean {
        return FlagSet().contains(mask)
    }

    /**
     * This gives the same sum as addFourInts. A negative a counts as a large unsigned value, so a
     * = -1 adds 5.
     */
    fun computeSizeSum(a: Int, b: Int, c: Int, d: Int): Int {
        return CodedOutputStream.computeUInt32SizeNoTag(a) + b + c + d
    }
}
