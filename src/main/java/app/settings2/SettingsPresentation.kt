@file:JvmName("SettingsPresentationKt")

package app.settings2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.CardSurface
import app.core.designsystem.IconCatalog
import app.core.designsystem.toggle

// Building blocks for the settings screens: page, navigation bar, section, card, toggle row, item
// row, icon badge and divider.

/** A small caption over a card holding content. */
@Composable
fun SettingsSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            title,
            Modifier.padding(start = 4.dp),
            color = AppColors.textSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
        )
        SettingsCard(content)
    }
}

/**
 * Row with badge, title and a switch, followed by an indented divider. testTag is never shown; it
 * only tags the switch.
 */
@Composable
fun SettingsToggle(
    icon: ImageVector,
    title: String,
    checked: Boolean,
    testTag: String = "",
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    Column {
        Row(
            Modifier.fillMaxWidth().heightIn(min = 48.dp).padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SettingsBadge(icon)
            Text(title, Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 15.sp)
            toggle(checked, onCheckedChange, Modifier.testTag(testTag), enabled)
        }
        // The divider uses its own indent of 56.
        SettingsDivider()
    }
}

/** Rounded square behind an icon tinted with the theme accent. */
@Composable
fun SettingsBadge(icon: ImageVector) {
    // Dark badge on a dark theme background, light badge otherwise
    val fill = if (MaterialTheme.colorScheme.background.luminance() < 0.5f) Color(0xFF25364A) else Color(0xFFEEF2F8)
    Box(
        Modifier.size(28.dp).clip(RoundedCornerShape(7.dp)).background(fill),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, null, Modifier.size(17.dp), tint = AppColors.accent)
    }
}

/** Wraps content in the app's card across the full width, its rows stacked in a column. */
@Composable
fun SettingsCard(content: @Composable ColumnScope.() -> Unit) {
    CardSurface(Modifier.fillMaxWidth(), 14.dp) {
        Column(content = content)
    }
}

/** A one-pixel separator line; startIndent defaults to 56. */
@Composable
fun SettingsDivider(startIndent: Int = 56) {
    HorizontalDivider(
        Modifier.padding(start = startIndent.dp),
        with(LocalDensity.current) { 1.toDp() },
        AppColors.divider,
    )
}

/**
 * Row with badge, title, optional spinner, subtitle and chevron, followed by an indented divider.
 * testKey is never shown; it only tags the row.
 */
@Composable
fun SettingsItem(
    icon: ImageVector,
    title: String,
    subtitle: String? = null,
    expanded: Boolean = false,
    showChevron: Boolean = true,
    loading: Boolean = false,
    testKey: String = "",
    onClick: (() -> Unit)? = null,
) {
    Column {
        // The row is only clickable when an action is given
        Row(
            Modifier.fillMaxWidth().testTag(testKey)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .heightIn(min = 48.dp)
                // One spacing value of 12 serves as both the row's vertical padding and the gap
                // between its children.
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SettingsBadge(icon)
            Text(title, Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 15.sp)
            // The spinner comes before the subtitle. loading hides neither the subtitle nor the
            // chevron.
            if (loading) {
                CircularProgressIndicator(Modifier.size(14.dp), AppColors.textTertiary, 1.5.dp)
            }
            // Only null hides the subtitle; an empty string still produces a text node.
            if (subtitle != null) {
                Text(
                    subtitle,
                    Modifier.widthIn(max = 164.dp),
                    color = AppColors.textTertiary,
                    fontSize = 13.sp,
                    textAlign = TextAlign.End,
                    maxLines = 2,
                )
            }
            // The chevron needs both showChevron and an onClick, so a row without an action never
            // shows one. expanded chooses the down chevron over the right one.
            if (showChevron && onClick != null) {
                Icon(
                    if (expanded) IconCatalog.chevronDown else IconCatalog.chevronRight,
                    null,
                    Modifier.size(11.dp),
                    tint = AppColors.textSecondary,
                )
            }
        }
        SettingsDivider()
    }
}

/**
 * Top bar with an optional back button, a title and an optional trailing action pill. subtitle is
 * the pill's text, and the pill appears only when subtitle is non-null. enabled adds or removes
 * the whole back button; backLabel, when not empty, replaces its icon.
 */
@Composable
fun SettingsNavigationBar(
    title: String,
    onBack: () -> Unit,
    subtitle: String? = null,
    onAction: () -> Unit = {},
    actionEnabled: Boolean = true,
    backLabel: String = "",
    enabled: Boolean = true,
    centerTitle: Boolean = false,
) {
    // Any locale other than Chinese gets the English description.
    val backDescription = if (LocalConfiguration.current.locales[0].language == "zh") "返回" else "Back"
    Box(Modifier.fillMaxWidth().height(52.dp)) {
        Row(
            Modifier.fillMaxSize().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (enabled) {
                val shape = RoundedCornerShape(24.dp)
                Box(
                    // "settings.back" is the test tag for locating the back button.
                    Modifier.testTag("settings.back")
                        .semantics { contentDescription = backDescription }
                        .height(44.dp)
                        .widthIn(min = 44.dp)
                        .shadow(5.dp, shape, ambientColor = Color.Black.copy(alpha = 0.06f), spotColor = Color.Black.copy(alpha = 0.06f))
                        .clip(shape)
                        .background(AppColors.controlBackground)
                        .clickable(onClick = onBack)
                        // Without a label the button gets no horizontal padding and holds only the
                        // icon. With a label, 14 is added on each side.
                        .padding(horizontal = if (backLabel.isEmpty()) 0.dp else 14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    if (backLabel.isEmpty()) {
                        Icon(IconCatalog.chevronLeft, null, Modifier.size(22.dp), tint = AppColors.textPrimary)
                    } else {
                        Text(backLabel, color = AppColors.accent, fontSize = 16.sp)
                    }
                }
            }
            // A centered title is drawn over the row, which keeps a spacer in its place. The
            // weight pushes the action pill to the row's end.
            if (centerTitle) {
                Spacer(Modifier.weight(1f))
            } else {
                Text(
                    title,
                    Modifier.weight(1f),
                    color = AppColors.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            // The pill appears only for a non-null subtitle. actionEnabled both gates the click
            // and picks accent over textSecondary for the text colour.
            if (subtitle != null) {
                Box(
                    Modifier.height(44.dp).widthIn(min = 68.dp).clip(RoundedCornerShape(24.dp))
                        .background(AppColors.controlBackground)
                        .clickable(enabled = actionEnabled, onClick = onAction)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        subtitle,
                        color = if (actionEnabled) AppColors.accent else AppColors.textSecondary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Normal,
                    )
                }
            }
        }
        // Drawn after the row, so the centred title is the last child of the bar's box and sits
        // over the row.
        if (centerTitle) {
            Text(
                title,
                Modifier.align(Alignment.Center),
                color = AppColors.textPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * Full page: the navigation bar, then a scrolling column of content. The bar sits outside the
 * scrolling column, so only the content scrolls. subtitle and trailing are the bar's action pill;
 * actionEnabled enables it.
 */
@Composable
fun SettingsPage(
    title: String,
    contentPadding: PaddingValues,
    onBack: () -> Unit,
    subtitle: String? = null,
    trailing: () -> Unit = {},
    actionEnabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(contentPadding)) {
        SettingsNavigationBar(title, onBack, subtitle, trailing, actionEnabled)
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            content = content,
        )
    }
}
