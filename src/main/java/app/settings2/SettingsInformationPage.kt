package app.settings2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.core.designsystem.AppColors
import app.core.designsystem.BellaVoColors
import app.core.designsystem.IconCatalog
import app.core.designsystem.toggle
import app.feature.browse.isChineseLocale
import app.localization.text
import app.preferences.AppPreferences
import java.time.Instant

// The information pages under settings: about, help and its topics, privacy, licenses and
// feedback. The visible page is a string kept in a state value. The composables here branch on
// that string, and handleBack moves it back up.

/**
 * Opens url in whichever activity handles ACTION_VIEW. A throw from startActivity is caught and
 * dropped, for example when no app can handle the link. Callers get no error and the tap simply
 * has no effect.
 */
private fun openUrl(context: Context, url: String) {
    runCatching { context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url))) }
}

// Nested help pages return to the help index; every other page returns to "about", and leaving
// "about" closes the screen.
private fun handleBack(onBack: () -> Unit, state: MutableState<String>) {
    val target = if (state.value.startsWith("help.")) {
        "help"
    } else {
        // Leaving "about" calls onBack and still writes "about", so the page state is unchanged if
        // the screen stays on display.
        if (state.value == "about") onBack()
        "about"
    }
    state.value = target
}

/**
 * Top-level information screen (SettingsInformationPage in the trace; SettingsScreen calls it
 * SettingsPage). page only sets the first page shown; navigation after that changes the page
 * state, not this argument. Back from the title bar goes through handleBack, which walks the page
 * string up before closing.
 */
@Composable
fun SettingsPage(page: String, padding: PaddingValues, preferences: AppPreferences?, onBack: () -> Unit) {
    // The locale flag picks the hard-coded Chinese or English strings here and which privacy asset
    // is read.
    val chinese = isChineseLocale()
    val context = LocalContext.current
    // The page state starts at the page argument.
    val pageState = rememberSaveable { mutableStateOf(page) }
    BackHandler { handleBack(onBack, pageState) }
    val current = pageState.value
    // Title for the current page, matched on the same values as the content below. "licenses" and
    // any unmatched value use hard-coded English/Chinese pairs instead of localized keys. The
    // license pair must stay the same as the row label in the Information section.
    val title = when {
        current == "about" -> text(context, "settings.about")
        current == "privacy" -> text(context, "settings.privacy")
        current == "licenses" -> if (chinese) "字体许可" else "Font License"
        current == "help" -> text(context, "settings.help")
        current == "feedback" -> text(context, "settings.feedback")
        // Topic titles use the same "settings.help." … ".title" key pattern as the rows of the
        // help index, so both resolve to the same strings.
        current.startsWith("help.") -> text(context, "settings.help." + current.substringAfter('.') + ".title")
        // Any page value not matched above gets the Data Sources title.
        else -> if (chinese) "数据来源" else "Data Sources"
    }
    // The title bar's back button runs the same handleBack path as the back handler above.
    SettingsPage(title, padding, { handleBack(onBack, pageState) }) {
        // Content follows the same page values as the title. A value that matches no branch shows
        // an empty page under the Data Sources title.
        when {
            current == "about" -> {
                Column(
                    Modifier.fillMaxWidth().padding(vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // This app's own launcher icon, loaded into a view.
                    AndroidView(
                        { c -> ImageView(c).apply { setImageDrawable(c.packageManager.getApplicationIcon(c.packageName)) } },
                        Modifier.size(88.dp).clip(RoundedCornerShape(20.dp)),
                    )
                    Text("BellaVo", color = BellaVoColors.textPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                    // This version text must match the one in the feedback diagnostics string.
                    Text(text(context, "settings.version") + " 1.0.1-beta3", color = BellaVoColors.textSecondary, fontSize = 14.sp)
                }
                // The card's only content is the update row, with its default checker and opener.
                SettingsCard { AppUpdateSettingsRow() }
                // One row that opens the app download page in the browser. It goes through openUrl,
                // so when no app can open the address the tap does nothing and shows no error.
                SettingsCard {
                    SettingsItem(
                        IconCatalog.globe,
                        text(context, "settings.getAppUpdate"),
                        "Download APK",
                        testKey = "settings.app.update",
                        onClick = { openUrl(context, "https://updates.example/download/android/") },
                    )
                }
                // Writing the state is the whole navigation. The value must match a page string
                // that this page branches on, or the page shows no content.
                SettingsSection(text(context, "settings.helpFeedback")) {
                    SettingsItem(IconCatalog.book, text(context, "settings.help"), onClick = { pageState.value = "help" })
                    SettingsItem(IconCatalog.envelope, text(context, "settings.feedback"), onClick = { pageState.value = "feedback" })
                }
                SettingsSection(text(context, "settings.about.information")) {
                    SettingsItem(IconCatalog.handRaised, text(context, "settings.privacy"), onClick = { pageState.value = "privacy" })
                    // This pair must match the title shown for "licenses".
                    SettingsItem(IconCatalog.book, if (chinese) "字体许可" else "Font License", onClick = { pageState.value = "licenses" })
                }
            }
            current == "help" -> SettingsCard {
                // One row per entry of BundleSources.sources, in the map's order. Only keys are
                // used here. A key with no localized title string still gets a row.
                for (key in BundleSources.sources.keys) {
                    // The page value "help." + key is what the title, content and topic body later
                    // match against.
                    SettingsItem(IconCatalog.bubble, text(context, "settings.help.$key.title"), onClick = { pageState.value = "help.$key" })
                }
            }
            current.startsWith("help.") -> {
                val topic = current.substringAfter('.')
                SettingsCard {
                    // These topics take their text from the source list: index 2 is Chinese, 3 is
                    // English. A topic missing from BundleSources shows as empty text. All other
                    // topics use the localized "settings.help.<topic>.body" string.
                    val body = if (topic in setOf("reminders", "widgets", "liveActivity")) {
                        BundleSources.sources[topic]?.get(if (!chinese) 3 else 2) ?: ""
                    } else {
                        text(context, "settings.help.$topic.body")
                    }
                    Text(body, Modifier.padding(16.dp), color = BellaVoColors.textPrimary, fontSize = 15.sp, lineHeight = 23.sp)
                }
                // Only the widget and live activity topics add the platform support section below
                // the topic text.
                if (current == "help.widgets" || current == "help.liveActivity") {
                    PlatformSupportSection()
                }
                // Only the updates topic lists the data sources, as rows that open links in the
                // browser (through openUrl, so an address no app can open is silently ignored).
                if (current == "help.updates") {
                    SettingsSection(if (chinese) "数据来源" else "Data Sources") {
                        SettingsItem(IconCatalog.globe, "CCF Deadlines · CC BY-SA 4.0", onClick = { openUrl(context, "https://github.com/ccfddl/ccf-deadlines") })
                        // Only this label is localized; the first row's label is the same fixed
                        // text for every locale.
                        SettingsItem(IconCatalog.globe, if (chinese) "录用统计" else "Acceptance statistics", onClick = { openUrl(context, "https://conf-stats.example/cs-conf-stats") })
                    }
                }
            }
            current == "licenses" -> {
                // Reads two UTF-8 assets and joins them with one newline, the font source text
                // first and its licence second. If either asset is missing, open throws
                // IOException out of composition. Each reader is closed on both paths.
                val licenseText = remember {
                    context.assets.open("licenses/Nunito-source.txt").bufferedReader().use { it.readText() } + "\n" +
                        context.assets.open("licenses/Nunito-OFL.txt").bufferedReader().use { it.readText() }
                }
                SettingsCard {
                    SelectionContainer {
                        Text(licenseText, Modifier.padding(16.dp), color = BellaVoColors.textPrimary, fontSize = 14.sp, lineHeight = 20.sp)
                    }
                }
            }
            current == "privacy" -> {
                // The privacy text is picked by locale: Chinese reads the zh asset, and every other
                // locale reads the en asset.
                val privacyText = remember(chinese) {
                    context.assets.open(if (chinese) "bellavo-privacy-zh.txt" else "bellavo-privacy-en.txt").bufferedReader().use { it.readText() }
                }
                SettingsCard {
                    SelectionContainer {
                        Text(privacyText, Modifier.padding(16.dp), color = BellaVoColors.textPrimary, fontSize = 14.sp, lineHeight = 20.sp)
                    }
                }
            }
            current == "feedback" -> FeedbackContent(preferences)
        }
    }
}

/**
 * Feedback form with subject and body fields, a toggle that appends diagnostics, mail and copy
 * buttons, and a status line. Subject and body start as "", the toggle starts off, and the status
 * starts as null.
 */
@Composable
private fun FeedbackContent(preferences: AppPreferences?) {
    val context = LocalContext.current
    var subject by rememberSaveable { mutableStateOf("") }
    var body by rememberSaveable { mutableStateOf("") }
    var includeDiagnostics by rememberSaveable { mutableStateOf(false) }
    // Null means there is no status to show.
    var status by remember { mutableStateOf<String?>(null) }
    // Last check is the stored sync time printed as an ISO-8601 instant in UTC. It falls back to
    // "—" when preferences is null or no sync time is stored.
    val lastCheck = preferences?.lastSyncEpochSeconds?.let { Instant.ofEpochSecond(it.toLong()).toString() } ?: "—"
    // With Android release "14" and no sync stored, this is "BellaVo: 1.0.1-beta3\nAndroid:
    // 14\nLast check: —". The version text must match the one on the about page.
    val diagnostics = "BellaVo: 1.0.1-beta3\nAndroid: " + Build.VERSION.RELEASE + "\nLast check: " + lastCheck
    // finalBody is what both mail and copy send, not the raw body. While the toggle is on, the
    // diagnostics follow a blank line: body "Hi" becomes "Hi\n\nBellaVo: 1.0.1-beta3\n…". With the
    // toggle off, it equals the body.
    val finalBody = body + if (includeDiagnostics) "\n\n" + diagnostics else ""
    SettingsCard {
        // Every edit goes straight into the state. Nothing here trims, limits or validates the text.
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            BasicTextField(
                subject,
                { subject = it },
                Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = BellaVoColors.textPrimary, fontSize = 15.sp),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                singleLine = true,
                decorationBox = { inner ->
                    // Placeholder shown while the subject field is empty. The inner field is drawn
                    // after it, so the placeholder never replaces the editable text.
                    if (subject.isEmpty()) {
                        Text(text(context, "settings.feedback.subject"), color = BellaVoColors.textTertiary, fontSize = 15.sp)
                    }
                    inner()
                },
            )
            HorizontalDivider(color = BellaVoColors.divider)
            Text(text(context, "settings.feedback.message"), color = BellaVoColors.textSecondary, fontSize = 12.sp)
            BasicTextField(
                body,
                { body = it },
                Modifier.fillMaxWidth().heightIn(min = 160.dp),
                textStyle = TextStyle(color = BellaVoColors.textPrimary, fontSize = 15.sp),
            )
        }
    }
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text(context, "settings.feedback.diagnostics"), Modifier.weight(1f), fontSize = 15.sp)
        // The toggle only flips the stored flag. finalBody and the diagnostics card pick up the
        // change on the next composition.
        toggle(includeDiagnostics, { includeDiagnostics = it })
    }
    Text(text(context, "settings.feedback.noAutomaticSend"), color = BellaVoColors.textSecondary, fontSize = 12.sp)
    // The diagnostics card previews exactly the text that finalBody appends, and only while the
    // toggle is on.
    if (includeDiagnostics) {
        SettingsCard {
            SelectionContainer {
                Text(diagnostics, Modifier.padding(16.dp), color = BellaVoColors.textSecondary, fontSize = 12.sp, fontFamily = FontFamily.Monospace)
            }
        }
    }
    SettingsSection(text(context, "settings.feedback.contact")) {
        // The address is fixed text rather than a localized string.
        SelectionContainer {
            Text("contact@app.example", Modifier.padding(16.dp), color = AppColors.textPrimary, fontSize = 14.sp)
        }
        // Both buttons are enabled from the body alone, before diagnostics are appended. Turning
        // the toggle on with an empty body does not enable them.
        val canSend = body.isNotBlank()
        // Sends through ACTION_SENDTO with a mailto URI. Subject and body travel as query
        // parameters, which Uri.encode percent-encodes, so newlines in the diagnostics
        // survive. The action passes finalBody, so what is sent includes the diagnostics when the
        // toggle is on.
        TextButton(onClick = {
            // A blank subject sends the literal "BellaVo" as the subject instead of the typed text.
            val uri = Uri.parse("mailto:support@mail.example?subject=" +
                Uri.encode(if (subject.isBlank()) "BellaVo" else subject) + "&body=" + Uri.encode(finalBody))
            // The noMail status is posted when the start fails. No status is written on the other
            // path, so any earlier status text stays.
            if (runCatching { context.startActivity(Intent("android.intent.action.SENDTO", uri)) }.isFailure) {
                status = text(context, "settings.feedback.noMail")
            }
        }, Modifier.padding(8.dp), enabled = canSend) { Text(text(context, "settings.feedback.openMail")) }
        // Puts "BellaVo\n" + subject + "\n\n" + text on the clipboard under the label "BellaVo",
        // then posts the copied status. Unlike mail, the subject goes in as typed: subject "" and
        // text "Hi" give "BellaVo\n\n\nHi". Copy uses the same finalBody as mail.
        TextButton(onClick = {
            context.getSystemService(ClipboardManager::class.java)!!
                .setPrimaryClip(ClipData.newPlainText("BellaVo", "BellaVo\n" + subject + "\n\n" + finalBody))
            status = text(context, "settings.feedback.copied")
        }, Modifier.padding(8.dp), enabled = canSend) { Text(text(context, "settings.feedback.copy")) }
    }
    // The status line stays hidden while the status holds null, its starting value. It appears
    // once a copy or a failed mail start has set it.
    status?.let { Text(it, color = BellaVoColors.textSecondary, fontSize = 12.sp) }
}
