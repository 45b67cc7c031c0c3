package modifierlocal;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.LayoutNode;

/**
 * The tree walks' helpers; Compose UI keeps pop and addLayoutNodeChildren private.
 */
abstract class DelegatableNodeKt {
    static LayoutNode requireLayoutNode(DelegatableNode node) {
        return androidx.compose.ui.node.DelegatableNodeKt.requireLayoutNode(node);
    }

    /**
     * Pushes the chain head of each child layout node, last child first, so the first child is
     * popped first.
     */
    static void addLayoutNodeChildren(MutableVector stack, Modifier.Node node, boolean zOrder) {
        LayoutNode layout = requireLayoutNode(node);
        MutableVector children = zOrder ? layout.getZSortedChildren() : layout.get_children$ui_release();
        for (int i = children.getSize() - 1; i >= 0; i--) {
            stack.add(((LayoutNode) children.content[i]).getNodes$ui_release().getHead$ui_release());
        }
    }

    static Modifier.Node pop(MutableVector stack) {
        return stack == null || stack.getSize() == 0 ? null : (Modifier.Node) stack.removeAt(stack.getSize() - 1);
    }
}
