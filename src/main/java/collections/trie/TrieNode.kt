package collections.trie

/**
 * Node of the trie: its buffer holds the entries (key, value) first, then the child nodes.
 */
internal class TrieNode<K, V>(val buffer: Array<Any?>) {
    companion object {
        val EMPTY = TrieNode<Nothing, Nothing>(emptyArray())
    }
}
