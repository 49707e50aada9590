/*
 * Checks the list helpers: lookup by identity, binary-search insertion points and the ends of runs
 * of equal elements, and sorting in place.
 */
package com.valsafen.android.internal.util

import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CollectionUtilsTest {
    @Test
    fun containsExact_findsOnlyTheSameInstance() {
        val item = String(charArrayOf('a'))
        val list = listOf(item)
        assertTrue(list.containsExact(item))
        // A fresh String that is equal by value but is a different instance, so only a lookup by
        // identity misses it.
        assertFalse(list.containsExact(String(charArrayOf('a'))))
    }

    @Test
    fun binarySearchInsertIndex_givesInsertionPointAndRejectsPresentElement() {
        val list = listOf(1, 3, 5)
        // 4 falls between 3 at index 1 and 5 at index 2, so its insertion point is 2.
        assertEquals(2, list.binarySearchInsertIndex(4, naturalOrder()))
        assertThrows(IllegalStateException::class.java) {
            list.binarySearchInsertIndex(3, naturalOrder())
        }
    }

    @Test
    fun binarySearchCeilAndFloor_walkToEndsOfEqualRun() {
        val list = listOf(1, 2, 2, 2, 5)
        // The 2s fill indices 1 to 3. The inclusive ceil gives the last of them, 3, and the
        // exclusive ceil gives the next index, 4. The floor gives the first, 1, or the index
        // before it, 0.
        assertEquals(3, list.binarySearchCeil(2, naturalOrder(), inclusive = true))
        assertEquals(4, list.binarySearchCeil(2, naturalOrder()))
        assertEquals(1, list.binarySearchFloor(2, naturalOrder(), inclusive = true))
        assertEquals(0, list.binarySearchFloor(2, naturalOrder()))
        // A miss returns binarySearch's -(insertionPoint) - 1.
        assertEquals(-5, list.binarySearchCeil(3, naturalOrder()))
        assertEquals(-5, list.binarySearchFloor(3, naturalOrder()))
    }

    @Test
    fun sortBySafeAndSortWithSafe_sortInPlaceWithNullKeysFirst() {
        // Built on a CopyOnWriteArrayList; the null element's key sorts ahead of "a" and "b".
        val list = CopyOnWriteArrayList(listOf("b", null, "a"))
        list.sortBySafe { it }
        assertEquals(listOf(null, "a", "b"), list)
        val numbers = CopyOnWriteArrayList(listOf(1, 3, 2))
        numbers.sortWithSafe(reverseOrder())
        assertEquals(listOf(3, 2, 1), numbers)
    }
}
