/*
 * Batches changes to modifier-local providers and consumers, then tells each affected consumer to
 * update once the owner finishes applying changes. addConsumer, addProvider and queueProvider
 * record a node, or a layout node, with its key in paired vectors and schedule a single callback
 * per batch through the owner. processPending scans the subtree under each recorded chain head and
 * each recorded provider. It gathers into a set the BackwardsCompatNode consumers whose element is
 * a ModifierLocalObserver and that read the key, then calls updateModifierLocalConsumer on each.
 * The paired vectors must stay index-aligned, because entries are matched by position.
 */
package modifierlocal;

import androidx.compose.ui.internal.InlineClassHelperKt;

import androidx.compose.runtime.collection.MutableVector;

import kotlin.jvm.functions.Function0;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import kotlin.jvm.internal.Lambda;

import androidx.compose.ui.node.BackwardsCompatNode;
import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Owner;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

public final class ModifierLocalManager {
    /**
     * Set from the first schedule until processPending starts, so a batch of additions registers
     * one end-of-apply listener.
     */
    private boolean scheduled;
    private final Owner owner;
    /**
     * providerNodes and providerKeys grow together: the key at index i belongs to the provider at
     * index i, and processPending reads both by that index.
     */
    private final MutableVector providerNodes = new MutableVector(new BackwardsCompatNode[16], 0);
    private final MutableVector providerKeys = new MutableVector(new ModifierLocalHolder[16], 0);
    /**
     * Paired the same way: each consumer's layout node at index i goes with the key recorded at
     * index i.
     */
    private final MutableVector consumerChains = new MutableVector(new LayoutNode[16], 0);
    private final MutableVector consumerKeys = new MutableVector(new ModifierLocalHolder[16], 0);

    public ModifierLocalManager(Owner owner) {
        this.owner = owner;
    }

    /**
     * Walks the subtree below {@code root} and collects consumers that read {@code key};
     * a branch is not descended further once a node in it provides the key itself.
     */
    private final void collectConsumers(Modifier.Node root, ModifierLocalHolder key, Set<Object> set) {
        // Same kind bit as in read; it skips nodes and branches that hold no modifier-local nodes.
        int mask = 32;
        if (!root.getNode().isAttached()) {
            InlineClassHelperKt.throwIllegalStateException("visitSubtreeIf called on an unattached node");
        }
        MutableVector stack = new MutableVector(new Modifier.Node[16], 0);
        // The walk starts below root, so root's own scope and reads are not examined; when root
        // has no child in its chain, addLayoutNodeChildren seeds the stack instead.
        Modifier.Node firstChild = root.getNode().getChild$ui_release();
        if (firstChild == null) {
            DelegatableNodeKt.addLayoutNodeChildren(stack, root.getNode(), false);
        } else {
            stack.add(firstChild);
        }
        // The label lets a provider found inside nested delegates drop the whole branch in one
        // step.
        branches:
        while (stack.getSize() != 0) {
            Modifier.Node branch = (Modifier.Node) stack.removeAt(stack.getSize() - 1);
            // A branch whose aggregate kind set lacks the bit has no modifier-local node at or
            // below it in its chain, so only its layout children are queued.
            if ((branch.getAggregateChildKindSet$ui_release() & mask) != 0) {
                for (Modifier.Node current = branch; current != null; current = current.getChild$ui_release()) {
                    if ((current.getKindSet$ui_release() & mask) != 0) {
                        Modifier.Node candidate = current;
                        MutableVector pending = null;
                        while (candidate != null) {
                            if (candidate instanceof ModifierLocalConsumer) {
                                ModifierLocalConsumer modifierLocalConsumer = (ModifierLocalConsumer) candidate;
                                if (candidate instanceof BackwardsCompatNode) {
                                    BackwardsCompatNode compatNode = (BackwardsCompatNode) candidate;
                                    // Only consumers built from a ModifierLocalObserver element
                                    // that have read this key are collected; the set keeps a node
                                    // once even when several queued keys or roots reach it.
                                    if (compatNode.getElement() instanceof ModifierLocalObserver && compatNode.getReadValues().contains(key)) {
                                        set.add(modifierLocalConsumer);
                                    }
                                }
                                // A node that provides the key itself hides it from everything
                                // below, so the branch ends here without queueing its layout
                                // children; this node's own reading was already recorded just
                                // above.
                                if (modifierLocalConsumer.getScope().containsProvider(key)) {
                                    continue branches;
                                }
                            } else if ((candidate.getKindSet$ui_release() & mask) != 0 && (candidate instanceof DelegatingNode)) {
                                int i = 0;
                                // Delegates are expanded as in read: a single match becomes the
                                // next candidate, and further matches go to pending.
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
                            candidate = DelegatableNodeKt.pop(pending);
                        }
                    }
                }
            }
            // Queues the layout children of a branch that met no provider, so the scan continues
            // into them.
            DelegatableNodeKt.addLayoutNodeChildren(stack, branch, false);
        }
    }

    private final void scheduleUpdate() {
        if (this.scheduled) {
            return;
        }
        // Set before registering, so a second call before processPending returns early.
        this.scheduled = true;
        final class UpdateCallback extends Lambda<Unit> implements Function0<Unit> {
            UpdateCallback() {
                super(0);
            }

            public final void update() {
                ModifierLocalManager.this.processPending();
            }

            @Override
            public Unit invoke() {
                update();
                return Unit.INSTANCE;
            }
        }
        // processPending runs when the owner reports that it has finished applying changes.
        this.owner.registerOnEndApplyChangesListener(new UpdateCallback());
    }

    /**
     * Records the consumer's layout node rather than the node itself, so processPending rescans
     * that whole chain from its head.
     */
    public final void addConsumer(BackwardsCompatNode consumerNode, ModifierLocalHolder modifierLocalHolder) {
        this.consumerChains.add(DelegatableNodeKt.requireLayoutNode(consumerNode));
        this.consumerKeys.add(modifierLocalHolder);
        scheduleUpdate();
    }

    public final void addProvider(BackwardsCompatNode providerNode, ModifierLocalHolder modifierLocalHolder) {
        this.providerNodes.add(providerNode);
        this.providerKeys.add(modifierLocalHolder);
        scheduleUpdate();
    }

    public final void processPending() {
        // Cleared first, so any addition from here on schedules a fresh callback.
        this.scheduled = false;
        HashSet<Object> hashSet = new HashSet<>();
        MutableVector chains = this.consumerChains;
        Object[] chainContent = chains.content;
        int chainCount = chains.getSize();
        for (int i = 0; i < chainCount; i++) {
            LayoutNode layoutNode = (LayoutNode) chainContent[i];
            ModifierLocalHolder modifierLocalHolder = (ModifierLocalHolder) this.consumerKeys.content[i];
            Modifier.Node head = layoutNode.getNodes$ui_release().getHead$ui_release();
            // collectConsumers throws for an unattached root, so detached chains are skipped.
            if (head.isAttached()) {
                collectConsumers(head, modifierLocalHolder, hashSet);
            }
        }
        // Emptied after the scan so the next batch starts with no stale entries.
        this.consumerChains.clear();
        this.consumerKeys.clear();
        MutableVector providers = this.providerNodes;
        Object[] providerContent = providers.content;
        int providerCount = providers.getSize();
        for (int index = 0; index < providerCount; index++) {
            Modifier.Node provider = (BackwardsCompatNode) providerContent[index];
            ModifierLocalHolder key = (ModifierLocalHolder) this.providerKeys.content[index];
            // For a provider the walk starts at its child, so only consumers below it are
            // gathered.
            if (provider.isAttached()) {
                collectConsumers(provider, key, hashSet);
            }
        }
        this.providerNodes.clear();
        this.providerKeys.clear();
        // Updates run only after both lists are cleared, with one call per collected node even
        // when two entries reached it.
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ((BackwardsCompatNode) next).updateModifierLocalConsumer();
        }
    }

    /**
     * Records the provider and key exactly as addProvider does.
     */
    public final void queueProvider(BackwardsCompatNode providerNode, ModifierLocalHolder modifierLocalHolder) {
        this.providerNodes.add(providerNode);
        this.providerKeys.add(modifierLocalHolder);
        scheduleUpdate();
    }
}
