// A growable object list (androidx.collection's MutableObjectList) with its backing array open, and its list view.
package collection

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuComponent

class GrowableList(initialCapacity: Int = 16) {
    var content: Array<Any?> = arrayOfNulls(initialCapacity)
    var size: Int = 0
        private set
    var listView: ListView? = null

    fun add(element: Any?): Boolean {
        // A full array doubles here, to at least 4 slots, while androidx.collection's
        // MutableObjectList grows to one and a half times its old capacity.
        if (size == content.size) content = content.copyOf(maxOf(4, size * 2))
        content[size++] = element
        return true
    }

    fun removeAt(index: Int): Any? {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("Index $index must be in 0..${size - 1}")
        val removed = content[index]
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        return removed
    }

    fun isEmpty(): Boolean = size == 0

    companion object {
        fun of(elements: Iterable<Any?>): GrowableList = GrowableList().also { list -> elements.forEach { list.add(it) } }
    }
}

/** A read-only List of menu components over the list's current elements. */
class ListView(kind: Int, private val list: GrowableList) : AbstractList<TextContextMenuComponent>() {
    override val size: Int get() = list.size
    override fun get(index: Int): TextContextMenuComponent {
        if (index < 0 || index >= list.size) throw IndexOutOfBoundsException("Index $index must be in 0..${list.size - 1}")
        return list.content[index] as TextContextMenuComponent
    }
}
