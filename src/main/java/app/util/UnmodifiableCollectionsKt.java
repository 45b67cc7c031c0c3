/*
 * Returns read-only views. unmodifiableSet first copies the elements with toSet, so later changes
 * to the argument do not show through. unmodifiableMap wraps the given map directly, so later
 * changes to that map stay visible through the returned view.
 */
package app.util;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public abstract class UnmodifiableCollectionsKt {
  public static final Set unmodifiableSet(Set set) {
    Intrinsics.checkNotNullParameter(set, "set");
    // A duplicate element in the input appears only once in the copy.
    Set<Object> unmodifiableSet = Collections.unmodifiableSet(CollectionsKt.toSet((Iterable) set));
    Intrinsics.checkNotNullExpressionValue(unmodifiableSet, "unmodifiableSet(set.toSet())");
    return unmodifiableSet;
  }

  public static final Map unmodifiableMap(Map map) {
    Intrinsics.checkNotNullParameter(map, "map");
    Map<Object, Object> unmodifiableMap = Collections.unmodifiableMap(map);
    Intrinsics.checkNotNullExpressionValue(unmodifiableMap, "unmodifiableMap(map)");
    return unmodifiableMap;
  }
}
