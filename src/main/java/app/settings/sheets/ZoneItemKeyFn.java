/*
 * Turns a row index into a lazy-list key by passing the index and zones.get(index) to zoneKey.
 * buildZoneList supplies zoneKeyOf, so each key is the zone's id.
 */
package app.settings.sheets;

import h4.l_2;
import h4.p_2;

import i4.u_2;

import java.util.List;

public final class ZoneItemKeyFn extends u_2 implements l_2 {
    final p_2 zoneKey;
    final List zones;

    public ZoneItemKeyFn(p_2 zoneKey, List zones) {
        super(1);
        this.zoneKey = zoneKey;
        this.zones = zones;
    }

    public final Object itemKey(int index) {
        return zoneKey.k(index, zones.get(index));
    }

    @Override
    public Object l(Object value) {
        return itemKey(((Number) value).intValue());
    }
}
