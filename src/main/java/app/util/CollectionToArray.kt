/*
 * Copies a collection's elements into an array as Java's toArray does, trusting the iterator
 * rather than size, so a collection whose length changes during the copy yields exactly the
 * elements iterated.
 */
package app.util

val EMPTY_ARRAY = emptyArray<Any?>()

@PublishedApi
internal fun Collection<*>.collectionToArray(): Array<Any?> {
    val size = size
    // Empty collections share the single EMPTY_ARRAY instance.
    if (size == 0) return EMPTY_ARRAY
    val it = iterator()
    if (!it.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) {
                return result
            }
            // Grows by about half: at i = 4 the new size is 13 ushr 1 = 6; if that fails to exceed
            // i through overflow, it is capped at Int.MAX_VALUE - 2.
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            return result.copyOf(i)
        }
    }
}

@PublishedApi
internal fun <T> Collection<*>.collectionToArray(array: Array<T>): Array<T> {
    val size = size
    if (size == 0) {
        if (array.size > 0) array[0] = null as T
        return array
    }
    val it = iterator()
    if (!it.hasNext()) {
        if (array.size > 0) array[0] = null as T
        return array
    }
    // The caller's array is filled in place when it has room for size elements.
    var result = if (size <= array.size) {
        array
    } else {
        // A new array with the same component type as the one passed in
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
    }
    var i = 0
    while (true) {
        result[i++] = it.next() as T
        if (i >= result.size) {
            if (!it.hasNext()) {
                return result
            }
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize) as Array<T>
        } else if (!it.hasNext()) {
            // Leftover room in the caller's array gets null after the last element, as toArray
            // does.
            if (result === array) {
                array[i] = null as T
                return array
            }
            return result.copyOf(i) as Array<T>
        }
    }
}
