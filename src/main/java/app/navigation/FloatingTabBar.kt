package app.navigation

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.IconCatalog
import kotlin.enums.EnumEntries

/**
 * The floating capsule tab bar: one item per [MainTab] and an indicator that slides to the
 * selected tab and can be dragged across the items.
 */
@Composable
fun FloatingTabBar(
    selectedTab: MainTab,
    onTabSelected: (MainTab) -> Unit,
    modifier: Modifier = Modifier,
) {
  val entries = MainTab.entries
  // Icons are read by entry index, so this list must follow MainTab's order. It needs at least
  // as many icons as there are entries, or get(index) throws.
  val tabIcons = listOf(IconCatalog.search, IconCatalog.heart, IconCatalog.calendar, Icons.Filled.Settings)
  val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
  // The latest onTabSelected is kept in a State. The remembered click and drag handlers are
  // keyed on that State, not on the lambda, so they always call the current callback.
  val onTabSelectedState = rememberUpdatedState(onTabSelected)
  // Starts as null, meaning no drag. It is remembered, so it survives recomposition.
  val anchorX = remember { mutableStateOf<Float?>(null) }
  // Starts false, so the first placement uses the non-drag spec.
  val animating = remember { mutableStateOf(false) }
  // In right-to-left layouts the indicator position is mirrored.
  val indicatorOffset = animateFloatAsState(
      (if (isRtl) entries.lastIndex - selectedTab.ordinal else selectedTab.ordinal).toFloat(),
      if (animating.value) snap() else tween(160),
      label = "tabIndicator",
  )
  val colorScheme = MaterialTheme.colorScheme
  BoxWithConstraints(
      modifier
          .fillMaxWidth()
          .heightIn(min = 64.dp)
          .shadow(10.dp, CircleShape)
          .clip(CircleShape)
          .background(colorScheme.surface.copy(alpha = 0.97f))
          .border(1.dp, colorScheme.outline.copy(alpha = 0.35f), CircleShape)
          .padding(5.dp)
          .selectableGroup()
          .testTag("navigation.capsule"),
  ) {
    val density = LocalDensity.current
    // Each tab gets an equal share of the available width. The indicator and the row items
    // both depend on this width.
    val itemWidth = maxWidth / entries.size
    val itemWidthPx = with(density) { itemWidth.toPx() }
    // The bar grows with the font scale.
    val barHeight = (54 + (density.fontScale - 1f).coerceAtLeast(0f) * 14).dp
    // The drag handler is rebuilt whenever the item width, the entries, the callback holder or
    // the layout direction changes. Otherwise it would keep mapping positions with old geometry.
    val handler = remember(itemWidthPx, entries, onTabSelectedState, isRtl) {
      IndicatorDragHandler(itemWidthPx, entries, anchorX, animating, isRtl, onTabSelectedState)
    }
    // Pointer input is keyed on the pixel width and the direction, so a running gesture
    // restarts when either one changes.
    Box(Modifier.fillMaxWidth().height(barHeight).pointerInput(itemWidthPx, isRtl, handler)) {
      Box(
          Modifier.align(AbsoluteAlignment.CenterLeft)
              .width(itemWidth)
              .fillMaxHeight()
              // The layer block is recreated when the offset state or the pixel width changes,
              // because it captures both values.
              .graphicsLayer {
                // While dragging, the anchor position overrides the animated one. anchorX is in
                // tab units, not pixels, so it is scaled by itemWidthPx just like the animated
                // offset: an offset of 2.0 with itemWidthPx 100 moves the indicator 200 px.
                translationX = (anchorX.value ?: indicatorOffset.value) * itemWidthPx
              }
              .background(colorScheme.onSurface.copy(alpha = 0.075f), CircleShape)
      )
      Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
        entries.forEachIndexed { index, tab ->
          val selected = tab == selectedTab
          val label = tab.localizedLabel()
          val tint = if (selected) colorScheme.primary else colorScheme.onSurface
          // Each tab gets a test tag built from the enum constant name, for example
          // "navigation.Following". The weight of 1 makes every item as wide as itemWidth, so the
          // indicator lines up with its tab.
          Column(
              Modifier.weight(1f)
                  .fillMaxHeight()
                  .clip(CircleShape)
                  .selectable(selected, role = Role.Tab) {
                    // Clears the animating flag before notifying, so the indicator uses the
                    // non-drag spec when it moves to the clicked tab.
                    animating.value = false
                    onTabSelectedState.value(tab)
                  }
                  .testTag("navigation." + tab.name),
              verticalArrangement = Arrangement.Center,
              horizontalAlignment = Alignment.CenterHorizontally,
          ) {
            // When Following is selected, its heart icon is swapped for the filled variant.
            // Every other tab takes its icon from the list by index.
            val icon = if (selected && tab == MainTab.Following) IconCatalog.heartFilled else tabIcons[index]
            Icon(icon, null, Modifier.size(25.dp), tint)
            Text(
                label,
                color = tint,
                fontSize = 12.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
          }
        }
      }
    }
  }
}

/**
 * Turns a pointer x in pixels into a tab position and keeps it between 0 and the last index.
 * Subtracting 0.5 centres the indicator on the finger: with itemWidthPx 100, x 250 gives 2.0, and
 * x 30 gives -0.2, which is clamped to 0.
 */
private fun fraction(itemWidthPx: Float, tabEntries: EnumEntries<MainTab>, x: Float): Float =
    (x / itemWidthPx - 0.5f).coerceIn(0f, tabEntries.lastIndex.toFloat())

/**
 * Drags the indicator across the bar: while the finger moves, [anchorX] follows it in tab units;
 * on release the tab under the indicator is selected and the indicator snaps there ([animating]
 * picks the snap spec); a cancelled drag just lets go.
 */
private class IndicatorDragHandler(
    private val itemWidthPx: Float,
    private val entries: EnumEntries<MainTab>,
    private val anchorX: MutableState<Float?>,
    private val animating: MutableState<Boolean>,
    private val isRtl: Boolean,
    private val onTabSelectedState: State<(MainTab) -> Unit>,
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    detectHorizontalDragGestures(
        onDragStart = { start ->
          animating.value = true
          anchorX.value = fraction(itemWidthPx, entries, start.x)
        },
        onDragEnd = {
          val position = anchorX.value
          anchorX.value = null
          if (position != null) {
            // The indicator's slot counts from the left; in right-to-left layouts the tabs run
            // the other way.
            val slot = Math.round(position)
            onTabSelectedState.value(entries[if (isRtl) entries.lastIndex - slot else slot])
          }
        },
        onDragCancel = { anchorX.value = null },
    ) { change, _ ->
      change.consume()
      anchorX.value = fraction(itemWidthPx, entries, change.position.x)
    }
  }
}
