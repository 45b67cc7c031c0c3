/*
 * Renders one menu entry per string in items, in list order. Each entry's text comes from a
 * MenuItemLabel built with that string, and its click handler calls selectItem with the entry's
 * index. Picking an entry writes the index to selectedIndex, sets menuVisible to false, then
 * collapses sheetState, in that order.
 */
package app.feature.browse

import A.f_2
import X.l_2
import X.o0_2
import X.o_2
import X.q0_2

internal class FilterMenuContent(
    private val items: List<String>,
    private val selectedIndex: o0_2,
    private val sheetState: SwipeDismissState,
    private val menuVisible: q0_2,
) : Function3<f_2, l_2, Int, Unit> {

    /** Stores the chosen index, hides the menu and collapses the sheet state. */
    private fun selectItem(index: Int, sheetState: SwipeDismissState, selectedIndex: o0_2, menuVisible: q0_2) {
        setSelectedIndex(selectedIndex, index)
        setMenuVisible(menuVisible, false)
        sheetState.collapse()
    }

    override fun invoke(dropdownMenu: f_2, composer: l_2, i: Int) {
        // For example, i = 16 masks to 16, so if composer.F() also returns true, only composer.e()
        // runs and no entries are drawn; i = 17 masks to 17 and draws them.
        if ((i and 0x11) == 16 && composer.F()) {
            composer.e()
        } else {
            if (o_2.J()) {
                o_2.R(
                    -1401889544,
                    i,
                    -1,
                    "com.example.app.feature.browse.EditionBrowseScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EditionScreens.kt:288)",
                )
            }

            items.forEachIndexed { index, label ->
                val itemText = f0.d_2.e(-1816957522, true, MenuItemLabel(label), composer, 54)
                composer.R(-1216662752)
                val changed = composer.Q(selectedIndex) or composer.j(index) or composer.n(sheetState)
                var clickExpression: Any? = composer.h()
                // The stored click handler is reused unless selectedIndex, index or sheetState
                // reported a change, or composer.h() returned the l_2.a.a() value; in those cases
                // a new one capturing this index is stored with composer.D.
                if (changed || clickExpression === l_2.a.a()) {
                    clickExpression = { selectItem(index, sheetState, selectedIndex, menuVisible) }
                    composer.D(clickExpression)
                }
                val onClick = clickExpression as () -> Unit
                composer.B()
                T.d_2.b(
                    itemText,
                    onClick,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    composer,
                    6,
                    508,
                )
            }

            if (o_2.J()) {
                o_2.Q()
            }
        }
    }
}
