package app.edition;

import S3.z_2;

import T3.J_2;

import app.data.remote.MilestoneDto;

import java.util.Iterator;

/**
 * Keys each pair by mapped kind and parsed legacy deadline; the kind is null for an unmapped raw
 * kind.
 */
public final class KindTimeSource implements J_2 {
    final Iterable source;

    public KindTimeSource(Iterable iterable) {
        this.source = iterable;
    }

    @Override
    public Object a(Object obj) {
        S3.s_2 pair = (S3.s_2) obj;
        return z_2.a(EventMapper.INSTANCE.toKind(((MilestoneDto) pair.d()).getKind()), EventMapper.INSTANCE.parseEpoch(((MilestoneDto) pair.d()).getLegacyDeadline()));
    }

    @Override
    public Iterator b() {
        return source.iterator();
    }
}
