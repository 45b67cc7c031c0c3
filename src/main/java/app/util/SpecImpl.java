package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Spec over a map of keys to values. A frozen spec refuses putAll.
 */
public final class SpecImpl extends Spec {
  private final Map map;
  private final boolean frozen;

  public SpecImpl(Map map, boolean frozen) {
    this.map = map;
    this.frozen = frozen;
  }

  // Bit 1 of the mask selects a new empty map.
  public SpecImpl(Map map, boolean frozen, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? new LinkedHashMap() : map, frozen);
  }

  @Override
  public Map asMap() {
    return UnmodifiableCollectionsKt.unmodifiableMap(map);
  }

  @Override
  public Object valueFor(Key key) {
    return map.get(key);
  }

  public final void putAll(Option... pairs) {
    if (frozen) {
      throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
    }
    for (Option pair : pairs) {
      map.put(pair.getKey(), pair.getValue());
    }
  }
}
