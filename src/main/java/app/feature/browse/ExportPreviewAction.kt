/*
 * Packages everything openExportPreview needs into a no-argument function object, so a click
 * handler can start the export preview for the start-to-end range. The context, a launcher taking
 * String input and returning a nullable Uri, a coroutine scope, an int state and thirteen generic
 * state holders are kept as fields and passed through untouched.
 */
package app.feature.browse

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate

internal class ExportPreviewAction(
    private val start: LocalDate,
    private val end: LocalDate,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<String, Uri?>,
    private val state1: MutableState<Any?>,
    private val state2: MutableState<Any?>,
    private val state3: MutableState<Any?>,
    private val state4: MutableState<Any?>,
    private val state5: MutableState<Any?>,
    private val intState: MutableIntState,
    private val state6: MutableState<Any?>,
    private val state7: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val state8: MutableState<Any?>,
    private val state9: MutableState<Any?>,
    private val state10: MutableState<Any?>,
    private val state11: MutableState<Any?>,
    private val state12: MutableState<Any?>,
    private val state13: MutableState<Any?>
) : ()->Unit {
    override fun invoke() {
        // Arguments are positional and must keep this order, with intState and scope placed
        // between state holders. Because the thirteen states share one type, swapping two of them
        // still compiles but hands each state to the wrong parameter.
        openExportPreview(
            start,
            end,
            context,
            launcher,
            state1,
            state2,
            state3,
            state4,
            state5,
            intState,
            state6,
            state7,
            scope,
            state8,
            state9,
            state10,
            state11,
            state12,
            state13
        )
    }
}
