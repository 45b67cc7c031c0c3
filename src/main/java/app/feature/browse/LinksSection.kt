/*
 * Renders a Links heading and a card with one tappable row per URL, inside a lazy list item.
 * LinksSection holds the URL list and the UriHandler and builds one remembered callback. linksCard
 * lays out the rows and calls that callback with the tapped row's URL, which is then passed to
 * UriHandler.openUri.
 */
package app.feature.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.UriHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Row order follows the order of links. An empty list yields the heading above an empty card.
 */
internal class LinksSection(
    private val links: List<String>,
    private val isChinese: Boolean,
    private val uriHandler: UriHandler,
) {
    @Composable
            fun LazyItemScope.Content() {
                        // Keyed only on uriHandler, so one lambda is reused across recompositions
                        // for every link.
                        val onOpenLink = remember(uriHandler) {
                            { url: String -> uriHandler.openUri(url) }
                        }
                        // onOpen receives the clicked URL and opens it through openUri.
                        linksCard(
                            urls = links,
                            isChinese = isChinese,
                            onOpen = onOpenLink,
                        )
    }
}

/** The "Links" card: each URL on its own row; a tap hands it to onOpen. */
@Composable
private fun linksCard(urls: List<String>, isChinese: Boolean, onOpen: (String) -> Unit) {
    // The padding and 14dp spacing match ConferenceInfoSection's outer column, written here with
    // fully qualified names instead of imports.
    androidx.compose.foundation.layout.Column(
        androidx.compose.ui.Modifier.padding(horizontal = 20.dp).padding(top = 24.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(14.dp),
    ) {
        // The heading is a literal picked by isChinese rather than a composeText key.
        Text(
            if (isChinese) "链接" else "Links",
            androidx.compose.ui.Modifier.padding(horizontal = 4.dp),
            fontSize = 18.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
        )
        app.core.designsystem.CardSurface {
            androidx.compose.foundation.layout.Column {
                // The index > 0 check puts separators only between rows, so three URLs give two
                // separators and one URL gives none. Duplicate URLs each get their own row.
                urls.forEachIndexed { index, url ->
                    if (index > 0) detailSeparator(startPad = 16.dp, endPad = 16.dp)
                    // Each row gets its own lambda that captures that row's url. The label is the
                    // raw URL string.
                    detailInfoRow(icon = app.core.designsystem.IconCatalog.arrowUpRight, label = url, value = null, onClick = { onOpen(url) })
                }
            }
        }
    }
}
