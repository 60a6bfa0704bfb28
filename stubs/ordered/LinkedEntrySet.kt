// Plain stand-in for the persistent ordered set that holds the running recomposers' infos
package ordered

import markers.ChainEnd

data class EntryLinks(val previous: Any?, val next: Any?)

/** An immutable map: put and remove give a new map. */
class EntryMap(private val entries: Map<Any?, Any> = emptyMap()) {
    val size get() = entries.size

    fun containsKey(key: Any?) = entries.containsKey(key)

    fun get(key: Any?): Any? = entries[key]

    fun put(key: Any?, value: Any) = EntryMap(entries + (key to value))

    fun remove(key: Any?) = EntryMap(entries - key)
}

/** Each entry's links name the entries before and after it, or the end marker. */
class LinkedEntrySet(val first: Any?, val last: Any?, val map: EntryMap) {
    fun isEmpty() = map.size == 0

    fun remove(element: Any?): LinkedEntrySet {
        val links = map.get(element) as EntryLinks? ?: return this
        val end = ChainEnd.INSTANCE
        var changed = map.remove(element)
        if (links.previous !== end) {
            changed = changed.put(links.previous, (changed.get(links.previous) as EntryLinks).copy(next = links.next))
        }
        if (links.next !== end) {
            changed = changed.put(links.next, (changed.get(links.next) as EntryLinks).copy(previous = links.previous))
        }
        return LinkedEntrySet(
            if (links.previous === end) links.next else first,
            if (links.next === end) links.previous else last,
            changed,
        )
    }

    companion object {
        val EMPTY = LinkedEntrySet(ChainEnd.INSTANCE, ChainEnd.INSTANCE, EntryMap())
    }
}
