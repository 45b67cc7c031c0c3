/*
 * Draws two clickable header controls for a browse screen, a labelled fields dropdown and a filter
 * button with a count badge, and provides helpers that read and write Compose state holders and
 * compute Edition sort keys. The caller creates and owns the MutableState and MutableIntState
 * holders and passes them in; the click handlers write to them directly. On a click, a working set
 * is copied into another holder, a Boolean flag is set to true, and SwipeDismissState.setExpanded
 * is called last. The sort-key helpers each turn an Edition into one Comparable for ordering.
 */
package app.feature.browse

import android.content.Context
import android.content.SharedPreferences
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.CatalogueRepository
import app.edition.Edition
import app.model.toInstant
import app.core.designsystem.IconCatalog
import app.ui.image.ImageHolder
import app.ui.text.localizedString
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Draws the fields dropdown as a single row with the label s1 and a chevron, with the whole row
 * clickable as a button.
 */
@Composable
private fun drawFieldsButton(
    a: SwipeDismissState,
    selection: MutableState<Set<String>>,
    expanded: MutableState<Set<String>>,
    flag: MutableState<Boolean>,
    s1: String,
    modifier: Modifier = Modifier,
) {
    // A minimum height of 44dp keeps the touch target usable even when the label is short, and the
    // test tag lets UI tests find the row.
    val tagged = modifier
        .heightIn(min = 44.dp)
        .testTag("browse.fields")
    val role = Role.Button
    // The lambda is rebuilt only when a changes, so it keeps the selection, expanded and flag
    // holders it captured on the first composition with that a.
    val onClick = remember(a) {
        { dismissFieldsMenu(a, selection, expanded, flag) }
    }
    Row(
        modifier = tagged.clickable(
            role = role,
            onClick = onClick,
        ),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f, fill = false) lets a long label shrink and end in an ellipsis on one line, so
        // the chevron stays in the row instead of being pushed out.
        Text(
            text = s1,
            modifier = Modifier.weight(1f, fill = false),
            color = getContentAccent(),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The chevron has no content description because the clickable row with Role.Button is the
        // accessible element.
        Icon(
            imageVector = IconCatalog.chevronDown,
            contentDescription = null,
            modifier = Modifier.size(11.dp),
            tint = getContentAccent(),
        )
    }
}

private fun getSelectionSet(
    s: MutableState<Set<String>>,
): Set<String> = s.value

fun setFlagState2(s: MutableState<Boolean>, z1: Boolean) {
    setVisibleFlag(s, z1)
}

private fun getFlagState(
    s: MutableState<Boolean>,
): Boolean = s.value

/**
 * Copies the current selection into expanded, sets flag to true, and then calls setExpanded on a,
 * so expanded already holds the selection when setExpanded runs.
 */
private fun dismissFieldsMenu(
    a: SwipeDismissState,
    selection: MutableState<Set<String>>,
    expanded: MutableState<Set<String>>,
    flag: MutableState<Boolean>,
) {
    writeSet(expanded, getSelection(selection))
    writeBoolean(flag, true)
    a.setExpanded()
}

private fun setSelectionSet(s: MutableState<Set<String>>, set: Set<String>) {
    s.value = set
}

fun isFlagSet2(s: MutableState<Boolean>): Boolean = readBoolState(s)


/**
 * Draws the filter button: a sliders icon followed by a round badge with the number i1. A click
 * commits the working filter state through applyFilterAndClose.
 */
@Composable
private fun drawFilterButton(
    selection: MutableState<Set<String>>,
    expanded: MutableState<Set<String>>,
    count: MutableIntState,
    a: SwipeDismissState,
    secondary: MutableState<Set<String>>,
    extra: MutableState<Set<String>>,
    sortIndex: MutableIntState,
    flag: MutableState<Boolean>,
    i1: Int,
) {
    // Using the same value for minimum height and width gives a square touch target of at least
    // 44dp.
    val size = 44f
    val tagged = Modifier
        .heightIn(min = size.dp)
        .widthIn(min = size.dp)
        .testTag("browse.filter")
    val role = Role.Button
    // The lambda is keyed on selection, expanded, count and a; secondary, extra, sortIndex and
    // flag are captured when one of those keys last changed.
    val onClick = remember(selection, expanded, count, a) {
        {
            applyFilterAndClose(
                a = a,
                selection = selection,
                expanded = expanded,
                secondary = secondary,
                extra = extra,
                sortIndex = sortIndex,
                count = count,
                flag = flag,
            )
        }
    }
    Row(
        modifier = tagged.clickable(
            role = role,
            onClick = onClick,
        ),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = IconCatalog.sliders,
            contentDescription = localizedString("browse.filter"),
            modifier = Modifier.size(16.dp),
            tint = getContentAccent(),
        )
        // The badge shows the plain parameter i1, not count, so an i1 of 3 is drawn as "3"
        // whatever count holds.
        val count2 = i1.toString()
        val textColor = getWarmBackground()
        // background comes before padding, so the circle covers the text plus 3dp on each side.
        Text(
            text = count2,
            modifier = Modifier
                .testTag("browse.filter.count")
                .background(getContentAccent(), CircleShape)
                .padding(3.dp),
            color = textColor,
            fontSize = 10.sp,
        )
    }
}

private fun getSelectionState(
    s: MutableState<Set<String>>,
): Set<String> = s.value

fun getFilterCount(
    s: MutableIntState,
): Int = getIntValue(s)

private fun getFlagValue(
    s: MutableState<Boolean>,
): Boolean = s.value

/**
 * The parameter order here differs from the call site, which relies on named arguments; calling
 * this positionally would swap the sets. Once secondary, extra and sortIndex are written, the flag
 * is set to true and setExpanded runs last.
 */
private fun applyFilterAndClose(
    a: SwipeDismissState,
    selection: MutableState<Set<String>>,
    secondary: MutableState<Set<String>>,
    expanded: MutableState<Set<String>>,
    extra: MutableState<Set<String>>,
    count: MutableIntState,
    sortIndex: MutableIntState,
    flag: MutableState<Boolean>,
) {
    setSelectionSet(secondary, readIdSet(selection))
    setSecondarySet(extra, getSelectedEditions(expanded))
    // The committed value is copied from count, so a count of 2 sets sortIndex to 2.
    writeIntState(sortIndex, readIntState(count))
    writeToggle(flag, true)
    a.setExpanded()
}

private fun setSecondarySet(s: MutableState<Set<String>>, set: Set<String>) {
    s.value = set
}

fun setCountValue(s: MutableIntState, i1: Int) {
    setIntValue(s, i1)
}


/**
 * Flips the follow state of edition through the repository. When the edition was followed, it also
 * stores the edition in selectedEdition.
 */
private fun runFollowAction(
    launcher: CoroutineLauncher,
    repo: CatalogueRepository,
    selectedEdition: MutableState<Edition?>,
    edition: Edition,
) {
    // The target state is the negation of isFollowed, for example false for a followed edition. It
    // is passed to launch and again to refreshCourse together with the source id and key.
    launcher.launch(!edition.isFollowed) {
        val s2 = edition.source.id
        val s3 = edition.key
        val z1 = !edition.isFollowed
        repo.refreshCourse(s2, s3, z1)
    }
    // This reads isFollowed on the same Edition object that was given to the launched block.
    if (edition.isFollowed) {
        setEdition(selectedEdition, edition)
    }
}

/**
 * A new flag holder starts as false.
 */
private fun createFlagState(): MutableState<Boolean> = mutableStateOf(false)

fun setSelectionState(s: MutableState<Set<String>>, set: Set<String>) {
    setSelection(s, set)
}

private fun isPromptFlag(
    s: MutableState<Boolean>,
): Boolean = s.value

/**
 * Each sort-key helper returns Comparable<*>, so different keys can be used in the same ordering
 * call.
 */
private fun getSortKeyName(it: Edition): Comparable<*> {
    return it.publisher.name
}

private fun getOpenFlag(
    s: MutableState<Boolean>,
): Boolean = s.value

/**
 * The public one-line functions in this area pass straight through to other helpers and add no
 * logic of their own.
 */
fun getVisibleFields(s: MutableState<Set<String>>): Set<String> = readSet(s)

private fun setOpenFlag(s: MutableState<Boolean>, z1: Boolean) {
    s.value = z1
}

/**
 * Negating the score reverses its order in an ascending sort; scores 8 and 3 become -8 and -3, so
 * 8 comes first.
 */
private fun getSortKeyIndex(it: Edition): Comparable<*> {
    return -it.source.score
}

private fun setFilterFlag(s: MutableState<Boolean>, z1: Boolean) {
    s.value = z1
}

fun setFieldSet(s: MutableState<Set<String>>, set: Set<String>) {
    writeSet(s, set)
}


private fun getSortKeyDate(it: Edition): Comparable<*> {
    return it.releaseDate
}

/**
 * A new int holder starts at 0.
 */
private fun createIntState2(): MutableIntState = mutableIntStateOf(0)

fun setPanelFlag(s: MutableState<Boolean>, z1: Boolean) {
    writeBoolean(s, z1)
}


/**
 * Calls nextMilestone with the negation of z1 and converts the result in zone id. If either step
 * gives null, Instant.MAX is returned, so editions without a milestone sort last in ascending
 * order.
 */
private fun getSortKeyInstant(instant: Instant, z1: Boolean, id: ZoneId, it: Edition): Comparable<*> {
    val i = it.nextMilestone(instant, !z1, id)
    if (i != null) {
        val instant1 = i.toInstant(id)
        if (instant1 != null) {
            return instant1
        }
    }
    return Instant.MAX
}

private fun readIntState(
    s: MutableIntState,
): Int = s.intValue

fun setExpandedFlag(s: MutableState<Boolean>, z1: Boolean) {
    writeToggle(s, z1)
}


private fun getSortKeyOrder(it: Edition): Comparable<*> {
    return it.releaseDate
}

/**
 * setIntState and writeIntState both assign intValue directly.
 */
private fun setIntState(s: MutableIntState, i1: Int) {
    s.intValue = i1
}

fun setExtraSet(s: MutableState<Set<String>>, set: Set<String>) {
    setSelectedEditions(s, set)
}


private fun getDialogFlag(
    d: State<Boolean>,
): Boolean = d.value

private fun getIntState(
    s: MutableIntState,
): Int = s.intValue

fun setDefaultSet(s: MutableState<Set<String>>, set: Set<String>) {
    writeDefaultSet(s, set)
}

private fun getDialogValue(
    d: State<ImageHolder>,
): ImageHolder = d.value

private fun writeIntState(s: MutableIntState, i1: Int) {
    s.intValue = i1
}

fun getCurrentSet(s: MutableState<Set<String>>): Set<String> = getSelectionSet(s)

private fun getPromptFlag(
    s: MutableState<Boolean>,
): Boolean = s.value

/**
 * A new dismissed-flag holder starts as false.
 */
private fun createDismissedState(): MutableState<Boolean> = mutableStateOf(false)

fun setSelectedFields(s: MutableState<Set<String>>, set: Set<String>) {
    setSelectionSet(s, set)
}

private fun setDialogFlag(s: MutableState<Boolean>, z1: Boolean) {
    s.value = z1
}

private fun isDialogOpen(
    s: MutableState<Boolean>,
): Boolean = s.value

fun getActiveSet(s: MutableState<Set<String>>): Set<String> = getSelectionState(s)

private fun isExpandedFlag(
    s: MutableState<Boolean>,
): Boolean = s.value

/**
 * This assigns the Boolean directly, with no check of the old value.
 */
private fun setExpandedValue(s: MutableState<Boolean>, z1: Boolean) {
    s.value = z1
}

fun setTemporarySet(s: MutableState<Set<String>>, set: Set<String>) {
    setSecondarySet(s, set)
}

/**
 * setFlagState2 routes through this plain assignment.
 */
private fun setVisibleFlag(s: MutableState<Boolean>, z1: Boolean) {
    s.value = z1
}

private fun isVisibleFlag(
    s: MutableState<Boolean>,
): Boolean = s.value

/**
 * Forwards to setFilterFlag, which assigns the value directly.
 */
fun setFilterVisible(s: MutableState<Boolean>, z1: Boolean) {
    setFilterFlag(s, z1)
}

/**
 * Forwards the string to setStringState and returns Unit explicitly, so the function can be passed
 * wherever a callback taking one String and returning Unit is expected.
 */
private fun onFieldToggle(s: MutableState<Set<String>>, it: String): Unit {
    setStringState(s, it)
    return Unit
}
