package app.feature.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.AppComponents
import app.localization.composeText

/**
 * A future issue: its title and number, whether the user follows it, and the follow heart.
 */
@Composable
private fun FutureCard(
    title: String,
    count: Int,
    followed: Boolean,
    emphasised: Boolean,
    onFollow: () -> Unit,
) {
    AppComponents.CardSurface {
        Row(
            Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight lets the text column take all remaining width, keeping the heart pinned
            // to the end.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Title and count are joined by a single space, e.g. "Saga 12".
                Text("$title $count", fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                Text(
                    composeText(if (followed) "catalog.futureFollowed" else "catalog.futureMissing"),
                    color = mutedInk,
                    fontSize = 12.sp,
                )
            }
            FollowHeart(followed, emphasised, onFollow)
        }
    }
}

/**
 * A grading-system label with its grade, shown only when there is a grade. When [emphasised]
 * it is painted in a fixed slate colour instead of the grade's own colour.
 */
@Composable
fun GradePill(system: String, wordGrade: String?, emphasised: Boolean = false) {
    // A null or blank grade makes the pill emit nothing at all, so callers get no placeholder
    // space.
    if (wordGrade.isNullOrBlank()) return
    // CCF grades join system and grade with an en dash and no spaces, so ("CCF", "9.8") gives
    // "CCF–9.8" while ("CGC", "9.8") gives "CGC 9.8".
    val text = if (system == "CCF") "CCF\u2013$wordGrade" else "$system $wordGrade"
    // Emphasis overrides the grade-based colour whatever the grade is.
    val color = if (emphasised) Color(0xFF5C6670) else AppColors.gradeColor(wordGrade)
    Text(
        text,
        modifier =
            Modifier
                .background(color, RoundedCornerShape(5.dp))
                .padding(horizontal = 7.dp, vertical = 3.dp),
        color = Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.5.sp,
    )
}

/** Section heading in a browse list. */
@Composable
private fun GroupHeading(text: String) =
    Text(
        text,
        color = mutedInk,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
    )

/** Full-size spinner shown while a list is loading. */
@Composable
fun HomeListLoading(contentPadding: PaddingValues, tag: String) {
    // The background is applied before the padding, so it fills the whole area, and the padding
    // only insets the spinner.
    Box(
        Modifier.fillMaxSize().background(warmBackground).padding(contentPadding),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(28.dp).testTag(tag),
            color = contentAccent,
            strokeWidth = 2.dp,
        )
    }
}

private val accentColor = Color(0xFFEF9F27)
