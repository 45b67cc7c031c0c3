package app.feature.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.UriHandler

private class LinksSection(
    private val links: List<String>,
    private val isChinese: Boolean,
    private val clipboard: UriHandler,
) {
    @Composable
            fun LazyItemScope.Content() {
                        // Keyed only on clipboard, so one lambda is reused across recompositions
                        // for every link.
                        val onCopyLink = remember(clipboard) {
                            { url: String -> clipboard.openUri(url) }
                        }
                        // onCopy receives the clicked URL and opens it through openUri.
                        reminderList(
                            urls = links,
                            isChinese = isChinese,
                            onCopy = onCopyLink,
                        )
    }
}
