/*
 * Renders a widget settings page whose top segmented control switches among three sections: a
 * carousel previewing each WidgetSize, a note on Lock Screen availability, and a sample countdown
 * notification. Settings are collected from the repository's flow as Compose state, so every read
 * tolerates null until the first emission and falls back to defaults. The carousel, its indicator
 * dots and its caption all read one pagerState, so swiping or tapping a dot keeps them in step.
 * Taps that change stored values launch repository calls in the composition's coroutine scope.
 */
package app.settings2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog
import app.feature.browse.isChineseLocale
import app.feed.CatalogueRepository
import app.localization.composeText
import app.preferences.ThemeMode
import app.widget.WidgetSize
import java.time.ZoneId
import kotlinx.coroutines.launch

@Composable
public fun WidgetsSettingsScreen(contentPadding: PaddingValues, repository: CatalogueRepository, onBack: () -> Unit = {}) {
    // With initial = null, the first frames render with fallbacks (system time zone, light theme
    // off, "both" filter, empty conference id) until the repository emits.
    val settings = repository.getSettingsFlow().collectAsState(initial = null)
    val scope = rememberCoroutineScope()
    val chinese = isChineseLocale()
    // Holds the section index for the top segments: 0 is the carousel, 1 the Lock Screen note,
    // anything else the notification sample. It uses remember rather than rememberSaveable, so it
    // returns to 0 when the screen is recreated.
    val selectedPage = remember { mutableStateOf(0) }
    val sizes = WidgetSize.entries
    // Page count is read from sizes, giving one pager page per WidgetSize entry in declaration
    // order.
    val pagerState = rememberPagerState(pageCount = { sizes.size })

    // A stored displayTimeZone overrides the device zone; while settings or that field are null,
    // the system default zone is used.
    val zoneId: ZoneId = settings.value?.displayTimeZone?.toZoneId() ?: ZoneId.systemDefault()
    // This list is indexed by pagerState.currentPage below, so its order must follow
    // WidgetSize.entries and it needs at least as many items, or the caption lookup throws
    // IndexOutOfBoundsException.
    val widgetLabels = listOf(
        composeText("widget.style.small"), composeText("widget.style.medium"),
        composeText("widget.style.large"), composeText("widget.style.summaryMedium"), composeText("widget.style.summaryLarge")
    )

    val appearance = settings.value?.appearance
    // Example: Dark gives true, System follows isSystemInDarkTheme(), and any other value,
    // including null before settings load, gives false.
    val darkMode = when {
        appearance == ThemeMode.Dark -> true
        appearance == ThemeMode.System -> isSystemInDarkTheme()
        else -> false
    }

    SettingsPage(title = if (chinese) "小组件" else "Widgets", contentPadding = contentPadding, onBack = onBack) {
        Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
            val surfaceLabels = listOf(
                composeText("widget.preview.home"),
                composeText("widget.preview.lock"),
                if (chinese) "通知栏倒计时" else "Notification Countdown"
            )
            // Switching sections only updates local state; nothing is written to the repository.
            PreviewSegments(surfaceLabels, selectedPage.value, "widgets.surface") { page ->
                selectedPage.value = page
            }

            // Only the selected section is composed, so leaving section 0 drops the pager from the
            // tree while pagerState, remembered above, keeps its page.
            when (selectedPage.value) {
                0 -> {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Height follows the settled page, so swiping from a non-large size to a
                        // large one changes the carousel from 202.dp to 386.dp once currentPage
                        // updates.
                        val currentSize = sizes[pagerState.currentPage]
                        val previewH =
                            if (currentSize.isLarge) 386.dp else 202.dp
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier.fillMaxWidth().height(previewH).testTag("widgets.carousel")
                        ) { page ->
                            Box(
                                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(26.dp))
                                    .background(
                                        AppColors.controlBackground.copy(alpha = AppColors.controlBackground.alpha * 0.6f)
                                    )
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                val pageSize = sizes[page]
                                // Every page receives the same stored options and only pageSize
                                // differs; before settings load these are false, "both" and "".
                                NativeWidgetPreview(
                                    pageSize,
                                    settings.value?.widgetLightAppearance ?: false,
                                    chinese,
                                    zoneId,
                                    darkMode,
                                    settings.value?.widgetDeadlineFilter ?: "both",
                                    settings.value?.widgetConferenceId ?: ""
                                )
                            }
                        }
                        // Page indicators; tapping one scrolls the carousel to that page.
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            sizes.indices.forEach { index ->
                                Box(
                                    modifier = Modifier.size(44.dp).clickable {
                                        // animateScrollToPage suspends, so it is launched in the
                                        // remembered scope because a click callback cannot call it
                                        // directly.
                                        scope.launch { pagerState.animateScrollToPage(index) }
                                    },
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The active dot is drawn as a 20dp-wide accent pill and the
                                    // others as 6dp faded dots, all 6dp tall, inside 44dp tap
                                    // targets; on page 2, only index 2 is widened.
                                    val active = index == pagerState.currentPage
                                    Box(
                                        modifier = Modifier.size(if (active) 20.dp else 6.dp, 6.dp)
                                            .clip(RoundedCornerShape(3.dp))
                                            .background(
                                                if (active) AppColors.accent else AppColors.textTertiary.copy(alpha = 0.35f)
                                            )
                                    )
                                }
                            }
                        }
                        Text(
                            text = widgetLabels[pagerState.currentPage],
                            color = AppColors.textPrimary,
                            fontSize = 18.sp, fontWeight = FontWeight.Bold
                        )
                    }

                    val themeTypes = if (chinese) listOf("深色", "浅色") else listOf("Dark", "Light")
                    // Maps the stored boolean onto a segment index: true selects 1 (Light), while
                    // false or unloaded settings select 0 (Dark).
                    val pagerThemeType = if (settings.value?.widgetLightAppearance == true) 1 else 0
                    // A tap launches repository.setWidgetEnabled with previewSegment == 1; the
                    // highlight is derived from settings, so it moves only when the flow emits a
                    // new value, not on the tap itself.
                    PreviewSegments(themeTypes, pagerThemeType, "widgets.appearance") { previewSegment ->
                        scope.launch { repository.setWidgetEnabled(previewSegment == 1) }
                    }
                    Text(
                        text = if (chinese) "外观设置将应用到全部桌面小组件。" else "Appearance settings apply to all Home Screen widgets.",
                        color = AppColors.textTertiary,
                        fontSize = 12.sp
                    )
                    Text(
                        modifier = Modifier.testTag("widgets.instructions"),
                        text = if (chinese) "长按桌面空白处，选择小组件并添加 BellaVo。长按小组件可调整大小。" else "Long press the Home Screen, choose Widgets and add BellaVo. Long press a widget to resize it.",
                        color = AppColors.textTertiary,
                        fontSize = 12.sp
                    )
                }

                // Text-only section; it reads no settings.
                1 -> {
                    Text(
                        text = if (chinese) "当前提供上述 5 种桌面小组件。锁屏能否添加这些小组件取决于 Android 版本和设备系统，请在系统的锁屏设置中查看可用选项。" else "The five Home Screen widgets shown above are available. Adding them to the Lock Screen depends on your Android version and device; check your system Lock Screen settings.",
                        color = AppColors.textSecondary,
                        fontSize = 13.sp
                    )
                }

                else -> {
                    // Static sample in a card; it reads no settings and no real deadline.
                    SettingsCard {
                        SampleCountdownNotification(chinese)
                    }
                    Text(
                        text = if (chinese) "截止前 8 小时在通知栏显示倒计时，最多显示 3 个已关注节点。" else "Show countdowns in the notification shade during the final 8 hours, for up to 3 followed milestones.",
                        color = AppColors.textTertiary,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}

// Segmented control: highlights the selected label and reports taps by index.
@Composable
private fun PreviewSegments(labels: List<String>, selectedIndex: Int, tag: String, onSelect: (Int) -> Unit) {
    // The 2dp inner padding leaves a strip of controlBackground visible around the highlighted
    // segment.
    Row(
        modifier = Modifier.fillMaxWidth().height(32.dp).testTag(tag)
            .clip(RoundedCornerShape(20.dp))
            .background(AppColors.controlBackground)
            .padding(2.dp)
    ) {
        // Each segment takes weight 1f, so widths split evenly; with three labels each gets a
        // third of the row.
        for (i in labels.indices) {
            val text = labels[i]
            // A selectedIndex outside labels.indices highlights no segment instead of failing.
            val tabSegment = (i == selectedIndex)
            // The selected segment gets selectedBackground and SemiBold text; taps always report
            // the segment's own index, including the one already selected.
            Box(
                modifier = Modifier.weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(18.dp))
                    .background(if (tabSegment) AppColors.selectedBackground else Color.Transparent)
                    .clickable { onSelect(i) },
                contentAlignment = Alignment.Center,
                content = {
                    Text(
                        text = text,
                        color = AppColors.textPrimary,
                        fontSize = 13.sp,
                        fontWeight = if (tabSegment) FontWeight.SemiBold else FontWeight.Normal
                    )
                }
            )
        }
    }
}

// Sample notification shown in the countdown preview card.
@Composable
private fun SampleCountdownNotification(chinese: Boolean) {
    // All content is fixed apart from the chinese flag, which picks the deadline label's language.
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = IconCatalog.calendar, contentDescription = null,
                modifier = Modifier.size(16.dp), tint = AppColors.brandTint
            )
            Text("BellaVo", fontSize = 14.sp, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
        }
        // The title and the time text are hard-coded; nothing here reads the clock or followed
        // milestones.
        Text("NeurIPS 2026", fontSize = 18.sp, color = AppColors.textPrimary, fontWeight = FontWeight.Bold)
        Text(
            text = if (chinese) "全文截稿 · 07:59:00" else "Full Paper · 07:59:00",
            fontSize = 15.sp, color = AppColors.textSecondary
        )
    }
}
