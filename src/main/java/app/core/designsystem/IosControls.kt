package app.core.designsystem

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws a full-width row of equal tab-like segments with the option at selectedIndex raised as a
 * thumb. A tap reports the tapped index through onSelect.
 */
@Composable
fun SegmentedControl(
    options: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    height: Dp = 40.dp,
    // compact defaults to true only for heights of 34dp or less. With the default 40dp it is
    // false, and with an explicit 34dp it is true.
    compact: Boolean = height <= 34.dp,
) {
    // In compact mode the outer shape and the thumb are pills (50 percent corners). Otherwise they
    // use 12dp and 8dp corners.
    val outerShape = if (compact) RoundedCornerShape(50) else RoundedCornerShape(12.dp)
    val thumbShape = if (compact) RoundedCornerShape(50) else RoundedCornerShape(8.dp)
    // The inset between the container edge and the segments is 2dp in compact mode and 4dp
    // otherwise.
    Row(
        modifier = modifier.fillMaxWidth().height(height).clip(outerShape)
            .background(AppColors.controlBackground)
            .padding(if (compact) 2.dp else 4.dp)
            .selectableGroup(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        options.forEachIndexed { index, option ->
            // A selectedIndex outside 0..options.size-1 simply leaves no segment selected; it
            // does not throw.
            val selected = index == selectedIndex
            // Only the selected segment casts a 2dp shadow. Unselected segments keep the bare
            // modifier.
            val thumb = if (selected) Modifier.shadow(2.dp, thumbShape) else Modifier
            // Every segment gets weight 1, so all segments share the row width equally. For
            // example, three options on a 300dp row get 100dp each.
            Box(
                modifier = Modifier.weight(1f).fillMaxHeight().then(thumb).clip(thumbShape)
                    .background(if (selected) AppColors.card else Color.Transparent)
                    .selectable(selected = selected, role = Role.Tab, onClick = { onSelect(index) }),
                contentAlignment = Alignment.Center,
            ) {
                // Unselected segments in compact mode use Medium weight. Every other case uses
                // SemiBold. Only unselected segments outside compact mode are drawn in the
                // secondary text colour. maxLines is 1, so long labels never wrap.
                Text(
                    option,
                    color = if (!selected && !compact) AppColors.textSecondary else AppColors.textPrimary,
                    fontSize = fontSize,
                    fontWeight = if (selected || !compact) FontWeight.SemiBold else FontWeight.Medium,
                    maxLines = 1,
                )
            }
        }
    }
}

/** The segmented control under the parameter names schedule's mode switch uses. */
@Composable
fun segmentedControl(items: List<String>, selectedIndex: Int, onSelectedChange: (Int) -> Unit, modifier: Modifier = Modifier) =
    SegmentedControl(items, selectedIndex, onSelectedChange, modifier)

/**
 * Draws a 64×28dp switch with a white thumb that animates between its off and on positions. The
 * checked state is owned by the caller and reported back through onCheckedChange.
 */
@Composable
fun toggle(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // The thumb slides between 0dp and 23dp. With a 2dp inset and a 37dp thumb, the "on" position
    // spans 2 + 23 + 37 = 62dp, which leaves 2dp of the 64dp track on the right.
    val thumbX by animateDpAsState(if (checked) 23.dp else 0.dp, label = "switch-thumb")
    val trackHeight = 28.dp
    val trackWidth = 64.dp
    // The whole 64×28dp box is the toggleable area with the Switch role. When enabled is false,
    // taps do not reach onCheckedChange.
    Box(
        modifier = modifier.height(trackHeight).width(trackWidth)
            .toggleable(value = checked, enabled = enabled, role = Role.Switch, onValueChange = onCheckedChange),
        contentAlignment = Alignment.Center,
    ) {
        // The "on" track colour needs no composer, while the "off" colour follows the theme.
        val trackColor = if (checked) AppColors.toggleOnTrack else AppColors.toggleOffTrack
        // A 14dp corner radius is half the 28dp track height, which makes the track a pill. A
        // disabled toggle dims the track to 45 percent alpha. The thumb stays fully white.
        Box(
            modifier = Modifier.size(trackWidth, trackHeight).clip(RoundedCornerShape(14.dp))
                .background(trackColor.copy(alpha = if (enabled) 1.0f else 0.45f)),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The animated offset is read here during composition, so each animation frame
            // recomposes this scope. The 24dp thumb height plus 2dp padding on each side fills the
            // 28dp track.
            Box(
                Modifier.padding(2.dp).offset(x = thumbX).size(37.dp, 24.dp)
                    .shadow(1.dp, RoundedCornerShape(12.dp))
                    .background(Color.White, RoundedCornerShape(12.dp)),
            )
        }
    }
}

/** The toggle under the name the custom-conference sheet uses. */
@Composable
fun IosSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) = toggle(checked, onCheckedChange)
