// Stand-ins for the settings screens until they are in the build (Kotlin allows one package a
// file); each has the signature BellaVoApp calls. Delete each one as its real screen lands.
package app.settings2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed.CatalogueRepository
import app.preferences.AppPreferences

@Composable
fun SettingsScreen(repository: CatalogueRepository, contentPadding: PaddingValues, prefs: AppPreferences?, onOpenWidgetsSettings: () -> Unit) =
    TextButton(onOpenWidgetsSettings, Modifier.padding(contentPadding)) { Text("Settings") }

@Composable
fun WidgetsSettingsScreen(contentPadding: PaddingValues, repository: CatalogueRepository, onBack: () -> Unit = {}) =
    Text("Widgets", Modifier.padding(contentPadding))
