package app.feature.browse

import A.f_2
import G0.F_2
import I0.g_2
import T.a1_2
import X.H1_2
import X.h_2
import X.l_2
import X.o0_2
import X.o_2
import X.q0_2
import X.y_2
import androidx.compose.foundation.layout.B_2
import androidx.compose.foundation.layout.H_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.ui.platform.w1_2
import app.core.designsystem.CardSurface
import app.edition.TimeFormatter
import app.localization.composeText
import e1.w_2
import java.time.Instant
import java.time.ZoneId
import u.V_2

/**
 * Filter sheet body: a header row with reset and apply, a scrollable column of rank cards and an
 * optional range card, then a time zone label. Edits go to the pending state (selectedFields,
 * temporarySet, sortOptionState) and reach the applied state only through apply.
 */
internal class BottomSheetContent(
    val enabled: Boolean,
    val currentSet: q0_2,
    val extraSet: q0_2,
    val sortOption: o0_2,
    val selectedFields: q0_2,
    val temporarySet: q0_2,
    val sortOptionState: o0_2,
    val expanded: q0_2,
    val timeZone: ZoneId,
    val instant: Instant,
    val filterCount: o0_2,
    val flagState: q0_2,
) : Function3<f_2, l_2, Int, Unit> {

    /** Clears the pending selections. */
    private fun resetFilters(selected: q0_2, temporary: q0_2, sortState: o0_2) {
        // Only the pending state is cleared. currentSet, extraSet and sortOption keep their values
        // until apply copies the cleared pending values over them.
        setSelectedFields(selected, emptySet())
        setTemporarySet(temporary, emptySet())
        setSortOptionState(sortState, 0)
    }

    /** Copies the pending selections into the applied ones and clears the expanded flag. */
    private fun applyFilters(
        selected: q0_2,
        current: q0_2,
        temporary: q0_2,
        extra: q0_2,
        sortState: o0_2,
        sort: o0_2,
        expandedFlag: q0_2,
    ) {
        // Each applied value takes its pending counterpart, so apply after reset leaves both sets
        // empty and the sort option at 0.
        setCurrentSet(current, getSelectedFields(selected))
        setExtraSet(extra, getTemporarySet(temporary))
        setSortOption(sort, getSortOptionState(sortState))
        // Expanded is cleared last, after all three applied values are written.
        setExpanded(expandedFlag, false)
    }

    override fun invoke(modalBottomSheet: f_2, composer: l_2, i: Int) {
        // The skip branch needs bit 0x10 set and bit 0x01 clear: i = 16 qualifies, i = 17 does
        // not.
        if ((i and 0x11) == 16 && composer.F()) {
            composer.e()
        } else {
            if (o_2.J()) {
                o_2.R(
                    -1007408742,
                    i,
                    -1,
                    "com.example.app.feature.browse.EditionBrowseScreen.<anonymous> (EditionScreens.kt:368)",
                )
            }
            val modifierCompanion = k0.l_2.a_5
            val sheetModifier = H_2.h(modifierCompanion, 0.0f, 1, null)
            val arrangement = androidx.compose.foundation.layout.d_2.a
            val topArrangement = arrangement.g()
            val alignment = k0.e_2.a
            // Outer column: measure policy, node creation and updater setup
            val columnPolicy: F_2 = k_2.a(topArrangement, alignment.k(), composer, 0)
            val compositeKeyHash = h_2.a(composer, 0)
            val localMap: y_2 = composer.t()
            val materializedModifier = k0.k_2.e(composer, sheetModifier)
            val nodeFactory = g_2.a_5
            val nodeConstructor = nodeFactory.a()
            if (composer.P() == null) {
                h_2.c()
            }
            composer.E()
            if (composer.r()) {
                composer.C(nodeConstructor)
            } else {
                composer.v()
            }
            val updater = H1_2.a(composer)
            H1_2.b(updater, columnPolicy, nodeFactory.c())
            H1_2.b(updater, localMap, nodeFactory.e())
            val setCompositeKeyHash = nodeFactory.b()
            // The hash is rewritten only when updater.r() is true or the stored hash differs, so
            // an unchanged hash causes no write.
            if (updater.r() || updater.h() != compositeKeyHash) {
                updater.D(compositeKeyHash)
                updater.W(compositeKeyHash, setCompositeKeyHash)
            }
            H1_2.b(updater, materializedModifier, nodeFactory.d())
            val columnScopeInstance = A.g_2.a
            val filterTitle = composeText("filter.title", arrayOf<Any>(), composer, 6)
            val reset = composeText("filter.reset", arrayOf<Any>(), composer, 6)
            composer.R(1197441677)
            var resetExpression: Any? = composer.h()
            val composerCompanion = l_2.a
            // The reset lambda is built only when the value read back equals
            // composerCompanion.a(). It depends on no checked inputs, so later passes reuse the
            // stored one.
            if (resetExpression === composerCompanion.a()) {
                resetExpression = { resetFilters(selectedFields, temporarySet, sortOptionState) }
                composer.D(resetExpression)
            }
            val onReset = resetExpression as () -> Unit
            composer.B()
            composer.R(1197444185)
            // The non-short-circuit or makes all three Q checks run on every pass. The lambda is
            // rebuilt if any of them reports a change.
            val applyAsserted = composer.Q(currentSet) or composer.Q(extraSet) or composer.Q(sortOption)
            var applyExpression: Any? = composer.h()
            if (applyAsserted || applyExpression === composerCompanion.a()) {
                applyExpression = {
                    applyFilters(
                        selectedFields,
                        currentSet,
                        temporarySet,
                        extraSet,
                        sortOptionState,
                        sortOption,
                        expanded,
                    )
                }
                composer.D(applyExpression)
            }
            val onApply = applyExpression as () -> Unit
            composer.B()
            showLabelRow(
                filterTitle,
                reset,
                onReset,
                enabled,
                false,
                onApply,
                composer,
                24960,
            )
            val scrollModifier = V_2.g(
                B_2.i(modifierCompanion, e1.h_2.k(20f)),
                V_2.c(0, composer, 0, 1),
                false,
                null,
                false,
                14,
                null,
            )
            // Scrollable inner column with 24dp spacing between the sections
            val sectionPolicy: F_2 = k_2.a(arrangement.n(e1.h_2.k(24f)), alignment.k(), composer, 6)
            val sectionKeyHash = h_2.a(composer, 0)
            val sectionLocalMap: y_2 = composer.t()
            val sectionModifier = k0.k_2.e(composer, scrollModifier)
            val sectionConstructor = nodeFactory.a()
            if (composer.P() == null) {
                h_2.c()
            }
            composer.E()
            if (composer.r()) {
                composer.C(sectionConstructor)
            } else {
                composer.v()
            }
            val sectionUpdater = H1_2.a(composer)
            H1_2.b(sectionUpdater, sectionPolicy, nodeFactory.c())
            H1_2.b(sectionUpdater, sectionLocalMap, nodeFactory.e())
            val setSectionKeyHash = nodeFactory.b()
            if (sectionUpdater.r() || sectionUpdater.h() != sectionKeyHash) {
                sectionUpdater.D(sectionKeyHash)
                sectionUpdater.W(sectionKeyHash, setSectionKeyHash)
            }
            H1_2.b(sectionUpdater, sectionModifier, nodeFactory.d())
            composer.R(-369059838)
            // Two fixed rank groups: CCF with four levels, and CORE with five, adding A* above A.
            // Both cards share selectedFields and temporarySet.
            for ((title, items) in listOf(
                "CCF" to listOf("A", "B", "C", "N"),
                "CORE" to listOf("A*", "A", "B", "C", "N"),
            )) {
                CardSurface(
                    null,
                    0.0f,
                    f0.d_2.e(
                        -626131953,
                        true,
                        RankFilterCardContent(enabled, title, items, selectedFields, temporarySet),
                        composer,
                        54,
                    ),
                    composer,
                    384,
                    3,
                )
            }
            composer.B()
            composer.R(-369024279)
            // The range card appears only when filterCount reads 0 and flagState is not set.
            // Otherwise nothing is drawn in its place.
            if (getFilterCount(filterCount) == 0 && !isFlagSet2(flagState)) {
                CardSurface(
                    null,
                    0.0f,
                    f0.d_2.e(
                        -495900815,
                        true,
                        RangeFilterCardContent(enabled, sortOptionState),
                        composer,
                        54,
                    ),
                    composer,
                    384,
                    3,
                )
            }
            composer.B()
            // The label depends on both the zone and the instant, since a zone's offset can differ
            // between instants.
            val timeZoneLabel = TimeFormatter.shortLabel(timeZone, instant)
            val mutedInk = getMutedInk(composer, 0)
            val fontSize = w_2.f(12)
            a1_2.b(
                timeZoneLabel,
                w1_2.a(k0.l_2.a_5, "browse.filter.timeZone"),
                mutedInk,
                fontSize,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3120,
                0,
                131056,
            )
            // Two N() calls match the two E() calls and close the inner column before the outer.
            composer.N()
            composer.N()
            if (o_2.J()) {
                o_2.Q()
            }
        }
    }
}
