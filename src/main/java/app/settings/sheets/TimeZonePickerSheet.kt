package app.settings.sheets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog
import app.localization.text
import app.preferences.ZoneChoice
import app.settings2.SettingsCard
import app.settings2.SettingsDivider
import app.settings2.SettingsItem
import app.settings2.SettingsNavigationBar
import app.settings2.SettingsSection
import app.settings2.TimeZoneGroups
import app.settings2.TimeZoneUtils
import app.settings2.ZoneNames
import java.text.Collator
import java.time.Instant
import java.time.ZoneId
import java.util.Locale
import org.json.JSONObject

/** One zone of the catalogue: its id, the localized name of its country and the country code. */
private data class ZoneItem(val id: String, val countryName: String, val countryCode: String)

/**
 * Display time-zone picker in a modal bottom sheet. The collapsed view shows the System row, the
 * Common section (AoE and the major zones), the Current zone when it is neither, and an "All
 * locations" row; that row, or typing in the search field, lists the catalogue. A tapped row calls
 * [onConfirm] with SystemZone, AoeZone or the row's NamedZone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimeZonePickerSheet(initial: ZoneChoice, onDismiss: () -> Unit, onConfirm: (ZoneChoice) -> Unit) {
    val context = LocalContext.current
    val locale = LocalConfiguration.current.locales[0]
    // The "No results" row is in Chinese for a Chinese locale.
    val isChinese = locale.language == "zh"
    // The filter and search fields keep separate text.
    var filterText by remember { mutableStateOf("") }
    var searchText by remember { mutableStateOf("") }
    // True in the "All locations" mode.
    var searchActive by remember { mutableStateOf(false) }
    // The back handler is enabled only while search is active, and it turns search off instead
    // of dismissing the sheet.
    BackHandler(searchActive) { searchActive = false }
    // The catalog is remembered with no keys, so the asset is read and parsed once for the life
    // of this composition. Any failure in opening, reading or parsing leaves it null.
    val catalog = remember {
        runCatching {
            JSONObject(context.assets.open("timezones.catalog.json").bufferedReader().use { it.readText() })
        }.getOrNull()
    }
    // Alias values come from optString, so each key maps to a string even when its JSON value is
    // not one. A null catalog gives no aliases.
    val aliases: Map<String, String> = remember(catalog) {
        catalog?.optJSONObject("aliases")?.let { json ->
            json.keys().asSequence().associateWith { json.optString(it) }
        } ?: emptyMap()
    }
    // The zones are rebuilt only when the locale changes, because the country names are
    // localized. The catalog is not a key because its remembered value never changes.
    val zones: List<ZoneItem> = remember(locale) {
        runCatching {
            // A missing catalog takes the same failure path as a parse error and ends in the
            // fallback.
            val regions = requireNotNull(catalog).getJSONArray("regions")
            (0 until regions.length()).mapNotNull { index ->
                val region = regions.getJSONObject(index)
                // getString throws on an entry with no identifier. That aborts the whole parse and
                // switches to the fallback list, unlike an unknown identifier, which only skips its
                // own entry.
                val identifier = region.getString("identifier")
                // A missing countryCode gives "". The display country is then "", and location
                // shows no flag for that zone.
                val countryCode = region.optString("countryCode")
                // Identifiers the platform does not know are skipped
                if (runCatching { ZoneId.of(identifier) }.isFailure) null
                else ZoneItem(identifier, Locale("", countryCode).getDisplayCountry(locale), countryCode)
            }
        }.getOrElse {
            // Without a usable catalog, fall back to every zone the platform knows
            ZoneId.getAvailableZoneIds().sorted().map { ZoneItem(it, "", "") }
        }
    }
    // now is captured once and replaced only on ON_RESUME. Offsets and representatives therefore
    // follow the moment the sheet last resumed, not a live clock.
    var now by remember { mutableStateOf(Instant.now()) }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { now = Instant.now() }
    // Representatives depend on the current offsets, so they are recomputed when now or the zones
    // change.
    val representatives: Map<String, String> = remember(now, zones) {
        @Suppress("UNCHECKED_CAST")
        (TimeZoneGroups.groupZones(zones.map { it.id to it.countryCode }, now) as Map<String, String>)
    }
    val sortedZones: List<ZoneItem> = remember(zones, representatives, locale) {
        val collator = Collator.getInstance(locale)
        // Only zones that are their own representative are listed. A zone missing from the map is
        // dropped as well. Zones are ordered by localized country name using the locale's
        // Collator, and ties are broken by localized city name.
        zones.filter { representatives[it.id] == it.id }
            .sortedWith { first, second -> compareZones(collator, locale, first, second) }
    }
    // The query follows whichever field is active, so switching between them restores the other
    // field's text.
    val query = if (searchActive) searchText else filterText
    // Surrounding whitespace is ignored for matching; the untrimmed query stays in the field.
    val trimmedQuery = query.trim()
    // knownIds covers every parsed zone, including those hidden as non-representatives, so aliases
    // can resolve to them.
    val knownIds: Set<String> = remember(zones) { zones.map { it.id }.toSet() }
    // Only a named zone preselects a row. Offset choices leave selectedId null, and a zero offset
    // is handled by utcSelected.
    val selectedId = (initial as? ZoneChoice.NamedZone)?.identifier
        ?.let { resolveZoneId(knownIds, aliases, representatives, it) }
    val suggestions: List<ZoneItem> = remember(sortedZones, now) {
        // Each suggested id goes through alias resolution and representative mapping, and the
        // first sorted zone with that id is taken. Suggestions with no listed zone are dropped.
        // Duplicates are then removed by id, keeping first-seen order.
        @Suppress("UNCHECKED_CAST")
        (TimeZoneUtils.sortZonesByOffset(now) as List<String>)
            .mapNotNull { suggestedId ->
                sortedZones.firstOrNull { it.id == resolveZoneId(knownIds, aliases, representatives, suggestedId) }
            }
            .distinctBy { it.id }
    }
    // The Etc/UTC row counts as selected both for a stored UTC zone and for a zero offset choice.
    val utcSelected = selectedId == "Etc/UTC" || initial == ZoneChoice.FixedOffset(0)
    val searchTexts: Map<String, String> = remember(zones, aliases, locale) {
        // Aliases are grouped under the id they resolve to, not under its representative. Their
        // names can therefore only be searched on the row whose id is that target.
        val aliasesByTarget = aliases.keys.groupBy { resolveAlias(knownIds, aliases, it) }
        // Each search text joins, with spaces, the id, localized country, local city, English and
        // Simplified Chinese country and city names, the keywords and the alias ids, so a query
        // can match any of them. Zones without aliases add an empty group, which joins to "".
        zones.associate { item ->
            item.id to listOf(
                item.id,
                item.countryName,
                cityName(locale, item),
                Locale("", item.countryCode).getDisplayCountry(Locale.ENGLISH),
                Locale("", item.countryCode).getDisplayCountry(Locale.SIMPLIFIED_CHINESE),
                ZoneNames.cityName(item.id, Locale.ENGLISH),
                ZoneNames.cityName(item.id, Locale.SIMPLIFIED_CHINESE),
                TimeZoneUtils.searchKeywords(item.id, item.countryCode),
                aliasesByTarget[item.id].orEmpty().joinToString(" "),
            ).joinToString(" ")
        }
    }

    // One row of the catalogue: flag, "country · city" and offset. Selection matches the resolved
    // selectedId; the UTC case also marks the Etc/UTC row when the choice was a zero offset.
    @Composable
    fun location(item: ZoneItem) {
        // Only a two-letter country code gets a flag: each letter shifted into the regional
        // indicator range. Other lengths, including the empty code of fallback items, get null
        // and show the globe icon.
        val flag = if (item.countryCode.length == 2) {
            item.countryCode.uppercase(Locale.ROOT).map { String(Character.toChars(it.code + 127397)) }.joinToString("")
        } else {
            null
        }
        // Blank parts are removed before joining, so a zone with no country name shows only its
        // city, with no leading separator.
        val title = listOf(item.countryName, cityName(locale, item)).filter { it.isNotBlank() }.distinct().joinToString(" · ")
        val selected = selectedId == item.id || utcSelected && item.id == "Etc/UTC"
        // The confirmed choice carries the row's own id, not the id the sheet was opened with.
        ZoneOption(title, null, utcOffsetLabel(now, item.id), selected, flag, "timezone.city.${item.id}") {
            onConfirm(ZoneChoice.NamedZone(item.id))
        }
    }

    // The AoE row is marked selected whenever the choice is AoE, not only when it is AoeZone.
    // Its label and the UTC−12:00 offset are constant.
    @Composable
    fun aoeOption() = ZoneOption(
        "AoE",
        text(context, "tz.aoeDescription"),
        "UTC−12:00",
        TimeZoneUtils.isAoe(initial),
        null,
        "timezone.aoe",
    ) { onConfirm(ZoneChoice.AoeZone) }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.background,
    ) {
        // Body: a navigation bar, a search row and a lazy list. Most of it switches on
        // searchActive.
        Column(Modifier.fillMaxWidth().heightIn(max = 660.dp)) {
            // The title and the back button depend on the mode, so the same bar serves both.
            // Back first leaves the expanded list, then dismisses the sheet.
            SettingsNavigationBar(
                if (searchActive) text(context, "tz.allLocations") else text(context, "settings.displayTimeZone"),
                { if (searchActive) searchActive = false else onDismiss() },
                text(context, "common.done"),
                onDismiss,
                enabled = searchActive,
            )
            // Search field row
            Row(
                Modifier.padding(horizontal = 20.dp, vertical = 8.dp).fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(AppColors.textTertiary.copy(alpha = 0.12f))
                    .padding(horizontal = 10.dp, vertical = 9.dp),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(IconCatalog.search, null, Modifier.size(16.dp), tint = AppColors.textSecondary)
                // The field feeds the search text while expanded, the filter text while collapsed.
                BasicTextField(
                    query,
                    { if (searchActive) searchText = it else filterText = it },
                    Modifier.weight(1f),
                    textStyle = TextStyle(color = AppColors.textPrimary, fontSize = 16.sp),
                    singleLine = true,
                    decorationBox = { inner ->
                        // The hint is only shown while the search field is empty; the field is
                        // drawn whether or not the hint appears.
                        if (query.isEmpty()) {
                            Text(text(context, "settings.timezone.search"), color = AppColors.textTertiary, fontSize = 16.sp)
                        }
                        inner()
                    },
                )
            }
            // Zone list. The 24 gap applies only in the collapsed empty-query mode. Filtered rows
            // and the AoE card get no gap between them.
            val collapsed = trimmedQuery.isBlank() && !searchActive
            LazyColumn(
                Modifier.weight(1f).padding(horizontal = 20.dp),
                contentPadding = PaddingValues(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(if (collapsed) 24.dp else 0.dp),
            ) {
                if (collapsed) {
                    // A single item: System card, Common section, optional Current section, All
                    // locations card, 24 apart.
                    item {
                        Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
                            // Row for following the device zone: its subtitle comes from the
                            // matching catalogue zone, its offset from the system zone. It is
                            // selected only for SystemZone, and always selects SystemZone.
                            SettingsCard {
                                val systemId = ZoneId.systemDefault().id
                                // The first zone whose id equals the resolved system zone id. If
                                // nothing matches, the subtitle is null.
                                val systemItem = zones.firstOrNull { it.id == resolveZoneId(knownIds, aliases, representatives, systemId) }
                                // Example: "Germany" and "Berlin" join as "Germany · Berlin". Blank
                                // parts are left out.
                                val subtitle = systemItem?.let {
                                    listOf(it.countryName, cityName(locale, it)).filter(String::isNotBlank).distinct().joinToString(" · ")
                                }
                                // The offset uses the unresolved system id, unlike the lookup above.
                                ZoneOption(
                                    text(context, "tz.system"),
                                    subtitle,
                                    utcOffsetLabel(now, systemId),
                                    initial == ZoneChoice.SystemZone,
                                    null,
                                ) { onConfirm(ZoneChoice.SystemZone) }
                            }
                            // Common section: one AoE row first, then one row per suggestion.
                            SettingsSection(text(context, "tz.common")) {
                                aoeOption()
                                for (item in suggestions) location(item)
                            }
                            // The Current section is only for a named zone that is not already
                            // among the common ones; it shows that zone's row, or a selected row
                            // with the raw identifier when the catalogue has no such zone. It is
                            // hidden while the UTC row counts as selected.
                            if (initial is ZoneChoice.NamedZone) {
                                if (suggestions.none { it.id == selectedId } && !utcSelected) {
                                    SettingsSection(text(context, "tz.current")) {
                                        val currentItem = zones.firstOrNull { it.id == selectedId }
                                        if (currentItem != null) {
                                            location(currentItem)
                                        } else {
                                            // Reselects the stored zone unchanged.
                                            ZoneOption(
                                                initial.identifier,
                                                null,
                                                runCatching { utcOffsetLabel(now, initial.identifier) }.getOrDefault(""),
                                                true,
                                                null,
                                            ) { onConfirm(initial) }
                                        }
                                    }
                                }
                            }
                            // A fixed offset gets a Current card unless it is AoE, since the
                            // AoE row already shows as selected in that case. It is hidden as well
                            // while the UTC row counts as selected. Its one selected row is titled
                            // with the offset, and the offset slot stays empty.
                            if (initial is ZoneChoice.FixedOffset && !TimeZoneUtils.isAoe(initial) && !utcSelected) {
                                SettingsSection(text(context, "tz.current")) {
                                    ZoneOption(utcOffsetLabel(now, initial.toZoneId().id), null, "", true, null) {
                                        onConfirm(initial)
                                    }
                                }
                            }
                            // The All locations card always comes last; it only opens the full
                            // list, never collapses it.
                            SettingsCard {
                                SettingsItem(
                                    IconCatalog.globe,
                                    text(context, "tz.allLocations"),
                                    testKey = "timezone.allLocations",
                                    onClick = { searchActive = true },
                                )
                            }
                        }
                    }
                } else {
                    // Zones whose search text matches the query; with a blank query (expanded
                    // mode) every zone passes. A zone with no search text is matched against "".
                    val filteredZones = zones.filter {
                        trimmedQuery.isBlank() || TimeZoneUtils.matchesQuery(searchTexts[it.id] ?: "", trimmedQuery)
                    }
                    // Each match is mapped to its representative, so a hit on a hidden zone or an
                    // alias still shows the listed row; repeated ids collapse into one.
                    val filteredZoneIds = filteredZones.map { resolveZoneId(knownIds, aliases, representatives, it.id) }.toSet()
                    // Rows are drawn from sortedZones, in its order.
                    val filteredAllZones = sortedZones.filter { it.id in filteredZoneIds }
                    // Shown only while collapsed, with a non-empty query that matches the fixed AoE
                    // search text. Expanded mode never shows the AoE row.
                    val showAoe = !searchActive && trimmedQuery.isNotEmpty() &&
                        TimeZoneUtils.matchesQuery("AoE Anywhere on Earth 地球上任何地方", trimmedQuery)
                    if (showAoe) {
                        item { SettingsCard { aoeOption() } }
                    }
                    // The key is the zone id.
                    itemsIndexed(filteredAllZones, key = { _, zone -> zone.id }) { index, zone ->
                        // Only the first and last rows of the list get rounded corners; under the
                        // AoE card the first row keeps its top square.
                        val top = if (index == 0 && !showAoe) 14.dp else 0.dp
                        val bottom = if (index == filteredAllZones.lastIndex) 14.dp else 0.dp
                        Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(top, top, bottom, bottom)).background(AppColors.card)) {
                            location(zone)
                        }
                    }
                    // A query that matches only the AoE text shows the AoE row by itself, without
                    // the no-results row.
                    if (filteredAllZones.isEmpty() && !showAoe) {
                        item {
                            Text(
                                if (isChinese) "没有搜索结果" else "No results",
                                Modifier.padding(16.dp),
                                color = AppColors.textSecondary,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * One picker row: a flag (or the globe icon when flag is null), title, optional subtitle, an
 * optional offset and a check icon, then a divider indented past the flag.
 */
@Composable
private fun ZoneOption(
    title: String,
    subtitle: String?,
    offset: String,
    selected: Boolean,
    flag: String?,
    testTag: String = "",
    onClick: () -> Unit,
) {
    Column {
        Row(
            Modifier.fillMaxWidth().testTag(testTag).semantics { this.selected = selected }
                .clickable(onClick = onClick).heightIn(min = 56.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.width(32.dp), contentAlignment = Alignment.Center) {
                if (flag != null) {
                    Text(flag, fontSize = 25.sp)
                } else {
                    Icon(IconCatalog.globe, null, Modifier.size(21.dp), tint = AppColors.textTertiary)
                }
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(title, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                // A null or blank subtitle adds no second line; location always passes null.
                if (!subtitle.isNullOrBlank()) {
                    Text(subtitle, color = AppColors.textSecondary, fontSize = 12.sp)
                }
            }
            // An empty offset hides the label. utcOffsetLabel never returns an empty string, so
            // rows built by location always show one.
            if (offset.isNotEmpty()) {
                // Tabular figures keep the offsets aligned
                Text(offset, color = AppColors.textSecondary, fontSize = 12.sp, style = TextStyle(fontFeatureSettings = "tnum"))
            }
            // The check icon is always laid out at 14 and only its colour depends on selected, so
            // the row keeps the same shape when the selection moves.
            Icon(IconCatalog.checkmark, null, Modifier.size(14.dp), tint = if (selected) AppColors.accent else Color.Transparent)
        }
        // 60 equals the 16 of horizontal padding, the 32 flag box and the 12 of spacing above.
        SettingsDivider(60)
    }
}

private fun utcOffsetLabel(now: Instant, zoneId: String): String {
    // ZoneId.of throws for ids the platform does not know. Ids from the zones list either passed
    // ZoneId.of during parsing or came from getAvailableZoneIds; a stored id may not.
    val id = ZoneId.of(zoneId).rules.getOffset(now).id
    // A zero offset has the id "Z", so it is written out. Example: "Z" gives "UTC+00:00", and an
    // id of "+05:30" gives "UTC+05:30".
    return "UTC" + if (id == "Z") "+00:00" else id
}

/**
 * Aliases are resolved before the representatives lookup because that map is keyed by catalog ids.
 * When an id has no representative, the resolved id is returned as it is.
 */
private fun resolveZoneId(knownIds: Set<String>, aliases: Map<String, String>, representatives: Map<String, String>, zoneId: String): String {
    val resolved = resolveAlias(knownIds, aliases, zoneId)
    return representatives[resolved] ?: resolved
}

// Follows the alias chain until a known zone is reached; UTC aliases collapse to Etc/UTC
private fun resolveAlias(knownIds: Set<String>, aliases: Map<String, String>, zoneId: String): String {
    val utcAliases = TimeZoneUtils.getUtcAliases()
    if (utcAliases.contains(zoneId)) return "Etc/UTC"
    if (zoneId in knownIds) return zoneId
    // The visited set stops the walk when an alias chain loops back on itself. Example: with A→B
    // and B→A and neither known, the loop steps to B, then back to A, fails to add A a second time
    // and returns A.
    val visited = LinkedHashSet<String>()
    var id = zoneId
    while (visited.add(id)) {
        val next = aliases[id] ?: break
        id = next
        if (next in knownIds) break
    }
    // The id where the walk stopped is checked again, so a chain that ends on a UTC alias still
    // becomes Etc/UTC. An id that is neither known nor an alias comes back unchanged.
    return if (!utcAliases.contains(id)) id else "Etc/UTC"
}

private fun cityName(locale: Locale, item: ZoneItem): String = ZoneNames.cityName(item.id, locale)

private fun compareZones(collator: Collator, locale: Locale, first: ZoneItem, second: ZoneItem): Int {
    // A zero country comparison lets the city names decide the order.
    val countryComparison = collator.compare(first.countryName, second.countryName)
    return if (countryComparison != 0) countryComparison
    else collator.compare(ZoneNames.cityName(first.id, locale), ZoneNames.cityName(second.id, locale))
}
