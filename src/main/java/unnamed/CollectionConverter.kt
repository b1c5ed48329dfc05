/*
 * Flattens arrays, sparse arrays and maps into plain lists, always keeping the source's own
 * iteration order.
 */
package unnamed

import android.util.SparseArray

/**
 * Turns the collections a list adapter is built from into lists, in their iteration order.
 */
object CollectionConverter {

    fun <K> arrayToList(array: Array<K>): List<K> = array.toList()

    /** The values in index order (ascending key); the keys are dropped. */
    fun <K> sparseArrayToList(array: SparseArray<K>): List<K> = (0 until array.size()).map { array.valueAt(it) }

    /**
     * Follows the map's iteration order. For Kotlin's mapOf that is insertion order.
     */
    fun <K, V> mapKeysToList(map: Map<K, V>): List<K> = map.keys.toList()

    /** The inner maps' keys in outer-map order, e.g. {a: {x→1, y→2}, b: {z→3}} gives [x, y, z]. */
    fun <I, K, V> nestedKeysToList(map: Map<I, Map<K, V>>): List<K> = map.values.flatMap { it.keys }

    /** The inner maps' values in the same order as [nestedKeysToList]. */
    fun <I, K, V> nestedValuesToList(map: Map<I, Map<K, V>>): List<V> = map.values.flatMap { it.values }
}
