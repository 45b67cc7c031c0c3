/*
 * Shows a share sheet for one submission. It builds the share data once per input set and draws a
 * preview of the card in the chosen style. Share and Save to Photos both go through `run`. A save
 * may first pass through a storage-permission prompt, which parks the request in `waitingRequest`
 * until the launcher answers. `save` then works in a coroutine and ends in either a status line or
 * `failedSave`, which raises a retry dialog. A refused permission raises a dialog that leads to
 * the app's settings page. All of this is plain remembered state inside the composable.
 */
package app.feature.browse

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.localization.composeText
import app.poster.PosterSaver
import app.preferences.AppPreferences
import domain.SubmissionProjection
import kotlinx.coroutines.launch
import java.time.ZoneId

/**
 * The edition's share sheet (SubmissionShareSheet.kt; its Compose-compiled texts are
 * SubmissionShareLambda1-5): a preview of the card in the chosen style, Share (the card as a PNG,
 * or the text when the card can't be drawn) and Save to Photos, with a retry when saving fails and
 * a way to the app's settings when photo access is refused.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubmissionShareSheet(
    submission: SubmissionProjection,
    zone: ZoneId,
    zh: Boolean,
    preferences: AppPreferences,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Recomputed only when submission, zone, zh or preferences change; the context is used but is
    // not a key, so a new context alone does not rebuild the data.
    val data = remember(submission, zone, zh, preferences) {
        buildShareText(context, buildShareData(submission, zone, zh, preferences))
    }
    // Saveable, so the chosen style survives recreation; it starts at Light.
    var style by rememberSaveable { mutableStateOf(ThemeMode.Light) }
    // Null when the card can't be drawn: Share then sends the text alone.
    val preview = remember(data, style) { runCatching { renderCard(data, style, 1f).asImageBitmap() }.getOrNull() }
    // Holds the request whose save failed; while non-null, the retry dialog below is shown.
    var failedSave by remember { mutableStateOf<PosterSaveRequest?>(null) }
    var status by remember { mutableStateOf<String?>(null) }
    var permissionRefused by remember { mutableStateOf(false) }
    // Read during composition, so that `save`, which runs in a coroutine, can use the resolved
    // strings.
    val savedText = composeText("share.saved")
    val savingText = composeText("share.saving")

    // Shows the saving text at once, then renders the card anew from the request instead of
    // reusing the preview. `runCatching` turns any exception into null, so a thrown error and a
    // null uri both clear the status and store the request for the retry dialog.
    fun save(request: PosterSaveRequest) {
        status = savingText
        scope.launch {
            // The card is rendered from the request's own data and style, so a save can succeed
            // even when the preview failed to render.
            val uri = runCatching { PosterSaver.save(context, renderCard(request.data, request.style), request.data.title) }.getOrNull()
            if (uri != null) {
                status = savedText
            } else {
                status = null
                failedSave = request
            }
        }
    }

    // Carries the pending save across the permission prompt; the launcher callback reads it and
    // clears it before acting.
    var waitingRequest by remember { mutableStateOf<PosterSaveRequest?>(null) }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val request = waitingRequest
        waitingRequest = null
        // Only a grant with a waiting request goes on to save. A denial, or a grant with no
        // request waiting, sets `permissionRefused` and shows the settings dialog.
        if (granted && request != null) save(request) else permissionRefused = true
    }

    // Single entry point for the sheet's buttons and for the settings dialog's confirm button.
    fun run(action: PosterAction) {
        when (action) {
            // `textOnly` is true exactly when the preview for the current data and style failed to
            // render.
            PosterAction.Share -> scope.launch { shareCard(context, data, style, textOnly = preview == null) }
            PosterAction.Save -> {
                // The request captures data and style now, so changing the style later does not
                // alter a pending save or a retry.
                val request = PosterSaveRequest(data, style)
                // Android 9 and older write to public storage, which needs the write permission.
                if (PosterSaver.needsLegacyStorage() &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    waitingRequest = request
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    save(request)
                }
            }
            // Opens this app's details page in system settings; `FLAG_ACTIVITY_NEW_TASK` lets
            // `startActivity` work from a context that is not an Activity.
            PosterAction.Permission -> context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
    }

    // Dismissing the sheet, or tapping Done, only calls `onDismiss`; the caller decides whether
    // the sheet stays in composition.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Row(Modifier.fillMaxWidth()) {
                Text(composeText("share.title"), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.weight(1f))
                TextButton(onClick = onDismiss) { Text(composeText("common.done")) }
            }
            // With no preview, a failure notice takes its place, and Share falls back to text.
            if (preview != null) {
                Image(preview, contentDescription = data.title, modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp).testTag("share.preview"))
            } else {
                Text(composeText("share.renderFailed"), fontSize = 13.sp)
            }
            Text(composeText("share.appearance"), fontSize = 13.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One chip per ThemeMode entry; every mode other than Dark gets the light label.
                // Picking a chip changes `style`, which re-keys the preview.
                ThemeMode.entries.forEach { mode ->
                    FilterChip(
                        selected = style == mode,
                        onClick = { style = mode },
                        label = { Text(composeText(if (mode == ThemeMode.Dark) "share.style.dark" else "share.style.light")) },
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { run(PosterAction.Share) }, modifier = Modifier.testTag("share.send")) {
                    Text(composeText("share.title"))
                }
                OutlinedButton(onClick = { run(PosterAction.Save) }, modifier = Modifier.testTag("share.save")) {
                    Text(composeText("share.saveToPhotos"))
                }
            }
            // Shows the saving text, then the saved text; it is hidden after a failure, because
            // `save` resets the status to null.
            status?.let { Text(it, Modifier.testTag("share.status"), fontSize = 13.sp) }
        }
    }
    // Drawn outside the sheet's content. Retry clears `failedSave` first, then saves the same
    // request again.
    failedSave?.let { request ->
        AlertDialog(
            onDismissRequest = { failedSave = null },
            title = { Text(composeText("share.saveFailed")) },
            text = { Text(composeText("share.saveError")) },
            confirmButton = {
                TextButton(onClick = {
                    failedSave = null
                    save(request)
                }) { Text(composeText("share.retry")) }
            },
            dismissButton = { TextButton(onClick = { failedSave = null }) { Text(composeText("common.ok")) } },
        )
    }
    // Confirming closes this dialog and routes through `run` to the app's settings page.
    if (permissionRefused) {
        AlertDialog(
            onDismissRequest = { permissionRefused = false },
            text = { Text(composeText("share.photoPermission")) },
            confirmButton = {
                TextButton(onClick = {
                    permissionRefused = false
                    run(PosterAction.Permission)
                }) { Text(composeText("calendarImport.openSettings")) }
            },
            dismissButton = { TextButton(onClick = { permissionRefused = false }) { Text(composeText("common.ok")) } },
        )
    }
}
