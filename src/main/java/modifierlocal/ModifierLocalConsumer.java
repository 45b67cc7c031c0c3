/*
 * Lets a modifier node read a keyed value by walking upward from its parent, first through its own
 * modifier chain and then through the chains of ancestor layout nodes, each from tail to head.
 * Only nodes whose kind set has the mask bit are examined. A ModifierLocalConsumer is asked
 * through its scope whether it provides the key, and a DelegatingNode is opened so that its
 * matching delegates are examined too. The first provider met wins; if none is met, the key's
 * producer makes the value. The node must be attached when read is called.
 */
package modifierlocal;

import androidx.compose.ui.internal.InlineClassHelperKt;

import androidx.compose.runtime.collection.MutableVector;

import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.NodeChain;

import androidx.compose.ui.Modifier;

public interface ModifierLocalConsumer extends ModifierLocalReader, DelegatableNode {
    /**
     * The default scope is the shared empty one; read on other nodes consults it through
     * containsProvider when their walk reaches this node.
     */
    default ModifierLocalScope getScope() {
        return EmptyModifierLocalScope.INSTANCE;
    }

    /**
     * Looks up the nearest ancestor that provides {@code key}, falling back to the key's default.
     */
    @Override
    default Object read(ModifierLocalHolder key) {
        // Reading needs an attached node, because the parent links and the layout node used below
        // belong to the attached tree.
        if (!getNode().isAttached()) {
            InlineClassHelperKt.throwIllegalArgumentException("ModifierLocal accessed from an unattached node");
        }
        // Bit tested against kind sets and aggregate kind sets; nodes and chains without it are
        // passed over.
        int mask = 32;
        if (!getNode().isAttached()) {
            InlineClassHelperKt.throwIllegalStateException("visitAncestors called on an unattached node");
        }
        // Starting at the parent keeps a node from reading its own scope.
        Modifier.Node current = getNode().getParent$ui_release();
        LayoutNode layout = DelegatableNodeKt.requireLayoutNode(this);
        while (layout != null) {
            // The head's aggregate child kind set covers the whole chain, so a zero result skips
            // every node of this layout at once.
            if ((layout.getNodes$ui_release().getHead$ui_release().getAggregateChildKindSet$ui_release() & mask) != 0) {
                for (; current != null; current = current.getParent$ui_release()) {
                    if ((current.getKindSet$ui_release() & mask) != 0) {
                        Modifier.Node candidate = current;
                        // Holds matching delegates still to visit; it is created only when a
                        // DelegatingNode has two or more of them.
                        MutableVector pending = null;
                        while (candidate != null) {
                            if (candidate instanceof ModifierLocalConsumer) {
                                ModifierLocalConsumer modifierLocalConsumer = (ModifierLocalConsumer) candidate;
                                // Checking containsProvider first means provide is only called for
                                // a key this scope claims.
                                if (modifierLocalConsumer.getScope().containsProvider(key)) {
                                    return modifierLocalConsumer.getScope().provide(key);
                                }
                            } else if ((candidate.getKindSet$ui_release() & mask) != 0 && (candidate instanceof DelegatingNode)) {
                                int i = 0;
                                // With one matching delegate, that delegate becomes the next
                                // candidate directly. With two, A and B, A is held first; at B
                                // both A and B go to pending and candidate is cleared, so the next
                                // candidate comes from pending.
                                for (Modifier.Node delegate = ((DelegatingNode) candidate).getDelegate$ui_release(); delegate != null; delegate = delegate.getChild$ui_release()) {
                                    if ((delegate.getKindSet$ui_release() & mask) != 0) {
                                        i++;
                                        if (i == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (pending == null) {
                                                pending = new MutableVector(new Modifier.Node[16], 0);
                                            }
                                            if (candidate != null) {
                                                pending.add(candidate);
                                                candidate = null;
                                            }
                                            pending.add(delegate);
                                        }
                                    }
                                }
                                // a single matching delegate is visited directly
                                if (i == 1) {
                                    continue;
                                }
                            }
                            // Reached after a provider miss or a delegate count other than one;
                            // the inner loop ends once this yields null.
                            candidate = DelegatableNodeKt.pop(pending);
                        }
                    }
                }
            }
            // Moving up one layout node resumes the walk at the tail of its chain, the node
            // nearest the child.
            layout = layout.getParent$ui_release();
            if (layout != null) {
                NodeChain chain = layout.getNodes$ui_release();
                if (chain != null) {
                    current = chain.getTail$ui_release();
                    continue;
                }
            }
            // With no parent, or a parent without a chain, current is cleared so no nodes are
            // scanned for that layout.
            current = null;
        }
        // No ancestor provided the key, so the producer is invoked afresh on every such read.
        return key.getProducer().invoke();
    }
}
