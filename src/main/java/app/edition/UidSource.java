/*
 * Grouping over entry–milestone pairs keyed by milestone id, which lets eachCount in
 * EventMapper.mergeEvents find ids that occur more than once.
 */
package app.edition;

import kotlin.Pair;
import kotlin.collections.Grouping;

import app.data.remote.MilestoneDto;

import java.util.Iterator;

public final class UidSource implements Grouping {
    final Iterable source;

    public UidSource(Iterable iterable) {
        this.source = iterable;
    }

    @Override
    public Object keyOf(Object obj) {
        return ((MilestoneDto) ((Pair) obj).getSecond()).getId();
    }

    @Override
    public Iterator sourceIterator() {
        return source.iterator();
    }
}
