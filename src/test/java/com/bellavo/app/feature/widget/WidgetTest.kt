/*
 * Renders the app widget from a stored snapshot and checks its texts and tap intents under
 * Robolectric. Each test writes a catalogue through WidgetSnapshotStore.updateFromBundles first,
 * because render reads only the stored snapshot, and a later write replaces what earlier renders
 * saw. render composes RemoteViews and inflates them into a view tree. views and texts flatten
 * that tree into strings, and tap recovers the Intent behind a click.
 */
package com.bellavo.app.feature.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.compose
import androidx.test.core.app.ApplicationProvider
import app.conferences.ConferenceEntity
import app.conferences.ConferenceInstanceEntity
import app.conferences.ConferenceWithInstances
import app.conferences.DeadlineEventEntity
import app.conferences.InstanceWithEvents
import app.preferences.AppPreferences
import app.preferences.RankingSystem
import app.preferences.ThemeMode
import app.preferences.ZoneChoice
import app.widget.WidgetSize
import app.galverex.WidgetSnapshotStore as MirrorStore
import java.io.File
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit makes a new instance for each test, so each test measures all its deadlines from one
     * moment.
     */
    private val now = Instant.now()
    private val prefs = AppPreferences(
        "en", emptyList(), ZoneChoice.NamedZone("UTC"), RankingSystem.CCF, emptyList(), 10, 0, null, 30, 1,
        emptyList(), true, true, "all", true, true, true, emptyList(), RankingSystem.CCF, false, "both", null,
        ThemeMode.Light, null, null, null, null,
    )

    private fun conference(title: String, followed: Boolean, vararg deadlines: Pair<String, Long>): ConferenceWithInstances {
        val uid = "$title-2026"
        // A deadline lands days × 86,400 + 3,600 s after now: 2 days gives now + 176,400 s, an
        // hour past the whole-day mark.
        val events = deadlines.map { (kind, days) ->
            DeadlineEventEntity(
                "$uid-$kind", uid, kind, now.epochSecond + days * 86_400 + 3_600, null, false, emptyList(), 600, false,
                0, 0, emptyList(), "$uid-$kind", null, null, null, null, "notScheduled", true, emptyList(), null, false,
                false, null,
            )
        }
        // The instance and the conference both take followed, so one flag marks the whole bundle;
        // the event ids "<uid>-<kind>" are what milestone deep links carry.
        val instance = ConferenceInstanceEntity(
            uid, title, 2026, uid, "", "UTC", "", "", null, null, "[]", followed, null, null, "[]", true,
        )
        val entity = ConferenceEntity(title, title, "", "A", null, null, null, followed, null, false, null, "[]", "[]")
        return ConferenceWithInstances(entity, listOf(InstanceWithEvents(instance, events)))
    }

    /**
     * Followed CVPR and ICML give the four snapshot items the first test expects; AAAI has the
     * nearest deadline but is unfollowed and must stay out.
     */
    private val catalogue = listOf(
        conference("AAAI", false, "fullPaper" to 1L),
        conference("CVPR", true, "fullPaper" to 5L),
        conference("ICML", true, "abstract" to 2L, "fullPaper" to 10L, "cameraReady" to 40L),
    )

    // A placed widget of this size, drawn from the stored snapshot and applied to a view.
    private fun render(size: WidgetSize): View = runBlocking {
        val views = BellaVoWidget(size).compose(context, size = DpSize(size.width.dp, size.height.dp))
        views.apply(context, FrameLayout(context))
    }

    /**
     * Pre-order walk: the view itself, then each child's subtree in index order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> = views(view).mapNotNull {
        when (it) {
            is TextView -> it.text.toString()
            is ImageView -> it.contentDescription?.toString()
            else -> null
        }
    }

    // The intent behind the nearest clickable ancestor of the first text that matches.
    private fun tap(root: View, matches: (String) -> Boolean): Intent {
        var view: View? = views(root).first { it is TextView && matches(it.text.toString()) }
        // RemoteViews keep a click's PendingIntent as a tag under the framework id
        // pending_intent_tag, looked up by name because android.R does not expose it.
        val tag = Resources.getSystem().getIdentifier("pending_intent_tag", "id", "android")
        // The click may sit on an enclosing container rather than on the text, so the walk climbs
        // parents; view!! throws if none has one.
        while (view != null && view.getTag(tag) == null) view = view.parent as? View
        return shadowOf(view!!.getTag(tag) as PendingIntent).savedIntent
    }

    @Test
    fun catalogueChangeWritesSnapshotAndEachKindRendersIt() {
        WidgetSnapshotStore(context).updateFromBundles(catalogue, prefs)
        assertEquals(4, WidgetSnapshotStore(context).loadSnapshot().items.size)

        // ICML's abstract, two days out, is the nearest followed deadline, ahead of CVPR's five
        // days.
        val countdown = texts(render(WidgetSize.CountdownSmall))
        assertTrue(countdown.toString(), countdown.containsAll(listOf("ICML 2026", "2 days", "Abstract")))

        val timeline = texts(render(WidgetSize.SingleMedium))
        assertTrue(timeline.toString(), timeline.any { it.startsWith("Full paper · ") })
        assertTrue(timeline.toString(), timeline.containsAll(listOf("ICML 2026", "1 later")))
        assertTrue(timeline.toString(), "CVPR 2026" !in timeline)

        val summary = texts(render(WidgetSize.SummaryMedium))
        // Summary titles are ordered by nearest deadline: ICML (2 days) before CVPR (5 days).
        assertEquals(listOf("ICML 2026", "CVPR 2026"), summary.filter { it.endsWith(" 2026") })
    }

    @Test
    fun emptyStateOpensScheduleAndMilestoneRowOpensItsDetail() {
        // Only unfollowed AAAI is written, so the summary shows its empty state.
        WidgetSnapshotStore(context).updateFromBundles(catalogue.take(1), prefs)
        val empty = render(WidgetSize.SummaryMedium)
        val schedule = tap(empty) { it == "No followed conferences" }
        assertEquals("bellavo://schedule", schedule.dataString)
        assertEquals("Schedule", schedule.getStringExtra("rootTab"))
        assertEquals("com.bellavo.app.MainActivity", schedule.component?.className)

        WidgetSnapshotStore(context).updateFromBundles(catalogue, prefs)
        val row = tap(render(WidgetSize.SingleMedium)) { it.startsWith("Full paper · ") }
        // The path ends in conference()'s event id: uid ICML-2026 plus -fullPaper.
        assertEquals("bellavo://milestone/ICML-2026-fullPaper", row.dataString)
        assertEquals("ICML", row.getStringExtra("conferenceTitle"))
        assertEquals("ICML-2026", row.getStringExtra("editionUid"))
    }

    @Test
    fun savedSnapshotIsMirroredAndAnUnreadableMirrorReadsAsEmpty() {
        WidgetSnapshotStore(context).updateFromBundles(catalogue, prefs)
        // Saving also writes a mirror, which MirrorStore reads back equal to the main snapshot.
        assertEquals(WidgetSnapshotStore(context).loadSnapshot(), MirrorStore.INSTANCE.read(context))
        // Truncated JSON in the mirror file must read as a snapshot with no items rather than
        // throw.
        File(context.noBackupFilesDir, "xiaomi_widget_snapshot_v1.json").writeText("{")
        assertEquals(emptyList<Any>(), MirrorStore.INSTANCE.read(context).items)
    }
}
