package app.edition;

import T3.J_2;

import app.data.remote.MilestoneDto;

import java.util.Iterator;

/**
 * Yields the milestone id of each pair; mergeEvents counts pairs by it.
 */
public final class UidSource implements J_2 {
    final Iterable source;

    public UidSource(Iterable iterable) {
        this.source = iterable;
    }

    @Override
    public Object a(Object obj) {
        return ((MilestoneDto) ((S3.s_2) obj).d()).getId();
    }

    @Override
    public Iterator b() {
        return source.iterator();
    }
}
