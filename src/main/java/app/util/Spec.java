/*
 * An abstract key-value specification whose entries come from asMap. strict and lenient each copy
 * those entries into a new mutable map for a SpecImpl, so later changes to the copy do not reach
 * the source. The two differ only in the boolean passed to SpecImpl.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public abstract class Spec {
  public abstract Map asMap();

  public abstract Object valueFor(Key key);

  public final SpecImpl strict() {
    return new SpecImpl(kotlin.collections.MapsKt.toMutableMap(asMap()), false);
  }

  public final Spec lenient() {
    return new SpecImpl(kotlin.collections.MapsKt.toMutableMap(asMap()), true);
  }

  /**
   * Pairs a key with a value; specOf takes these as its entries.
   */
  public abstract static class Option {
    public abstract Key getKey();

    public abstract Object getValue();
  }

  public static final class Key {
    private final String name;

    public Key(String name) {
      Intrinsics.checkNotNullParameter(name, "name");
      this.name = name;
    }

    public final String getName() {
      return this.name;
    }

    /**
     * Compares only names, so two separately created keys with the same name are equal.
     */
    public boolean equals(Object o) {
      if (!(o instanceof Key)) {
        return false;
      }
      return Intrinsics.areEqual(this.name, ((Key) o).name);
    }

    public int hashCode() {
      return this.name.hashCode();
    }

    public String toString() {
      return this.name;
    }
  }
}
