/*
 * Fetches and decodes the update manifest on the IO dispatcher, turning a non-success status or
 * missing body into an IOException.
 */
package app.history

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Reads the app-update manifest. Its address is the system property `bellavo.update.url`, read on
 * every fetch.
 */
class UpdateFetcher(private val client: OkHttpClient = OkHttpClient()) {
    suspend fun fetch(): AppUpdateManifest = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(System.getProperty("bellavo.update.url", DEFAULT_URL)).build()
        // use closes the response, and its body, on every exit path, including the throws below.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Update check failed: HTTP ${response.code}")
            val body = response.body?.string() ?: throw IOException("Empty update manifest")
            // A malformed body fails here with a serialization exception rather than an
            // IOException.
            Json.decodeFromString(AppUpdateManifest.Serializer.INSTANCE, body) as AppUpdateManifest
        }
    }

    private companion object {
        const val DEFAULT_URL = "https://updates.example/android/app-update.json"
    }
}
