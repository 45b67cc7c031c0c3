/*
 * Saves a bitmap as a PNG in the shared Pictures/BellaVo album and returns the Uri that indexes
 * it. save cleans up the name and runs on the IO dispatcher, then takes the MediaStore pending-row
 * path on Android 10 and later, or a direct file write plus a media scan on older versions. Both
 * paths check for cancellation between steps. On any failure they remove the partial file and any
 * index row, then rethrow.
 */
package app.poster

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume

object PosterSaver {
    /**
     * This is how long the legacy path waits for the scanner callback; on expiry it raises an
     * IOException and runs its cleanup.
     */
    private const val ScanTimeoutMillis = 20_000L

    /**
     * Covers exactly the versions that save sends to writeLegacyFile, which needs
     * WRITE_EXTERNAL_STORAGE.
     */
    fun needsLegacyStorage(): Boolean = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P

    suspend fun save(
        context: Context,
        bitmap: Bitmap,
        displayName: String,
    ): Uri? = withContext(Dispatchers.IO) {
        currentCoroutineContext().ensureActive()
        // Runs of disallowed characters become one dash, then edge dots and dashes are trimmed;
        // for example "  ..Summer sale!  " becomes "-..Summer-sale-" and then "Summer-sale". Input
        // with no letters or digits falls back to "poster".
        val safeName = displayName
            .replace(Regex("[^\\p{L}\\p{N}._-]+"), "-")
            .trim('.', '-')
            .take(64)
            .ifEmpty { "poster" }
        // The random UUID makes every file name unique, so saving the same title twice never
        // overwrites an earlier poster.
        val fileName = "BellaVo-$safeName-${UUID.randomUUID()}.png"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            writeToMediaStore(context, bitmap, fileName)
        } else {
            writeLegacyFile(context, bitmap, fileName)
        }
    }

    private suspend fun writeLegacyFile(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
    ): Uri? {
        // A missing permission is raised as an exception rather than returned as null, so callers
        // must handle it.
        if (
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            throw SecurityException("Photo write permission is required on Android 9")
        }

        val picturesDirectory = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES,
        )
        val albumDirectory = File(picturesDirectory, "BellaVo")
        if (!albumDirectory.isDirectory && !albumDirectory.mkdirs()) {
            throw IOException("Unable to create poster album")
        }

        // The image is encoded into a hidden temp file in the same folder, so the final name only
        // appears once the PNG is complete and the rename stays on one filesystem.
        val temporaryFile = File.createTempFile(".bellavo-", ".pending", albumDirectory)
        val destinationFile = File(albumDirectory, fileName)
        // Holds the Uri the scanner reports even if waiting was cancelled, so the catch block can
        // delete that index row.
        val indexedUri = AtomicReference<Uri?>(null)
        return try {
            FileOutputStream(temporaryFile).use { output ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                    throw IOException("Unable to encode poster image")
                }
            }

            currentCoroutineContext().ensureActive()
            if (!temporaryFile.renameTo(destinationFile)) {
                throw IOException("Unable to publish poster image")
            }

            currentCoroutineContext().ensureActive()
            val uri = try {
                withTimeout(ScanTimeoutMillis) {
                    scanFile(context, destinationFile, indexedUri)
                }
            } catch (timeout: TimeoutCancellationException) {
                throw IOException("Poster photo indexing timed out", timeout)
            }
                ?: throw IOException("Unable to index poster image")
            currentCoroutineContext().ensureActive()
            // After a successful rename the temp path no longer exists, so this delete normally
            // has nothing to remove.
            temporaryFile.delete()
            uri
        } catch (throwable: Throwable) {
            temporaryFile.delete()
            destinationFile.delete()
            indexedUri.get()?.let { uri ->
                runCatching { context.contentResolver.delete(uri, null, null) }
            }
            throw throwable
        }
    }

    private suspend fun writeToMediaStore(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
    ): Uri? {
        val resolver = context.contentResolver
        val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val pendingValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/BellaVo/")
            // The pending flag keeps the row hidden from other apps while bytes are still being
            // written.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val uri = resolver.insert(collection, pendingValues)
            ?: throw IOException("Unable to create poster image")

        return try {
            currentCoroutineContext().ensureActive()
            resolver.openOutputStream(uri, "w")?.use { output ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                    throw IOException("Unable to encode poster image")
                }
            } ?: throw IOException("Unable to open poster image")

            currentCoroutineContext().ensureActive()
            val readyValues = ContentValues().apply {
                put(MediaStore.Images.Media.IS_PENDING, 0)
            }
            // If no row is updated, check throws IllegalStateException, which the catch below
            // turns into deleting the row.
            check(resolver.update(uri, readyValues, null, null) > 0)
            currentCoroutineContext().ensureActive()
            uri
        } catch (throwable: Throwable) {
            runCatching { resolver.delete(uri, null, null) }
            throw throwable
        }
    }

    private suspend fun scanFile(
        context: Context,
        file: File,
        indexedUri: AtomicReference<Uri?>,
    ): Uri? = suspendCancellableCoroutine { continuation ->
        MediaScannerConnection.scanFile(
            context,
            arrayOf(file.absolutePath),
            arrayOf("image/png"),
        ) { _, uri ->
            indexedUri.set(uri)
            // After withTimeout or the caller cancels, the continuation is no longer active and
            // must not be resumed. Both this callback and writeLegacyFile's catch may then delete
            // the same Uri, and runCatching absorbs a failing second delete.
            if (continuation.isActive) {
                continuation.resume(uri)
            } else if (uri != null) {
                // Nobody is waiting for this scan any more, so drop the index entry it created.
                runCatching { context.contentResolver.delete(uri, null, null) }
            }
        }
    }
}
