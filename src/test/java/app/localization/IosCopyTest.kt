/*
 * Checks the key-based string lookup. text and quantityText map dotted keys to English strings,
 * fill format arguments in order and return an unknown key unchanged. composeText and
 * composeQuantityText give the same results inside a composition. A separate test pins the named
 * ids in ResourceIds to fixed string resource ids.
 */
package app.localization

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.resources.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IosCopyTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun textAndQuantityTextResolveKeys() {
        assertEquals("Cancel", text(context, "common.cancel"))
        assertEquals("no.such.key", text(context, "no.such.key"))
        // Both arguments are inserted as given, so the fullwidth colon in the time survives, with
        // a bullet between time and zone.
        assertEquals("Countdown as of 2026.01.02 09：00\u2022UTC",
            text(context, "share.generatedAt", "2026.01.02 09：00", "UTC"))
        // The count picks the plural form: 1 gives "1 day" and 2 gives "2 days".
        assertEquals("1 day", quantityText(context, "widget.daysCount", 1))
        assertEquals("2 days", quantityText(context, "widget.daysCount", 2))
    }

    @Test
    fun namedStringsKeepTheAppsIds() {
        // the first and last named strings in code-point order take the lowest and highest pinned id
        assertEquals(ResourceIds.string_7f110073, ResourceIds.action_configureReminder)
        assertEquals(ResourceIds.string_7f11042c, ResourceIds.widget_waitingDates)
        assertEquals("Set reminder", context.getString(ResourceIds.string_7f110073))
    }

    @Test
    fun composablesResolveInAComposition() {
        var shown = emptyList<String>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            shown = listOf(composeText("common.done"), composeText("no.such.key"),
                composeQuantityText("widget.daysCount", 1), composeQuantityText("common.ok", 2))
        }
        // Idling the main looper runs the composition, so shown is filled before the assertion
        // reads it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Done", "no.such.key", "1 day", "OK"), shown)
    }
}
