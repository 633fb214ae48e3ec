/*
 * Orders objects of several unrelated types with one Comparator, picking the rule by the kind
 * fixed at construction. Each call casts both arguments to the type for that kind and compares one
 * or two of their fields, so a collection sorted with one instance must hold only that type. Most
 * kinds sort ascending by an int field. Kind 6 sorts descending, kind 8 compares strings from the
 * fifth character on, and kind 9 and the fallback branch put entries without a time or date first
 * and the rest newest first.
 */
package app.comparators

import android.view.View

import androidx.constraintlayout.core.SolverVariable
import androidx.core.view.Q_2

import ranking.RankedValue
import ordering.OrderedItem
import records.DatedRecord
import v3.TimedEntry

import com.google.android.gms.location.ActivityTransition

import java.util.Comparator

/**
 * kind picks the branch of compare, and every value other than 0 through 9, negatives included,
 * falls to the DatedRecord branch. Passing objects of the wrong type for the kind throws
 * ClassCastException from the casts.
 */
class MultiComparator(val kind: Int) : Comparator<Any> {


    override fun compare(firstIn: Any, secondIn: Any): Int {
        when (kind) {
            0 -> {
                val first = firstIn as IndexedEntry
                val second = secondIn as IndexedEntry
                return first.index - second.index
            }
            1 -> {
                val o1 = firstIn as ActivityTransition
                val o2 = secondIn as ActivityTransition
                val activityType1 = o1.a
                val activityType2 = o2.a
                // A tie on a falls through to b, and 0 is returned only when both match, so (a=1,
                // b=0) sorts before (a=1, b=1).
                if (activityType1 != activityType2) return if (activityType1 < activityType2) -1 else 1
                val transitionType1 = o1.b
                val transitionType2 = o2.b
                if (transitionType1 != transitionType2) return if (transitionType1 < transitionType2) -1 else 1
                return 0
            }
            2 -> {
                val first = firstIn as SolverVariable
                val second = secondIn as SolverVariable
                return first.c - second.c
            }
            3 -> {
                val a = firstIn as IntArray
                val b = secondIn as IntArray
                // Only element 0 of each array is compared, so arrays with equal first elements
                // compare as 0 whatever follows, and an empty array throws.
                return a[0] - b[0]
            }
            4 -> {
                val first = firstIn as RankedValue
                val second = secondIn as RankedValue
                return first.rank.compareTo(second.rank)
            }
            5 -> {
                val a = firstIn as View
                val b = secondIn as View
                return a.top - b.top
            }
            6 -> {
                val a = firstIn as View
                val b = secondIn as View
                var aZ = Q_2.m(a)
                var bZ = Q_2.m(b)
                // The result is inverted relative to the ascending branches, so views with the
                // larger value from Q_2.m come first.
                return if (aZ > bZ) -1 else if (aZ < bZ) 1 else 0
            }
            7 -> {
                val firstOrder = (firstIn as OrderedItem).order
                val secondOrder = (secondIn as OrderedItem).order
                return firstOrder - secondOrder
            }
            8 -> {
                val a = firstIn as String
                val b = secondIn as String
                // The first four characters are not compared.
                for (index in 4 until Math.min(a.length, b.length)) {
                    val char1 = a[index]
                    val char2 = b[index]
                    if (char1 == char2) continue
                    // Example: "abcdB" against "zzzzA" first differs at index 4, where 'B' > 'A',
                    // so the result is 1 even though 'a' < 'z'.
                    return if (char1.compareTo(char2) < 0) -1 else 1
                }
                // This is reached when everything from index 4 matches up to the shorter length,
                // and the shorter string then sorts first. "abcdXY" against "wxyzX" gives 1, while
                // "ab" against "cd" gives 0 because the loop never runs.
                return if (a.length == b.length) 0 else if (a.length < b.length) -1 else 1
            }
            9 -> {
                val first = firstIn as TimedEntry
                val second = secondIn as TimedEntry
                // Entries without a time come first, the rest newest first.
                return if (first.time == null) {
                    if (second.time == null) 0 else -1
                } else {
                    if (second.time == null) {
                        1
                    } else {
                        // Both times are non-null here, so the !! assertions hold. Swapping the
                        // operands gives newest first: times 5 and 3 yield a negative result,
                        // which keeps 5 ahead.
                        second.time!!.compareTo(first.time!!)
                    }
                }
            }
            else -> {
                val first = firstIn as DatedRecord
                val second = secondIn as DatedRecord
                // Records without a date come first, the rest newest first.
                return if (first.date == null) {
                    if (second.date == null) 0 else -1
                } else {
                    if (second.date == null) {
                        1
                    } else {
                        // This is the same descending rule as kind 9, applied to date, and the !!
                        // assertions run only after both null checks.
                        second.date!!.compareTo(first.date!!)
                    }
                }
            }
        }

    }
}
