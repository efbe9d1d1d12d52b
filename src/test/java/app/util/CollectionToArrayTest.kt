/*
 * Tests collectionToArray, which builds an array from what a collection's iterator yields rather
 * than from its reported size. The collections made by claiming report a wrong size, so each case
 * shows that the result follows the iterator. Empty results are the shared EMPTY_ARRAY.
 */
package app.util

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionToArrayTest {

    /** A collection whose size disagrees with what its iterator yields. */
    private fun claiming(size: Int, vararg items: String) = object : AbstractCollection<String>() {
        override val size = size
        override fun iterator() = items.iterator()
    }

    @Test
    fun copiesWhatTheIteratorYields() {
        assertArrayEquals(arrayOf("a", "b"), listOf("a", "b").collectionToArray())
        // Four items against a claimed size of two: the array grows to take all of them.
        assertArrayEquals(arrayOf("a", "b", "c", "d"), claiming(2, "a", "b", "c", "d").collectionToArray())
        // A claimed size of three with one item yielded: the result is trimmed to length one.
        assertArrayEquals(arrayOf("a"), claiming(3, "a").collectionToArray())
        assertSame(EMPTY_ARRAY, claiming(2).collectionToArray())
        assertSame(EMPTY_ARRAY, emptyList<String>().collectionToArray())

        // with an array given: filled with a null after the elements when it has room, else one of its type
        val roomy = arrayOf("x", "x", "x", "x")
        assertSame(roomy, claiming(3, "a", "b").collectionToArray(roomy))
        // Two elements fit in four slots, so a null at index 2 marks the end and the last slot
        // keeps its old x.
        assertArrayEquals(arrayOf("a", "b", null, "x"), roomy)

        val empty = arrayOf<String?>("x")
        assertSame(empty, emptyList<String>().collectionToArray(empty))
        assertNull(empty[0])

        // An empty CharSequence array is too small, so a new one is made with the given array's
        // component type.
        val grown = claiming(2, "a", "b", "c").collectionToArray(arrayOf<CharSequence>())
        assertEquals(CharSequence::class.java, grown.javaClass.componentType)
        assertArrayEquals(arrayOf("a", "b", "c"), grown)
    }
}
