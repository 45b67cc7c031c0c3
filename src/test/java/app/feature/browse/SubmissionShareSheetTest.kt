package app.feature.browse

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.bellavo.app.MainActivity
import com.bellavo.app.StubFeedStart
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class SubmissionShareSheetTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /** Before each launch: the stub feed, a fresh WorkManager, default settings. */
    private val feed = StubFeedStart()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(feed).around(compose)

    private fun exists(tag: String? = null, text: String? = null) =
        compose.onAllNodes(if (tag != null) hasTestTag(tag) else hasText(text!!, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** The detail's clock ticks every second: frames are stepped by hand; rendering and saving run on IO threads. */
    private fun stepUntil(check: () -> Boolean) {
        compose.mainClock.autoAdvance = false
        for (i in 0 until 300) {
            compose.mainClock.advanceTimeByFrame()
            if (check()) return
            Thread.sleep(50)
        }
        check(check()) { "timed out" }
    }

    /** Opens DBCONF 2027 from Discover and its share sheet from the detail's header. */
    private fun openShareSheet() {
        compose.waitUntil(10_000) { exists(tag = "navigation.Discover") }
        compose.waitUntil(10_000) { exists(tag = "submission.card.DBCONF#dbconf27") }
        compose.onNodeWithTag("submission.card.DBCONF#dbconf27").performClick()
        stepUntil { exists(tag = "detail.countdown") }
        compose.onNodeWithContentDescription("Share").performClick()
        stepUntil { exists(tag = "share.preview") }
    }

    @Test
    fun shareSendsTheCardAsAPngThroughTheAppsFileProvider() {
        openShareSheet()
        compose.onNodeWithTag("share.send").performClick()
        val activity = shadowOf(compose.activity)
        stepUntil { activity.peekNextStartedActivity() != null }
        val chooser = activity.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.bellavo.app.sharefiles", stream.authority)
        assertTrue(File(compose.activity.cacheDir, "shared").listFiles()!!.any { it.name.startsWith("submission-") && it.length() > 0 })
    }

    @Test
    fun saveToPhotosWritesThePosterPngIntoPicturesBellaVo() {
        Robolectric.buildContentProvider(MediaStoreStub::class.java).create(MediaStore.AUTHORITY)
        openShareSheet()
        compose.onNodeWithTag("share.save").performClick()
        stepUntil { exists(text = "Saved") }
        val album = File(Environment.getExternalStorageDirectory(), "${Environment.DIRECTORY_PICTURES}/BellaVo")
        val poster = album.listFiles()!!.single()
        assertTrue(poster.name, poster.name.startsWith("BellaVo-DBCONF-2027-") && poster.name.endsWith(".png"))
        // The PNG signature.
        assertEquals(listOf(0x89, 0x50, 0x4E, 0x47), poster.readBytes().take(4).map { it.toInt() and 0xFF })
    }
}

/** MediaStore's images table, as far as PosterSaver uses it: a row is a file under its RELATIVE_PATH on external storage. */
class MediaStoreStub : ContentProvider() {
    private val files = mutableMapOf<Uri, File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val file = File(Environment.getExternalStorageDirectory(), values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        val row = ContentUris.withAppendedId(uri, files.size + 1L)
        files[row] = file
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(row) {
            file.parentFile!!.mkdirs()
            FileOutputStream(file)
        }
        return row
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = if (uri in files) 1 else 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = if (files.remove(uri)?.delete() == true) 1 else 0

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null
}
