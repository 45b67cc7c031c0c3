/*
 * A modifier element that exposes a ModifierLocalProducer key together with a value.
 */
package modifierlocal;

import androidx.compose.ui.Modifier;

public interface ModifierLocalEntry extends Modifier.Element {
    ModifierLocalProducer getKey();

    Object getValue();
}
