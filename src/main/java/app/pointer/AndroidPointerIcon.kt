/*
 * Pointer icon identified only by an integer type: two instances are equal exactly when their
 * types match, and the type itself serves as the hash code.
 */
package app.pointer

import androidx.compose.ui.input.pointer.PointerIcon

public class AndroidPointerIcon(
    private val type: Int,
) : PointerIcon {
    public fun getType(): Int = type

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        val iconType = (other as AndroidPointerIcon).type
        return this.type == iconType
    }

    public override fun hashCode(): Int = type

    override fun toString(): String = "AndroidPointerIcon(type=$type)"
}
