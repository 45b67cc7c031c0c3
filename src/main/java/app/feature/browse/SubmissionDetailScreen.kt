package app.feature.browse

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.conferences.DeadlineEventEntity
import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog

/**
 * Draws the dashed timeline connector and the node marker of a reminder row.
 * When another node follows, the connector runs to the bottom edge and a row divider is drawn.
 */
private fun DrawScope.drawReminderBadge(
    hasNext: Boolean,
    lineColor: Color,
    hasPrevious: Boolean,
    isActive: Boolean,
    activeColor: Color,
    inactiveColor: Color
) {
    // With a following node, the bottom 12dp is kept for the row divider, so the node is centred
    // in the rest. For a 72dp row that puts the centre at 30dp instead of 36dp.
    val bottomInset = if (hasNext) 12.dp.toPx() else 0f
    val centerY = (size.height - bottomInset) / 2
    val centerX = 12.dp.toPx()
    // The connector reaches the top edge only when a previous node exists and the bottom edge only
    // when a next one does. A lone node gets a zero-length line.
    drawLine(
        color = lineColor,
        start = Offset(centerX, if (hasPrevious) 0f else centerY),
        end = Offset(centerX, if (hasNext) size.height else centerY),
        strokeWidth = 1.dp.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(3.dp.toPx(), 4.dp.toPx()))
    )
    drawCircle(
        color = if (isActive) activeColor else inactiveColor,
        radius = 6.dp.toPx(),
        center = Offset(centerX, centerY)
    )
    // The ring's outer edge is 5.25dp plus half the 1.5dp stroke, which is 6dp. That matches the
    // fill, so inactive nodes show an activeColor outline.
    drawCircle(
        color = activeColor,
        radius = 5.25.dp.toPx(),
        center = Offset(centerX, centerY),
        style = Stroke(width = 1.5.dp.toPx())
    )

    if (hasNext) {
        // The divider sits 6dp above the bottom, inside the reserved inset. It spans from 48dp to
        // 12dp short of the right edge.
        drawLine(
            color = lineColor,
            start = Offset(48.dp.toPx(), size.height - 6.dp.toPx()),
            end = Offset(size.width - 12.dp.toPx(), size.height - 6.dp.toPx()),
            strokeWidth = 0.5.dp.toPx()
        )
    }
}

private fun SemanticsPropertyReceiver.nodeSelectedSemantics(isSelected: Boolean) {
    selected = isSelected
}

private fun SemanticsPropertyReceiver.reminderToggleSemantics(event: DeadlineEventEntity, useChinese: Boolean) {
    // The description names what a tap will do: turn off when isDownloadable(event) holds, turn on
    // otherwise.
    contentDescription = if (isDownloadable(event)) {
        if (useChinese) "\u5173\u95ed\u672c\u8282\u70b9\u63d0\u9192" else "Turn off node reminder"
    } else {
        if (useChinese) "\u5f00\u542f\u672c\u8282\u70b9\u63d0\u9192" else "Turn on node reminder"
    }
}

private fun SemanticsPropertyReceiver.editRuleSemantics(useChinese: Boolean) {
    contentDescription = if (useChinese) "\u7f16\u8f91\u63d0\u9192\u89c4\u5219" else "Edit reminder rule"
}

@Composable
private fun DetailIconButton(icon: ImageVector, contentDescription: String, tint: Color, iconSize: Dp = 20.dp, onClick: () -> Unit) {
    // The description sits on the 44dp touch box. The inner icon passes null so it is not
    // announced twice.
    Box(modifier = Modifier.size(44.dp).clickable(onClick = onClick).semantics { this.contentDescription = contentDescription }, contentAlignment = Alignment.Center) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
    }
}

/**
 * A label alone is shown as a single line; with a value the label becomes a small caption above it.
 * Clickable rows get a trailing chevron.
 */
@Composable
private fun DetailInfoRow(requestName: ImageVector, label: String, value: String?, requestUrl: (() -> Unit)? = null) {
    // heightIn comes before padding, so the 56dp minimum includes the 16dp padding.
    Row(modifier = Modifier.fillMaxWidth().then(if (requestUrl != null) Modifier.clickable(onClick = requestUrl) else Modifier).heightIn(min = 56.dp).padding(16.dp), horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = if (value == null) Alignment.CenterVertically else Alignment.Top) {
        // The 2dp nudge lines the icon up with the caption when content is top-aligned.
        Icon(imageVector = requestName, contentDescription = null, modifier = Modifier.padding(top = if (value == null) 0.dp else 2.dp).size(22.dp), tint = AppColors.getTextSecondary())
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp), horizontalAlignment = Alignment.Start) {
            Text(text = label, color = if (value == null) AppColors.getTextPrimary() else AppColors.getTextSecondary(), fontSize = if (value == null) 15.sp else 12.sp, fontWeight = if (value == null) FontWeight.Medium else FontWeight.Normal)
            if (value != null) {
                Text(text = value, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            }
        }
        if (requestUrl != null) {
            Icon(imageVector = IconCatalog.chevronRight(), contentDescription = null, modifier = Modifier.size(12.dp), tint = AppColors.getTextTertiary())
        }
    }
}

/**
 * The zero defaults give a full-width divider.
 */
@Composable
private fun DetailSeparator(iconSize: Dp = 0.dp, container: Dp = 0.dp) { HorizontalDivider(modifier = Modifier.padding(start = iconSize, end = container), thickness = 0.5.dp, color = AppColors.getTimelineDivider()) }
