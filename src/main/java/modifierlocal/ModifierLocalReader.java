/*
 * Lookup of a value by key; ModifierLocalConsumer implements it by searching its ancestors.
 */
package modifierlocal;

public interface ModifierLocalReader {
    Object read(ModifierLocalHolder modifierLocalHolder);
}
