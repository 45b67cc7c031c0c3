/*
 * Provides eight interchangeable factories, each of which wraps a non-null name in a new Spec.Key.
 * Key equality and hash go only by name, so keys with the same name from any of these factories
 * are equal and hash alike.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public abstract class KeysKt {
  public static final Spec.Key key(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    // Each call allocates a new Key, so compare keys with equals rather than ==.
    return new Spec.Key(name);
  }

  public static final Spec.Key keyOf(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    return new Spec.Key(name);
  }

  public static final Spec.Key keyFor(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    return new Spec.Key(name);
  }

  public static final Spec.Key named(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    return new Spec.Key(name);
  }

  public static final Spec.Key newKey(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    return new Spec.Key(name);
  }

  public static final Spec.Key createKey(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    return new Spec.Key(name);
  }

  public static final Spec.Key makeKey(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    return new Spec.Key(name);
  }

  public static final Spec.Key keyWithName(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    return new Spec.Key(name);
  }
}
