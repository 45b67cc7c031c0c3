/*
 * Builds a conference add or edit sheet. A toolbar with cancel and save actions sits above a
 * scrolling column of three carded sections: basic details, milestones and conference info. The
 * constructor's state holders are owned by the caller and passed by reference to the actions and
 * to each section's content class, so they all work on the same conference form and editor state.
 * Save is enabled only when all of these hold: no editor is open, the location name is not blank,
 * there is an existing series or at least one series key, and the year does not already exist.
 * Content must be called from a ColumnScope because the inner column uses weight.
 */
package app.feature.followed

import app.core.designsystem.CardSurface
import app.feed.CatalogueRepository
import app.localization.composeText
import app.conferences.ConferenceWithInstances
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Creates no Compose state of its own. Every holder comes from the caller, and the ones passed to
 * actions and sections are shared by reference, so the caller sees what they write.
 */
internal class SheetContent(
    private val isEditing: Boolean,
    private val onDismiss: () -> Unit,
    private val conference: MutableState<ConferenceForm>,
    private val zoneId: ZoneId,
    private val existingSeries: ConferenceWithInstances?,
    private val dates: State<List<LocalDate>>,
    private val isChinese: Boolean,
    private val coroutineScope: CoroutineScope,
    private val catalogue: CatalogueRepository,
    private val onSave: () -> Unit,
    private val seriesKeys: Set<String>,
    private val yearExists: Boolean,
    private val editorState: MutableState<Int?>,
    private val draftState: MutableState<ConferenceDraft?>,
    private val fieldState: MutableState<ConferenceFieldMeta>,
    private val placeState: MutableState<PlaceMatch>,
    private val datesState: State<List<LocalDate>>,
    private val fullNameState: MutableState<String>,
    private val conferenceName: String,
    private val listState: MutableState<Int?>,
    private val startFormatter: DateTimeFormatter,
    private val endFormatter: DateTimeFormatter,
    private val milestoneState: MutableState<Int?>,
    private val venueState: MutableState<String?>,
) {
    @Composable
    fun ColumnScope.Content() {
        // Takes 94% of the available width. The toolbar is placed outside the scrolling column, so
        // it does not scroll with the sections.
        Column(
            modifier = Modifier.fillMaxWidth(0.94f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The final argument decides whether save is enabled. For example, if an editor is
            // open, the location is blank, or yearExists is true, it is false whatever the other
            // checks give.
            renderSheetToolbar(
                composeText("addConf.title"),
                composeText("addConf.cancel"),
                remember(isEditing, onDismiss) {
                    // Kept across recompositions and rebuilt only when isEditing or onDismiss
                    // changes.
                    DismissAction(isEditing, onDismiss, editorState, draftState)
                },
                composeText("addConf.save"),
                remember(conference, zoneId, existingSeries, dates, isChinese, coroutineScope, catalogue, onDismiss, onSave) {
                    // Kept across recompositions and rebuilt whenever any of the listed keys
                    // changes.
                    SaveAction(zoneId, isChinese, coroutineScope, editorState, conference, existingSeries, dates, fieldState, catalogue, onDismiss, onSave)
                },
                !isEditorOpen(editorState) &&
                        !conference.value.locationName.isBlank() &&
                        (existingSeries != null || seriesKeys.isNotEmpty()) &&
                        !yearExists
            )
            // weight(1f) gives this column the height left below the toolbar. imePadding keeps the
            // fields clear of the on-screen keyboard.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp)
                    .padding(top = 16.dp, bottom = 24.dp)
                    .imePadding(),
                verticalArrangement = Arrangement.spacedBy(22.dp),
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    MxSectionHeader(
                        label = (if (existingSeries != null) {
                            if (isChinese) {
                                "为已有会议新增届次"
                            } else {
                                "Existing series"
                            }
                        } else {
                            composeText("addConf.basic")
                        })
                    )
                    CardSurface {
                        // placeState, datesState, fullNameState and seriesKeys go only to this
                        // section. The conference and editorState holders are also shared with the
                        // other sections and the save action.
                        AddCustomConferenceSheetContent(
                            conference = conference,
                            isChinese = isChinese,
                            existingSeries = existingSeries,
                            editorState = editorState,
                            placeState = placeState,
                            datesState = datesState,
                            seriesKeys = seriesKeys,
                            fullNameState = fullNameState
                        ).Content()
                    }
                    // Appears under the same yearExists condition that disables save, so the user
                    // can see why saving is blocked.
                    if (yearExists) {
                        Text(
                            text = if (isChinese) {
                                "该会议的这一届次已存在。"
                            } else {
                                "This conference year already exists."
                            },
                            modifier = Modifier.padding(horizontal = 4.dp),
                            fontSize = 13.sp,
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                }
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    MxSectionHeader(
                        label = composeText("addConf.milestones")
                    )
                    CardSurface {
                        // Gets the same editorState that the save condition checks through
                        // isEditorOpen, along with the shared conference form.
                        DateListContent(
                            conference = conference,
                            conferenceName = conferenceName,
                            editorState = editorState,
                            listState = listState,
                            startFormatter = startFormatter,
                            endFormatter = endFormatter,
                            milestoneState = milestoneState
                        ).renderContent()
                    }
                }
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    MxSectionHeader(
                        label = composeText("detail.conferenceInfo")
                    )
                    CardSurface {
                        // Uses the same startFormatter as the milestone list. venueState is passed
                        // to this section only.
                        ConferenceFieldsContent(
                            conference = conference,
                            zoneId = zoneId,
                            startFormatter = startFormatter,
                            editorState = editorState,
                            venueState = venueState
                        ).renderFields()
                    }
                }
            }
        }
    }
}
