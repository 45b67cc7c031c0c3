// Stand-ins for the browse and detail screens until they are in the build; each has the
// signature BellaVoApp calls and shows its screen's name. Delete each one as its real screen lands.
package app.feature.browse

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed.CatalogueRepository

@Composable
fun EditionBrowseScreen(repository: CatalogueRepository, contentPadding: PaddingValues, onOpen: (String, String) -> Unit, followedOnly: Boolean = false) =
    Text(if (followedOnly) "Following" else "Discover", Modifier.padding(contentPadding))

@Composable
fun EditionDetailScreen(title: String, uid: String, repository: CatalogueRepository, contentPadding: PaddingValues, highlight: String? = null, onBack: () -> Unit) =
    Text("$title $uid ${highlight.orEmpty()}", Modifier.padding(contentPadding))
