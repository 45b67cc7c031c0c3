/*
 * Element type that ModifierLocalManager requires before updating a consumer; onChanged receives a
 * reader.
 */
package modifierlocal;

import androidx.compose.ui.Modifier;

public interface ModifierLocalObserver extends Modifier.Element {
    void onChanged(ModifierLocalReader reader);
}
