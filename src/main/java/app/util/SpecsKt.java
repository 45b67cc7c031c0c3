/*
 * emptySpec and specOf build SpecImpl instances. emptySpec passes true and no entries; specOf
 * passes false and fills the result from the given options.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public abstract class SpecsKt {
  public static final Spec emptySpec() {
    return new SpecImpl(null, true, 1, null);
  }

  public static final SpecImpl specOf(Spec.Option... pairs) {
    Intrinsics.checkNotNullParameter(pairs, "pairs");
    SpecImpl strict = new SpecImpl(null, false, 1, null);
    // A copy of the vararg array is passed to putAll rather than the array itself.
    strict.putAll(Arrays.copyOf(pairs, pairs.length));
    return strict;
  }
}
