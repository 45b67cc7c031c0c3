package app.feature.browse

import A.A_2
import A.G_2
import A.H_2
import A.I_2

import I.RoundedCornerShapeKt

import I0.ComposeUiNode

import T.IconKt
import T.TextKt

import W0.FontWeight

import X.ComposablesKt
import X.Composer
import X.ComposerKt
import X.DisposableEffectResult
import X.DisposableEffectScope
import X.MutableIntState
import X.MutableState
import X.RecomposeScopeImplKt
import X.SnapshotStateKt
import X.State
import X.Updater

import android.content.Context

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import e1.dp
import e1.sp

import java.time.LocalDate

import k0.Alignment
import k0.ComposedModifierKt
import k0.Modifier

import o0.ShadowKt

import p1.ContextCompat

import r0.Color

import app.resources.ResourceIds

import u4.O_2

import app.feed.CatalogueRepository
import app.feed.EditionVisuals

import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog

import app.localization.IosCopyKt

fun setPastNodesFlag(q0_: MutableState<Boolean>, z1: Boolean) {
    setBooleanState(q0_, z1)
}

private fun getSchedule(d1_: State<EditionVisuals>): EditionVisuals {
    return d1_.value
}

private fun getSelectedId(q0_: MutableState<Long?>): Long? {
    return q0_.value
}

private fun goToPreviousMonth(l_: (LocalDate) -> Unit, date: LocalDate) {
    // java.time clamps to the last valid day, so going back from the 31st into a 30-day month
    // lands on the 30th.
    val date1 = date.minusMonths(1L)
    l_(date1)
}

fun isSheetExpanded(q0_: MutableState<Boolean>): Boolean {
    return readVisibleFlag(q0_)
}

private fun renderEditionSchedule(
    l_: CatalogueRepository, a_: A_2, p_: Function2<*, *, *>, q_: Function3<*, *, *, *>,
    i1: Int, i2: Int, l_1: Composer, i3: Int
) {
    EditionScheduleScreen(l_, a_, p_, q_, l_1, RecomposeScopeImplKt.a(i1 or 1), i2)
}

private fun setSelectedId(q0_: MutableState<Long?>, l1: Long?) {
    q0_.value = l1
}

private fun goToNextMonth(l_: (LocalDate) -> Unit, date: LocalDate) {
    // Same clamping as goToPreviousMonth: the 31st moves to the last day of a shorter month.
    val date1 = date.plusMonths(1L)
    l_(date1)
}

fun setSheetExpanded(q0_: MutableState<Boolean>, z1: Boolean) {
    setVisibleFlag2(q0_, z1)
}

private fun getCalendarFlag(q0_: MutableState<Boolean>): Boolean {
    return q0_.value
}

private fun createMonthState(date: LocalDate): MutableState<String> {
    // Any day of a month maps to day 1 of that month, so every date in one month yields the same
    // key string.
    return SnapshotStateKt.i(date.withDayOfMonth(1).toString(), null, 2, null)
}

private fun selectDate(l_: (LocalDate) -> Unit, date: LocalDate) {
    l_(date)
}

fun isPastNodesShown(q0_: MutableState<Boolean>): Boolean {
    return readCollapsedFlag(q0_)
}

private fun setPermissionFlag(q0_: MutableState<Boolean>, z1: Boolean) {
    q0_.value = z1
}

private fun getPermissionFlag(q0_: MutableState<Boolean>): Boolean {
    return q0_.value
}

private fun renderScheduleSheet(
    list: List<Any>, date: LocalDate, date1: LocalDate, date2: LocalDate, z1: Boolean, z2: Boolean,
    l_: (LocalDate) -> Unit, l_1: (LocalDate) -> Unit, i1: Int, l_3: Composer, i2: Int
) {
    ScheduleMonthGrid(list, date, date1, date2, z1, z2, l_, l_1, l_3, RecomposeScopeImplKt.a(i1 or 1))
}

fun setCalendarVisible(q0_: MutableState<Boolean>, z1: Boolean) {
    setEnabledFlag(q0_, z1)
}

private fun createDateState(date: LocalDate): MutableState<String> {
    // Keeps the full ISO day string, unlike createMonthState, which drops the day.
    return SnapshotStateKt.i(date.toString(), null, 2, null)
}

private fun setSheetOpen(q0_: MutableState<Boolean>, z1: Boolean) {
    q0_.value = z1
}

private fun renderPastToggle(i1: Int, z1: Boolean, z2: Boolean, a_: () -> Unit, l_: Composer, i2: Int) {
    var i3: Int = i2
    val composer: Composer = l_.z(-1534830553)
    // Merge the caller's change flags with this group's own input comparisons
    if ((i2 and 6) == 0) {
        // 4 marks the count as changed and 2 as unchanged. Each parameter owns its own bit slot in
        // these flags.
        i3 = (if (composer.j(i1)) 4 else 2) or i2
    }
    if ((i2 and 0x30) == 0) {
        i3 = i3 or (if (composer.c(z1)) 32 else 16)
    }
    if ((i2 and 0xc00) == 0) {
        i3 = i3 or (if (composer.n(a_)) 2048 else 1024)
    }
    // 0x412 is the unchanged code for i1 (2), z1 (16) and a_ (1024) with bit 0 clear. Only then
    // can the body be skipped. z2 is never compared.
    if ((i3 and 0x413) == 1042 && composer.F()) {
        composer.e()
    } else {
        if (ComposerKt.J()) {
            ComposerKt.R(-1534830553, i3, -1,
                "com.sampleco.app.feature.browse.SchedulePastToggle (EditionScheduleScreen.kt:394)")
        }
        val modifier: Modifier = Modifier
        // The 7 mask leaves the first three options at their defaults, so the false here does not
        // disable the tap target.
        val clickable = ClickableKt.f(
            SizeKt.k(SizeKt.h(modifier, 0.0f, 1, null), 44.dp, 0.0f, 2, null),
            false,
            null,
            null,
            a_,
            7,
            null
        )
        val paddingModifier = PaddingKt.k(clickable, 0.0f, 8.dp, 1, null)
        val alignment = Alignment.Companion
        val rowLayoutPolicy = RowKt.b(Arrangement.n(8.dp), alignment.i(), composer, 54)
        val compositeKeyHash = ComposablesKt.a(composer, 0)
        val localsProvider = composer.t()
        val handledModifier = ComposedModifierKt.e(composer, paddingModifier)
        val layoutCompanion = ComposeUiNode.Companion
        val layoutFactory = layoutCompanion.a()
        if (composer.P() == null) {
            ComposablesKt.c()
        }
        composer.E()
        if (composer.r()) {
            composer.C(layoutFactory)
        } else {
            composer.v()
        }
        val layoutUpdater = Updater.a(composer)
        Updater.b(layoutUpdater, rowLayoutPolicy, layoutCompanion.c())
        Updater.b(layoutUpdater, localsProvider, layoutCompanion.e())
        val keyHashSetter = layoutCompanion.b()
        // The key hash is written only on a freshly created node or when the hash differs, which
        // avoids a rewrite on every recomposition.
        if (layoutUpdater.r() || layoutUpdater.h() != compositeKeyHash) {
            layoutUpdater.D(compositeKeyHash)
            layoutUpdater.W(compositeKeyHash, keyHashSetter)
        }
        Updater.b(layoutUpdater, handledModifier, layoutCompanion.d())
        val rowScope = H_2.a
        val pastNodesLabelText = IosCopyKt.localized("schedule.pastNodes", arrayOf(), composer, 6)
        val labelTextSize = 15.sp
        val labelFontWeight = FontWeight.Companion.f()
        TextKt.b(pastNodesLabelText, null, AppColors.secondaryLabel(composer, 6), labelTextSize, null, labelFontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
        I_2.a(G_2.c(rowScope, modifier, 1.0f, false, 2, null), composer, 0)
        val countText = i1.toString()
        val countTextSize = 15.sp
        TextKt.b(countText, null, AppColors.secondaryLabel(composer, 6), countTextSize, null, FontWeight.Companion.f(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
        // The chevron points down while z1 is set and right while it is clear, matching the
        // expanded state.
        val chevronIcon = if (z1) IconCatalog.chevronDown else IconCatalog.chevronRight
        IconKt.b(chevronIcon, null, SizeKt.p(modifier, 12.dp), AppColors.secondaryLabel(composer, 6), composer, 432, 0)
        composer.N()
        if (ComposerKt.J()) {
            ComposerKt.Q()
        }
    }
    val scopeUpdate = composer.T()
    // The restart lambda passes the original i2, not the merged i3, so the rerun recomputes its
    // own change flags.
    scopeUpdate?.a { given0, given1 ->
        pastToggleContent(i1, z1, z2, a_, i2, given0 as Composer, given1 as Int)
    }
}

fun getScheduleIndex(o0_: MutableIntState): Int {
    return readIntState(o0_)
}

private fun registerLifecycleObserver(
    o_: LifecycleOwner, context: Context, q0_: MutableState<Boolean>, q0_1: MutableState<List<Any>>,
    q0_3: MutableState<Long?>, q0_4: MutableState<Boolean>, q0_5: MutableState<String>, `$this$DisposableEffect`: DisposableEffectScope
): DisposableEffectResult {
    val observer = LifecycleEventObserver { lifecycleOwner, event ->
        onResumeRequestPermissions(context, q0_, q0_1, q0_3, q0_4, q0_5, lifecycleOwner, event)
    }
    // The same observer instance is handed to the disposal result so it can be taken off this
    // lifecycle when the effect leaves.
    o_.lifecycle.a(observer)
    return LifecycleObserverRemover(o_, observer)
}

private fun getDisplayText(q0_: MutableState<String>): String {
    return q0_.value
}

private fun renderPastToggleUpdate(i1: Int, z1: Boolean, z2: Boolean, a_: () -> Unit, i2: Int, l_: Composer, i3: Int) {
    renderPastToggle(i1, z1, z2, a_, l_, RecomposeScopeImplKt.a(i2 or 1))
}

fun setScheduleIndex(o0_: MutableIntState, i1: Int) {
    setScrollPosition(o0_, i1)
}

// On resume, clears the calendar state if a calendar permission is no longer granted
private fun onResumeRequestPermissions(
    context: Context, q0_: MutableState<Boolean>, q0_1: MutableState<List<Any>>, q0_3: MutableState<Long?>,
    q0_4: MutableState<Boolean>, q0_5: MutableState<String>,
    o_: LifecycleOwner, event: Lifecycle.Event
) {
    // Runs only on ON_RESUME and only while the q0_ flag is set. A check result other than 0
    // (PERMISSION_GRANTED) for either permission is enough to reset, so revoking just one of them
    // counts.
    if (event == Lifecycle.Event.ON_RESUME && readFlagValue(q0_) &&
        (ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") != 0 ||
            ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") != 0)) {
        // Clear the flag first so a later resume with permissions still missing does not reset
        // again.
        setFlag(q0_, false)
        // Drop the loaded items and the selection together, so no selected id can point into a
        // list that is now empty.
        setItems(q0_1, emptyList())
        setSelectedId(q0_3, null)
        // Same flag and message as a refused grant in onCalendarPermissionResult, so revoking in
        // system settings looks the same as denying the request.
        setFlag2(q0_4, true)
        setText(q0_5, context.getString(ResourceIds.calendarAccessDenied))
    }
}

private fun setDisplayText(q0_: MutableState<String>, s1: String) {
    q0_.value = s1
}

private fun renderSheetHandle(l_: Composer, i1: Int) {
    val composer: Composer = l_.z(382006967)
    // With no incoming change bits there is nothing to compare, so the group can be skipped as a
    // whole.
    if (i1 == 0 && composer.F()) {
        composer.e()
    } else {
        if (ComposerKt.J()) {
            ComposerKt.R(382006967, i1, -1,
                "com.sampleco.app.feature.browse.ScheduleSheetHandle (EditionScheduleScreen.kt:481)")
        }
        val modifier: Modifier = Modifier
        val paddingModifier = PaddingKt.m(SizeKt.h(modifier, 0.0f, 1, null), 0.0f, 8.dp, 0.0f, 6.dp, 5, null)
        val alignment = Alignment.Companion
        val columnLayoutPolicy = BoxKt.g(alignment.e(), false)
        val compositeKeyHash = ComposablesKt.a(composer, 0)
        val localsProvider = composer.t()
        val handledModifier = ComposedModifierKt.e(composer, paddingModifier)
        val layoutCompanion = ComposeUiNode.Companion
        val layoutFactory = layoutCompanion.a()
        if (composer.P() == null) {
            ComposablesKt.c()
        }
        composer.E()
        if (composer.r()) {
            composer.C(layoutFactory)
        } else {
            composer.v()
        }
        val layoutUpdater = Updater.a(composer)
        Updater.b(layoutUpdater, columnLayoutPolicy, layoutCompanion.c())
        Updater.b(layoutUpdater, localsProvider, layoutCompanion.e())
        val keyHashSetter = layoutCompanion.b()
        if (layoutUpdater.r() || layoutUpdater.h() != compositeKeyHash) {
            layoutUpdater.D(compositeKeyHash)
            layoutUpdater.W(compositeKeyHash, keyHashSetter)
        }
        Updater.b(layoutUpdater, handledModifier, layoutCompanion.d())
        val boxScope = BoxScopeInstance
        BoxKt.a(
            BackgroundKt.a(
                SizeKt.q(modifier, 36.dp, 5.dp),
                Color.k(AppColors.tertiaryLabel(composer, 6), 0.4f, 0.0f, 0.0f, 0.0f, 14, null),
                RoundedCornerShapeKt.c(3.dp)
            ),
            composer,
            0
        )
        composer.N()
        if (ComposerKt.J()) {
            ComposerKt.Q()
        }
    }
    val scopeUpdate = composer.T()
    scopeUpdate?.a { given0, given1 ->
        sheetHandleContent(i1, given0 as Composer, given1 as Int)
    }
}

fun setSheetTitle(q0_: MutableState<String>, s1: String) {
    setTitleState(q0_, s1)
}

private fun onCalendarPermissionResult(
    context: Context, o_: O_2, q0_: MutableState<Boolean>, q0_1: MutableState<Boolean>,
    q0_3: MutableState<Long?>, q0_4: MutableState<Boolean>, q0_5: MutableState<Boolean>, q0_6: MutableState<Boolean>,
    q0_7: MutableState<String>, granted: Map<String, Boolean>
) {
    // Comparing with TRUE treats a missing key or a null value as not granted.
    val readGranted = granted["android.permission.READ_CALENDAR"] == java.lang.Boolean.TRUE
    val writeGranted = granted["android.permission.WRITE_CALENDAR"] == java.lang.Boolean.TRUE
    // Both permissions are required. A grant of only read or only write takes the denied path and
    // loads nothing.
    if (readGranted && writeGranted) {
        loadCalendarEvents(o_, q0_, q0_1, q0_3, q0_4, q0_5, q0_6, context)
    } else {
        setFlag2(q0_1, true)
        setText(q0_7, context.getString(ResourceIds.calendarAccessDenied))
    }
}

private fun getGrantedMap(q0_: MutableState<Map<String, Boolean>>): Map<String, Boolean> {
    return q0_.value
}

private fun renderSheetHandleUpdate(i1: Int, l_: Composer, i2: Int) {
    renderSheetHandle(l_, RecomposeScopeImplKt.a(i1 or 1))
}

fun isScheduleVisible(q0_: MutableState<Boolean>): Boolean {
    return readFlag(q0_)
}

private fun getTitle(q0_: MutableState<String>): String {
    return q0_.value
}

private fun setGrantedMap(q0_: MutableState<Map<String, Boolean>>, map: Map<String, Boolean>) {
    q0_.value = map
}

private fun renderSheetToolbar(
    s1: String, z1: Boolean, s2: String, a_: () -> Unit, a_1: () -> Unit,
    z2: Boolean, l_: Composer, i1: Int, i2: Int
) {
    var i3: Int = i1
    val composer: Composer = l_.z(-1459715552)
    // A set bit in i2 marks a parameter the caller left out. Its slot is filled with the fixed
    // value (6, 0x180, 0xc00 …) so no comparison is made for it.
    if ((i2 and 1) != 0) {
        i3 = i3 or 6
    } else if ((i1 and 6) == 0) {
        i3 = (if (composer.Q(s1)) 4 else 2) or i1
    }
    if ((i2 and 4) != 0) {
        i3 = i3 or 0x180
    } else if ((i1 and 0x180) == 0) {
        i3 = i3 or (if (composer.Q(s2)) 256 else 128)
    }
    if ((i2 and 8) != 0) {
        i3 = i3 or 0xc00
    } else if ((i1 and 0xc00) == 0) {
        i3 = i3 or (if (composer.n(a_)) 2048 else 1024)
    }
    if ((i2 and 0x10) != 0) {
        i3 = i3 or 0x6000
    } else if ((i1 and 0x6000) == 0) {
        i3 = i3 or (if (composer.n(a_1)) 16384 else 8192)
    }
    // Bit 0x20 of i2 stands for z2. It is kept in a local because the default has to be applied
    // again inside the body.
    val param7Flag: Int = i2 and 0x20
    if (param7Flag != 0) {
        i3 = i3 or 0x30000
    } else if ((0x30000 and i1) == 0) {
        i3 = i3 or (if (composer.c(z2)) 131072 else 65536)
    }
    var actualEnabled: Boolean = z2
    // 0x12482 is the unchanged code for s1, s2, a_, a_1 and z2. z1 has no slot in this mask, so a
    // change to it alone never forces a rerun.
    if ((0x12483 and i3) == 74882 && composer.F()) {
        composer.e()
    } else {
        // The enabled flag defaults to true when the caller omits it
        if (param7Flag != 0) {
            actualEnabled = true
        }
        if (ComposerKt.J()) {
            ComposerKt.R(-1459715552, i3, -1,
                "com.sampleco.app.feature.browse.ScheduleSheetToolbar (EditionScheduleScreen.kt:482)")
        }
        val modifier: Modifier = Modifier
        val rowModifier = SizeKt.i(SizeKt.h(modifier, 0.0f, 1, null), 44.dp)
        val paddingModifier = PaddingKt.k(rowModifier, 16.dp, 0.0f, 2, null)
        val alignment = Alignment.Companion
        val toolbarLayoutPolicy = BoxKt.g(alignment.o(), false)
        val compositeKeyHash = ComposablesKt.a(composer, 0)
        val localsProvider = composer.t()
        val handledModifier = ComposedModifierKt.e(composer, paddingModifier)
        val layoutCompanion = ComposeUiNode.Companion
        val layoutFactory = layoutCompanion.a()
        if (composer.P() == null) {
            ComposablesKt.c()
        }
        composer.E()
        if (composer.r()) {
            composer.C(layoutFactory)
        } else {
            composer.v()
        }
        val layoutUpdater = Updater.a(composer)
        Updater.b(layoutUpdater, toolbarLayoutPolicy, layoutCompanion.c())
        Updater.b(layoutUpdater, localsProvider, layoutCompanion.e())
        val keyHashSetter = layoutCompanion.b()
        if (layoutUpdater.r() || layoutUpdater.h() != compositeKeyHash) {
            layoutUpdater.D(compositeKeyHash)
            layoutUpdater.W(compositeKeyHash, keyHashSetter)
        }
        Updater.b(layoutUpdater, handledModifier, layoutCompanion.d())
        val boxScope = BoxScopeInstance
        val toolbarTitleFontSize = 17.sp
        val titleFontWeight = FontWeight.Companion.f()
        val titleAlignedModifier = boxScope.c(modifier, alignment.e())
        // The 62 dp horizontal padding keeps the title text off the Cancel and Done boxes that
        // share this 44 dp row.
        TextKt.b(s1, PaddingKt.k(titleAlignedModifier, 62.dp, 0.0f, 2, null), 0L, toolbarTitleFontSize, null, titleFontWeight, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, i3 and 0xe or 0x30c00, 3072, 122836)
        val cancelRowModifier = SizeKt.i(boxScope.c(modifier, alignment.h()), 44.dp)
        val cancelShape = RoundedCornerShapeKt.f()
        val colorCompanion = Color.Companion
        // Ambient and spot shadow colours both use 8% alpha of the same base colour, which keeps
        // the elevation faint.
        val cancelShadowModifier = ShadowKt.b(cancelRowModifier, 12.dp, cancelShape, false,
            Color.k(colorCompanion.a(), 0.08f, 0.0f, 0.0f, 0.0f, 14, null),
            Color.k(colorCompanion.a(), 0.08f, 0.0f, 0.0f, 0.0f, 14, null), 4, null)
        // As with the toggle row, mask 7 defaults the enabled option, so Cancel is always
        // tappable.
        val cancelPaddingModifier = PaddingKt.k(
            ClickableKt.f(
                BackgroundKt.a(cancelShadowModifier, AppColors.buttonBackground(composer, 6), RoundedCornerShapeKt.f()),
                false, null, null, a_, 7, null),
            16.dp, 0.0f, 2, null)
        val cancelColumnPolicy = BoxKt.g(alignment.h(), false)
        val cancelCompositeKeyHash = ComposablesKt.a(composer, 0)
        val cancelLocalsProvider = composer.t()
        val cancelHandledModifier = ComposedModifierKt.e(composer, cancelPaddingModifier)
        val cancelLayoutFactory = layoutCompanion.a()
        if (composer.P() == null) {
            ComposablesKt.c()
        }
        composer.E()
        if (composer.r()) {
            composer.C(cancelLayoutFactory)
        } else {
            composer.v()
        }
        val cancelUpdater = Updater.a(composer)
        Updater.b(cancelUpdater, cancelColumnPolicy, layoutCompanion.c())
        Updater.b(cancelUpdater, cancelLocalsProvider, layoutCompanion.e())
        val cancelKeyHashSetter = layoutCompanion.b()
        if (cancelUpdater.r() || cancelUpdater.h() != cancelCompositeKeyHash) {
            cancelUpdater.D(cancelCompositeKeyHash)
            cancelUpdater.W(cancelCompositeKeyHash, cancelKeyHashSetter)
        }
        Updater.b(cancelUpdater, cancelHandledModifier, layoutCompanion.d())
        val cancelText = IosCopyKt.localized("common.cancel", arrayOf(), composer, 6)
        val cancelTextSize = 17.sp
        TextKt.b(cancelText, null, AppColors.accent(composer, 6), cancelTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
        composer.N()
        val doneRowModifier = SizeKt.i(boxScope.c(modifier, alignment.f()), 44.dp)
        val doneBackgroundModifier = PaddingKt.k(
            ClickableKt.f(
                BackgroundKt.a(
                    ShadowKt.b(doneRowModifier, 12.dp, RoundedCornerShapeKt.f(), false,
                        Color.k(colorCompanion.a(), 0.08f, 0.0f, 0.0f, 0.0f, 14, null),
                        Color.k(colorCompanion.a(), 0.08f, 0.0f, 0.0f, 0.0f, 14, null), 4, null),
                    AppColors.buttonBackground(composer, 6), RoundedCornerShapeKt.f()),
                actualEnabled, null, null, a_1, 6, null),
            16.dp, 0.0f, 2, null)
        val doneColumnPolicy = BoxKt.g(alignment.f(), false)
        val doneCompositeKeyHash = ComposablesKt.a(composer, 0)
        val doneLocalsProvider = composer.t()
        val doneHandledModifier = ComposedModifierKt.e(composer, doneBackgroundModifier)
        val doneLayoutFactory = layoutCompanion.a()
        if (composer.P() == null) {
            ComposablesKt.c()
        }
        composer.E()
        if (composer.r()) {
            composer.C(doneLayoutFactory)
        } else {
            composer.v()
        }
        val doneUpdater = Updater.a(composer)
        Updater.b(doneUpdater, doneColumnPolicy, layoutCompanion.c())
        Updater.b(doneUpdater, doneLocalsProvider, layoutCompanion.e())
        val doneKeyHashSetter = layoutCompanion.b()
        if (doneUpdater.r() || doneUpdater.h() != doneCompositeKeyHash) {
            doneUpdater.D(doneCompositeKeyHash)
            doneUpdater.W(doneCompositeKeyHash, doneKeyHashSetter)
        }
        Updater.b(doneUpdater, doneHandledModifier, layoutCompanion.d())
        val doneTextSize = 17.sp
        val doneFontWeight = FontWeight.Companion.f()
        // Each colour branch opens its own group key, so switching between enabled and disabled
        // does not mix their slots.
        val doneTextColor: Long = if (actualEnabled) {
            composer.R(165156189)
            AppColors.accent(composer, 6)
        } else {
            composer.R(165157059)
            // A disabled Done uses the tertiary label colour, which pairs the grey look with the
            // blocked tap.
            AppColors.tertiaryLabel(composer, 6)
        }
        composer.B()
        // Shifting right by 6 moves s2's change bits (0x180) into the first slot that the text
        // call expects.
        TextKt.b(s2, null, doneTextColor, doneTextSize, null, doneFontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, (i3 shr 6) and 14 or 0x30c00, 0, 131026)
        // Two closes are needed: one for the Done box and one for the outer toolbar box opened
        // earlier.
        composer.N()
        composer.N()
        if (ComposerKt.J()) {
            ComposerKt.Q()
        }
    }
    val scopeUpdate = composer.T()
    // The rerun receives actualEnabled, so an omitted z2 comes back as true, and the same i2 is
    // passed unchanged.
    scopeUpdate?.a { given0, given1 ->
        sheetToolbarContent(s1, z1, s2, a_, a_1, actualEnabled, i1, i2, given0 as Composer, given1 as Int)
    }
}
