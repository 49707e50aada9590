/*
 * Extension helpers for collections: a membership test by reference identity, binary searches over
 * sorted lists that return an insertion point or the edge of a run of equal entries, a fold over
 * plain iterators, and re-sorting of a CopyOnWriteArrayList by replacing its contents with a
 * sorted copy.
 */
package com.valsafen.android.internal.util

import java.util.concurrent.CopyOnWriteArrayList

fun <T> Collection<T>.containsExact(value: T): Boolean {
    if (isEmpty()) {
        return false
    }
    for (item in this) {
        // Uses reference identity (===), so an equal but distinct instance does not count as
        // contained.
        if (item === value) {
            return true
        }
    }
    return false
}

fun <T> List<T>.binarySearchInsertIndex(element: T, comparator: Comparator<in T>): Int {
    val presentIndex = binarySearch(element, comparator, 0, size)
    check(presentIndex < 0) { "Element must not already be in the list" }
    // binarySearch reports a missing element as -(insertion point) - 1, so a result of -3 becomes
    // index 2.
    return -(presentIndex + 1)
}

// Like the built-in binarySearch functions, but for multiple equal entries moves to the last (ceil)
// or the first (floor) match, or one index past it when not inclusive
fun <T> List<T>.binarySearchCeil(
    element: T,
    comparator: Comparator<in T>,
    fromIndex: Int = 0,
    toIndex: Int = this.size,
    inclusive: Boolean = false,
): Int {
    val exactMatchIndex = binarySearch(element, comparator, fromIndex, toIndex)
    if (exactMatchIndex < 0) {
        return exactMatchIndex
    }

    var nextIndex = exactMatchIndex
    // Walks right past entries that compare equal; for [1,2,2,2,3] and 2 this stops at index 3,
    // returning 3 when inclusive or 4 otherwise.
    while (nextIndex + 1 < toIndex && comparator.compare(this[nextIndex + 1], element) == 0) {
        nextIndex++
    }
    return if (inclusive) nextIndex else nextIndex + 1
}

fun <T> List<T>.binarySearchFloor(
    element: T,
    comparator: Comparator<in T>,
    fromIndex: Int = 0,
    toIndex: Int = this.size,
    inclusive: Boolean = false,
): Int {
    val exactMatchIndex = binarySearch(element, comparator, fromIndex, toIndex)
    if (exactMatchIndex < 0) {
        return exactMatchIndex
    }

    var prevIndex = exactMatchIndex
    while (prevIndex - 1 >= fromIndex && comparator.compare(this[prevIndex - 1], element) == 0) {
        prevIndex--
    }
    // Mirrors the ceil case: for [1,2,2,3] and 2 the walk stops at index 1, returning 1 when
    // inclusive or 0 otherwise.
    return if (inclusive) prevIndex else prevIndex - 1
}

/**
 * Like Iterable.fold, for an Iterator such as the one JSONObject.keys() returns.
 */
inline fun <T, R> Iterator<T>.fold(initial: R, operation: (acc: R, T) -> R): R {
    var accumulator = initial
    for (element in this) {
        accumulator = operation(accumulator, element)
    }
    return accumulator
}

fun <T, R : Comparable<R>> CopyOnWriteArrayList<T>.sortBySafe(selector: (T) -> R?) =
    sortWithSafe(Comparator { a, b ->
        compareValues(selector(a), selector(b))
    })

fun <T> CopyOnWriteArrayList<T>.sortWithSafe(comparator: Comparator<in T>) {
    val sorted = this.sortedWith(comparator)
    // Between clear and addAll, readers on other threads can see an empty list.
    clear()
    addAll(sorted)
}
