/*
 * Grouping over entry–milestone pairs, keyed by the milestone's mapped event kind and its parsed
 * legacy deadline, so eachCount in EventMapper.mergeEvents can tell whether that key is unique.
 * mergeEvents passes only pairs whose legacy deadline parses, so the time part of the key is
 * non-null; the kind part is null for unknown kinds.
 */
package app.edition;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.Grouping;

import app.data.remote.MilestoneDto;

import java.util.Iterator;

public final class KindTimeSource implements Grouping {
    final Iterable source;

    public KindTimeSource(Iterable iterable) {
        this.source = iterable;
    }

    @Override
    public Object keyOf(Object obj) {
        Pair pair = (Pair) obj;
        return TuplesKt.to(EventMapper.INSTANCE.toKind(((MilestoneDto) pair.getSecond()).getKind()), EventMapper.INSTANCE.parseEpoch(((MilestoneDto) pair.getSecond()).getLegacyDeadline()));
    }

    @Override
    public Iterator sourceIterator() {
        return source.iterator();
    }
}
