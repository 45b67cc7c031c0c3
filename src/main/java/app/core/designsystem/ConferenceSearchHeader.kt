/*
 * Shows a header row that switches between a collapsed and an expanded state, and the caller owns
 * both states. Collapsed, it shows the caller's title, a search toggle and optional trailing
 * content. Expanded, it shows a single-line search field and a cancel button. The caller holds
 * `expanded` and `query`, so `onSearch` only asks for a state change and `onQuery` only reports
 * new text. This component never changes either value itself. Every control gets a test tag built
 * from `prefix`.
 */
package app.core.designsystem

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.composeText

/** Suchkopf: eine Titelzeile mit Lupen-Schalter. Tippen klappt sie zu einem Suchfeld mit
 * Abbrechen-Knopf auf. [prefix] bildet die Test-Tags der Bedienelemente. */
@Composable
fun ConferenceSearchHeader(
    expanded: Boolean,
    query: String,
    onQuery: (String) -> Unit,
    onSearch: (Boolean) -> Unit,
    prefix: String,
    title: @Composable () -> Unit,
    trailing: @Composable () -> Unit = {},
) {
    // Both values are read once, outside the animated content, and are shared by the keyboard's
    // search action and the cancel button. The keyboard controller may be null, so it is only used
    // through safe calls.
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // The content animates whenever `expanded` changes. Over 250 ms the new content fades in and
    // grows from the end edge, while the old content fades out in 150 ms.
    AnimatedContent(
        targetState = expanded,
        modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
        transitionSpec = {
            (fadeIn(tween(250)) + expandHorizontally(tween(250), expandFrom = Alignment.End))
                .togetherWith(fadeOut(tween(150)))
        },
        label = "conference-search",
    ) { isExpanded ->
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This branches on the slot's own `isExpanded`, not on `expanded`, so both layouts can
            // be composed at once while the transition runs.
            if (isExpanded) {
                // A new requester is remembered each time the expanded layout enters composition,
                // and it is dropped when the layout collapses.
                val focusRequester = remember { FocusRequester() }
                // Fokus nach dem ersten Frame ins Suchfeld setzen.
                LaunchedEffect(Unit) {
                    // Waiting for the frame lets the field's focus modifier attach before focus is
                    // requested. The effect is keyed on `Unit`, so it runs once per opening, and
                    // the field takes focus each time the search opens.
                    withFrameNanos { }
                    focusRequester.requestFocus()
                }
                // The field row takes all the width left over by the cancel button.
                Row(
                    modifier = Modifier.weight(1f).heightIn(min = 44.dp)
                        .background(AppColors.fieldBackground, RoundedCornerShape(12.dp))
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(IconCatalog.search, null, modifier = Modifier.size(16.dp), tint = AppColors.textMuted)
                    // The field is fully controlled: it shows `query`, and each edit goes only to
                    // `onQuery`. The IME search action only clears focus and hides the keyboard.
                    // It calls neither `onSearch` nor `onQuery`.
                    BasicTextField(
                        value = query,
                        onValueChange = onQuery,
                        modifier = Modifier.weight(1f).focusRequester(focusRequester)
                            .testTag("$prefix.search"),
                        textStyle = TextStyle(color = AppColors.textPrimary, fontSize = 17.sp),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = {
                            focusManager.clearFocus()
                            keyboard?.hide()
                        }),
                        singleLine = true,
                        cursorBrush = SolidColor(AppColors.accent),
                        decorationBox = { inner ->
                            Box(contentAlignment = Alignment.CenterStart) {
                                // The placeholder is composed before `inner()` in the same `Box`,
                                // so it sits beneath the input. It disappears as soon as `query`
                                // has any text.
                                if (query.isEmpty()) {
                                    Text(
                                        composeText("catalog.search"),
                                        color = AppColors.textMuted,
                                        fontSize = 17.sp,
                                        maxLines = 1,
                                    )
                                }
                                inner()
                            }
                        },
                    )
                    // The clear button only empties the query. The field stays open and keeps
                    // focus.
                    if (query.isNotEmpty()) {
                        Box(
                            modifier = Modifier.size(28.dp).testTag("$prefix.search.clear")
                                .clickable(role = Role.Button) { onQuery("") },
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                IconCatalog.xMark,
                                composeText("common.clear"),
                                modifier = Modifier.size(16.dp),
                                tint = AppColors.textMuted,
                            )
                        }
                    }
                }
                // The cancel button keeps its natural width and sits at the end of the row.
                Box(
                    modifier = Modifier.heightIn(min = 44.dp).testTag("$prefix.search.cancel")
                        .clickable(role = Role.Button) {
                            // Focus is cleared and the keyboard hidden before the caller is told
                            // anything. Emptying the query before collapsing means the field
                            // starts empty the next time it opens.
                            focusManager.clearFocus()
                            keyboard?.hide()
                            onQuery("")
                            onSearch(false)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(composeText("common.cancel"), color = AppColors.accent, fontSize = 17.sp)
                }
            } else {
                // In the collapsed layout, the title fills the remaining width, which pushes the
                // toggle and the trailing content to the end.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    title()
                }
                // Tapping the toggle only reports `true` to the caller. Nothing expands unless the
                // caller passes `expanded = true` back in.
                Box(
                    modifier = Modifier.size(44.dp).testTag("$prefix.search.toggle")
                        .clickable(role = Role.Button) { onSearch(true) },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        IconCatalog.search,
                        composeText("catalog.search"),
                        modifier = Modifier.size(20.dp),
                        tint = AppColors.accent,
                    )
                }
                // Trailing content appears after the toggle and only in the collapsed layout. By
                // default it is empty.
                trailing()
            }
        }
    }
}
