/*
 * Fetches a deadlines snapshot and its version metadata over HTTP with OkHttp, decoding JSON with
 * kotlinx.serialization on the IO dispatcher. fetchSnapshot walks a list of endpoints and sends a
 * conditional GET to each through fetchWithEtag. When the configured URL ends in ".gz", a 404 or
 * 410 on that file falls back to the same path without the suffix. Cached ETags carry an endpoint
 * prefix, so a tag is only sent back to the endpoint that issued it. Both fetch paths check the
 * schema version with VersionChecker before returning.
 */
package app.data.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.HttpURLConnection

class DeadlinesRemoteDataSource(
    private val client: OkHttpClient,
    private val json: Json,
    private val url: String = "https://cdn.example/v2/deadlines.min.json.gz",
) {
    @Serializable
    @SerialName("com.bellavo.app.core.data.remote.DeadlinesRemoteDataSource.Version")
    data class Version(
        @SerialName("schema_version")
        val schemaVersion: String,
        @SerialName("content_hash")
        val contentHash: String
    )
    /**
     * payload is null exactly when notModified is true; fetchWithEtag returns a raw etag, and
     * fetchSnapshot returns it with the endpoint prefix.
     */
    data class RemoteResult(
        val payload: DeadlinesPayload?,
        val etag: String?,
        val notModified: Boolean
    )

    /**
     * Keeps the status code so fetchSnapshot can choose whether to fall back; callers outside this
     * class see it as an IOException.
     */
    private class HttpStatusException(
        val statusCode: Int
    ) : IOException("Remote fetch failed: HTTP $statusCode")

    suspend fun fetchSnapshot(cachedEtag: String?): RemoteResult = withContext(Dispatchers.IO) {
        // Stored ETags carry the prefix of the endpoint they were received from.
        val endpoints = if (url.endsWith(".gz")) {
            // For ".../deadlines.min.json.gz" the gzip URL is tried first with prefix "v2-gzip:",
            // then ".../deadlines.min.json" with prefix "v2:".
            listOf(url to "v2-gzip:", url.removeSuffix(".gz") to "v2:")
        } else {
            listOf(url to "v2:")
        }

        for ((endpointUrl, tagPrefix) in endpoints) {
            // A cached "v2:abc" is sent as "abc" only to the "v2:" endpoint; for any other
            // endpoint, or a blank remainder, this is null and the request is unconditional.
            val contentEtag = cachedEtag?.takeIf { it.startsWith(tagPrefix) }?.removePrefix(tagPrefix)?.takeIf { it.isNotBlank() }
            val result = try { fetchWithEtag(endpointUrl, contentEtag) } catch (e: HttpStatusException) {
                // Only a missing gzip snapshot falls back to the next endpoint.
                if (!endpointUrl.endsWith(".gz") || e.statusCode !in listOf(HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_GONE)) throw e
                // A null result makes the loop continue to the next endpoint.
                null
            }
                ?: continue
            if (result.notModified) {
                // A 304 can only validate a tag that was actually sent, so one with no tag is
                // treated as an error.
                val currentEtag = contentEtag ?: throw IOException("Unexpected unvalidated snapshot response")
                return@withContext result.copy(etag = tagPrefix + currentEtag)
            }
            // A non-304 result from fetchWithEtag always comes from the 200 branch, which sets
            // payload.
            val payload = result.payload!!
            VersionChecker.INSTANCE.validateVersion(payload.schemaVersion)
            // With no ETag header from the server, the stored etag stays null and no prefix is
            // added.
            return@withContext result.copy(etag = result.etag?.let { tagPrefix + it })
        }
        /**
         * Reached only if every endpoint was skipped after a 404 or 410.
         */
        throw IOException("No supported v2 snapshot is available")
    }

    suspend fun fetchVersion(): Version? = withContext(Dispatchers.IO) {
        // Resolving against the snapshot URL replaces its last path segment, so the metadata file
        // is read from the same directory.
        val metaUrl = url.toHttpUrl().resolve("deadlines.meta.json")!!
        val request = Request.Builder()
            .url(metaUrl)
            .cacheControl(CacheControl.Builder().noCache().build())
            .build()

        client.newCall(request).execute().use { response ->
            when (response.code) {
                HttpURLConnection.HTTP_OK -> {
                    val body = response.body?.string() ?: throw IOException("Empty version response")
                    val version = json.decodeFromString(Version.serializer(), body)
                    VersionChecker.INSTANCE.validateVersion(version.schemaVersion)
                    // A valid schema with a blank hash is still rejected.
                    if (version.contentHash.isBlank()) throw IOException("Empty content version")
                    version
                }
                // Missing metadata gives null instead of an error.
                HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_GONE -> null
                else -> throw HttpStatusException(response.code)
            }
        }
    }

    private fun fetchWithEtag(requestUrl: String, etag: String?): RemoteResult {
        val request = Request.Builder()
            .url(requestUrl)
            .cacheControl(CacheControl.Builder().noCache().build())
            .apply {
                // A null or blank tag sends no If-None-Match header.
                if (!etag.isNullOrBlank()) header("If-None-Match", etag)
            }
            .build()

        client.newCall(request).execute().use { response ->
            return when (response.code) {
                HttpURLConnection.HTTP_OK -> {
                    val body = response.body?.string() ?: throw IOException("Empty snapshot response")
                    val payload = json.decodeFromString(DeadlinesPayload.Companion.serializer(), body) as DeadlinesPayload
                    RemoteResult(
                        payload = payload,
                        etag = response.header("ETag"),
                        notModified = false
                    )
                }
                // Echoes the raw tag that was sent, which fetchSnapshot then prefixes again.
                HttpURLConnection.HTTP_NOT_MODIFIED -> RemoteResult(
                    payload = null,
                    etag = etag,
                    notModified = true
                )
                else -> throw HttpStatusException(response.code)
            }
        }
    }
}
