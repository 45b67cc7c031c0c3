/*
 * Draws its single label string through a1_2.b, with the other arguments mostly null, zero or
 * false; invoke only forwards to showLabel.
 */
package app.feature.browse

import T.a1_2
import X.l_2
import X.o_2

internal class MenuItemLabel(
    private val label: String,
) : Function2<l_2, Int, Unit> {
    override fun invoke(p1: l_2, p2: Int) {
        showLabel(p1, p2)
        return Unit
    }

    fun showLabel(composer: l_2, i: Int) {
        // With i = 2 the mask gives 2, so if composer.F() returns true, only composer.e() runs and
        // the label is not drawn.
        if ((i and 3) == 2 && composer.F()) {
            composer.e()
        } else {
            if (o_2.J()) {
                o_2.R(
                    -1816957522,
                    i,
                    -1,
                    "com.example.app.feature.browse.EditionBrowseScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EditionScreens.kt:289)",
                )
            }
            a1_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE)
            if (o_2.J()) {
                o_2.Q()
            }
        }
    }
}
