/*
 * Collects the dates, context, launcher, coroutine scope and a set of Compose state holders into
 * one object, so a parameterless callback can open the export preview. Calling invoke or
 * invokeExportPreview passes every captured value to openExportPreview unchanged and in
 * constructor order. The state holders are passed as the same objects the caller supplied, not
 * copies, so openExportPreview works on the caller's own state.
 */
package app.feature.browse

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

class ExportPreviewReference(
    private val startDate: LocalDate,
    private val endDate: LocalDate,
    private val context: Context,
    private val exportLauncher: ManagedActivityResultLauncher<Any?, Any?>,
    private val dialogState: MutableState<Any?>,
    private val formatState: MutableState<Any?>,
    private val fromState: MutableState<Any?>,
    private val toState: MutableState<Any?>,
    private val busyState: MutableState<Any?>,
    private val stepState: MutableIntState,
    private val errorState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val statusState: MutableState<Any?>,
    private val modeState: MutableState<Any?>,
    private val pathState: MutableState<Any?>,
    private val urlState: MutableState<Any?>,
    private val countState: MutableState<Any?>,
    private val flagState: MutableState<Any?>,
) : () -> Unit {
    fun invokeExportPreview() {
        openExportPreview(startDate, endDate, context, exportLauncher, dialogState, formatState, fromState, toState, busyState, stepState, errorState, resultState, scope, statusState, modeState, pathState, urlState, countState, flagState)
    }

    /**
     * Implementing () -> Unit lets an instance be handed wherever a no-argument handler is
     * expected.
     */
    override fun invoke() {
        invokeExportPreview()
    }
}
