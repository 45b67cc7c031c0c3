/*
 * Fixed array used as a stack: release pushes into the next free slot, and acquire pops the most
 * recently released object, or returns null when empty.
 */
package app.pool

/**
 * Pool implemented with an array
 */
class BoundedPool(
    maxSize: Int,
) : androidx.core.util.Pools.Pool<Any> {
    /**
     * A maxSize of zero or less throws IllegalArgumentException before the array exists.
     */
    private val instances: Array<Any?> = require(maxSize > 0) { "The max pool size must be > 0" }.run {
        arrayOfNulls<Any?>(maxSize)
    }

    private var size = 0

    private operator fun contains(
        instance: Any,
    ): Boolean {
        // Compares by identity over the filled slots only, so equal but distinct objects may both
        // be pooled.
        return (0 until size).any { i -> instances[i] === instance }
    }

    public override fun release(
        instance: Any,
    ): Boolean {
        check(value = !contains(instance = instance)) {
            "Already in the pool!"
        }

        val currentSize = size
        val currentPool = instances
        if (currentSize < currentPool.size) {
            currentPool[currentSize] = instance
            size = currentSize + 1
            return true
        }
        return false
    }

    public override fun acquire(): Any? {
        val currentSize = size
        if (currentSize > 0) {
            val index = currentSize - 1
            val result = instances[index]
            // Clearing the slot drops the pool's reference to the handed-out object.
            instances[index] = null
            size = currentSize - 1
            return result
        }
        return null
    }
}
