/*
 * Gives the lazy zone list a content type per row, and every index yields null. zones.get(index)
 * still runs, so an index outside zones throws.
 */
package app.settings.sheets;

import h4.l_2;

import i4.u_2;

import java.util.List;

public final class ZoneContentTypeFn extends u_2 implements l_2 {
    final List zones;

    public ZoneContentTypeFn(List zones) {
        super(1);
        this.zones = zones;
    }

    public final Object contentTypeAt(int index) {
        zones.get(index);
        return null;
    }

    @Override
    public Object l(Object value) {
        return contentTypeAt(((Number) value).intValue());
    }
}
