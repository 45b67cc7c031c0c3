package collections.trie

/**
 * Base iterator over the buffer of a [TrieNode]. Entries take the first slots, two at a
 * time, up to the data size; the slots after them hold child nodes.
 *
 * Subclasses decide what each step yields by implementing [next].
 */
abstract class TrieNodeBaseIterator<K, V, T> : Iterator<T> {

    /**
     * Starts on the empty node's buffer with size 0, so hasNext is false until reset or setState
     * supplies a buffer.
     */
    protected var buffer: Array<Any?> = TrieNode.EMPTY.buffer
        private set
    private var size: Int = 0
    protected var index: Int = 0

    internal fun nextValue(): Any? {
        assert(hasNextEntry)
        return buffer[index]
    }

    internal val currentNode: TrieNode<K, V>
        get() {
            assert(hasBufferSlot)
            @Suppress("UNCHECKED_CAST")
            return buffer[index] as TrieNode<K, V>
        }

    /**
     * Entries fill the slots below size, so an index under size points at an entry; slots from
     * size on hold child nodes.
     */
    val hasNextEntry: Boolean
        get() = index < size

    override fun hasNext(): Boolean = hasNextEntry

    val hasBufferSlot: Boolean
        get() {
            assert(index >= size) // all values must be consumed
            return index < buffer.size
        }

    internal fun advanceByPair() {
        assert(hasNextEntry)
        // Each entry takes two slots, so stepping by two lands on the next entry.
        index += 2
    }

    internal fun advance() {
        assert(hasBufferSlot)
        index += 1
    }
    internal fun reset(nextBuffer: Array<Any?>, buffersSize: Int) = setState(nextBuffer, buffersSize, 0)

    internal fun setState(nextBuffer: Array<Any?>, buffersSize: Int, index: Int) {
        this.buffer = nextBuffer
        this.size = buffersSize
        this.index = index
    }
}
