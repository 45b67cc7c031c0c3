/*
 * Bundles every input a conference save needs into one object that can be passed as a plain () ->
 * Unit callback. Calling it forwards everything to saveConferencePublic. It keeps the state
 * holders themselves, not snapshots of their values.
 */
package app.feature.followed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.conferences.ConferenceWithInstances
import app.conferences.DisplayField
import app.feed.CatalogueRepository
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope

internal class SaveAction(
    private val scope: CoroutineScope,
    private val saving: MutableState<Boolean>,
    private val sheetVisible: MutableState<Boolean>,
    private val conference: ConferenceWithInstances,
    private val fields: State<List<DisplayField>>,
    private val fieldSet: MutableState<Set<String>>,
    private val zoneId: ZoneId,
    private val repository: CatalogueRepository,
    private val makePublic: Boolean,
    private val onSaved: (() -> Unit),
    private val onDismissed: (() -> Unit)
) : Function0<Unit> {

    /**
     * invoke and save do the same thing; invoke is what lets callers treat this object as a
     * lambda.
     */
    override operator fun invoke() {
        save()
    }

    fun save() {
        // The argument order differs from the constructor's: zoneId and makePublic come first
        // here.
        saveConferencePublic(zoneId, makePublic, scope, saving, sheetVisible, conference, fields, fieldSet, repository, onSaved, onDismissed)
    }
}
