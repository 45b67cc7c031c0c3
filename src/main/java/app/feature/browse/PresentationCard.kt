/*
 * Draws one tappable card for a conference edition, with a label, a countdown, a title, an
 * optional subtitle, a time range and a follow button. SubmissionCard holds no state of its own.
 * It builds every label from the Edition, the selected instant and the time zone, and it reports
 * taps only through onOpen and onFollowClick. EditionBrowseCard connects an Edition to it. That
 * wrapper marks the card as pending when the edition's id is in a shared set, and it passes the
 * repository, that set and the notification callback to toggleFollow when the button is clicked.
 */
package app.feature.browse

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import app.feed.CatalogueRepository
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.util.Locale
import kotlinx.coroutines.sync.Mutex
import localization.localizedString
import localization.milestoneTypeLabel
import app.edition.Edition
import app.data.remote.MilestoneDto
import app.preferences.AppPreferences
import app.core.designsystem.BellaVoTypography

private val AccentAmber = Color(0xFFEF9F27)

/**
 * The caller owns the follow state. The button uses canFollow, isFollowing and isFollowPending
 * only to pick its enabled state, icon, colours and label.
 */
@Composable
fun SubmissionCard(
    item: Edition,
    selectedDate: Instant,
    submissionTimeZone: ZoneId,
    compact: Boolean,
    canFollow: Boolean,
    isFollowing: Boolean,
    isFollowPending: Boolean,
    onOpen: () -> Unit,
    onFollowClick: () -> Unit,
) {
    val boardLabel = item.boardLabel
    val conferenceId = item.conferenceId
    val conferenceName = item.conferenceName
    // Uppercasing with Locale.ROOT gives the same letters on every device locale. A null
    // conferenceId falls back to boardLabel, but a blank one is still shown.
    val supertitle = conferenceId?.uppercase(Locale.ROOT) ?: boardLabel
    // The title prefers a non-blank conference name and otherwise uses the edition title.
    val title = item.conferenceName?.takeIf { it.isNotBlank() } ?: item.title
    // When conferenceName is non-blank it has already become the title, so the first branch always
    // ends in null. The subtitle then comes from the elvis branch. For example, with name "ICML"
    // and title "ICML Main Track", the subtitle is "ICML Main Track". With a blank name the title
    // equals item.title, so the subtitle is null.
    val subtitle = conferenceName
        ?.takeIf { it.isNotBlank() }
        ?.takeUnless { it.equals(title, ignoreCase = true) }
        ?: if (item.title == title) null else item.title
    // This counts whole days from the selected instant to startAt, which is in epoch seconds. Long
    // division truncates toward zero, so 36 hours gives 1 and 23 hours gives 0. An edition that
    // already started gives zero or a negative number.
    val remainingDays = Duration.between(
        selectedDate,
        Instant.ofEpochSecond(item.startAt),
    ).seconds / 86400
    // The countdown label only appears when at least one full day remains.
    val remainingLabel = if (remainingDays > 0) text("presentation.remaining", remainingDays) else ""
    // Each blank colour falls through to the next one, ending at a fixed hex value. Whichever
    // string is chosen must parse with toColorInt, or drawing the label throws.
    val remainingColor = item.countdownColor.ifBlank { item.themeColor }.ifBlank { "#C4503E" }
    val displayTimeZone = submissionTimeZone

    // A tap anywhere on the card outside the follow button calls onOpen.
    Surface(
        onClick = onOpen,
        modifier = Modifier.fillMaxWidth(),
        shape = BellaVoShape,
        color = BellaVoSurfaceElev,
        contentColor = BellaVoTypography.InkPrimary,
        tonalElevation = 0.dp,
        border = BorderStroke(1.dp, BellaVoPaperSoft),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(if (compact) 14.dp else 16.dp),
            verticalArrangement = Arrangement.spacedBy(if (compact) 7.dp else 8.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = supertitle,
                    style = MaterialTheme.typography.labelSmall,
                    color = BellaVoTypography.InkSecondary,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.4.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false),
                )
                if (remainingLabel.isNotEmpty()) {
                    Text(
                        text = remainingLabel,
                        modifier = Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.labelSmall,
                        color = Color(remainingColor.toColorInt()),
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }

            Text(
                text = title,
                style = MaterialTheme.typography.titleSmall.copy(lineHeight = 21.sp),
                fontWeight = FontWeight.Bold,
                color = BellaVoTypography.InkPrimary,
                maxLines = if (compact) 2 else 3,
                overflow = TextOverflow.Ellipsis,
            )

            subtitle?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodySmall.copy(lineHeight = 17.sp),
                    color = BellaVoTypography.InkSecondary,
                    maxLines = if (compact) 2 else 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight without fill lets the time range ellipsize instead of pushing the
                // follow button out of the row.
                Text(
                    text = text("presentation.schedule", formatTime(item.startAt, selectedDate, displayTimeZone), formatTime(item.endAt, selectedDate, displayTimeZone)),
                    style = MaterialTheme.typography.bodySmall,
                    color = BellaVoTypography.InkSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false),
                )

                // This spacer takes the leftover width, so the follow button sits at the right
                // edge.
                Spacer(modifier = Modifier.weight(1f))

                val actionColor = if (isFollowing) BellaVoTypography.Ink else BellaVoTypography.Teal
                Surface(
                    onClick = onFollowClick,
                    enabled = canFollow && !isFollowPending,
                    modifier = Modifier
                        .widthIn(min = if (compact) 70.dp else 76.dp)
                        .semantics {
                            // The icon has no contentDescription, so this is the only follow state
                            // that accessibility services announce. Unlike the visible label, it
                            // never uses the past-node text.
                            stateDescription = if (isFollowing) text("notifications.following") else text("notifications.follow")
                        },
                    shape = BellaVoShape,
                    color = if (isFollowing) BellaVoPaper else BellaVoTypography.Teal.copy(alpha = 0.08f),
                    border = BorderStroke(1.dp, if (isFollowing) BellaVoPaperSoft else BellaVoTypography.Teal.copy(alpha = 0.22f)),
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = if (isFollowing) Icons.Outlined.NotificationsActive else Icons.Outlined.Notifications,
                            contentDescription = null,
                            tint = if (isFollowPending) BellaVoTypography.InkSecondary else actionColor,
                            modifier = Modifier.padding(start = 2.dp).size(14.dp),
                        )
                        Text(
                            text = when {
                                // This check comes first, so the past-node label wins even when
                                // the item is already followed.
                                !canFollow -> text("notifications.pastNode")
                                isFollowing -> text("notifications.following")
                                else -> text("notifications.follow")
                            },
                            modifier = Modifier.padding(start = 4.dp),
                            style = MaterialTheme.typography.labelSmall,
                            fontWeight = FontWeight.SemiBold,
                            color = if (canFollow) actionColor else BellaVoTypography.InkSecondary,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}

/**
 * This wrapper turns the shared browse state into the plain values that SubmissionCard takes for a
 * single edition.
 */
@Composable
private fun EditionBrowseCard(
    selectedDate: Instant,
    submissionTimeZone: ZoneId,
    compact: Boolean,
    followDisabled: Boolean,
    preferences: AppPreferences,
    onOpen: (String, String) -> Unit,
    notificationAction: (Boolean, (Boolean) -> Unit) -> Unit,
    repository: CatalogueRepository,
    pendingFollows: MutableState<Set<String>>,
    item: Edition,
) {
    SubmissionCard(
        item = item,
        selectedDate = selectedDate,
        submissionTimeZone = submissionTimeZone,
        compact = compact,
        canFollow = !followDisabled,
        isFollowing = item.isFollowed,
        isFollowPending = item.id in pendingFollows.value,
        onOpen = { onOpen(item.conference.id, item.id) },
        onFollowClick = { toggleFollow(notificationAction, repository, pendingFollows, item) },
    )
}

