/*
 * Renders a titled card of conference facts inside a lazy list item, with rows for dates, location
 * and website that each appear only when their value is non-null. The constructor holds the data
 * and the UriHandler, and Content, an extension on LazyItemScope, must be called from within a
 * lazy list item. Separators are drawn only between rows that are actually shown. When all three
 * values are null, the heading still appears above an empty card.
 */
package app.feature.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.CardSurface
import app.core.designsystem.IconCatalog
import app.localization.composeText
import androidx.compose.ui.text.font.FontWeight

/**
 * Each field is read only during composition. A null field drops its row, and isChinese selects
 * the website label's language, while the other labels come from composeText.
 */
internal class ConferenceInfoSection(
    private val meetingDates: String?,
    private val meetingLocation: String?,
    private val website: String?,
    private val isChinese: Boolean,
    private val uriHandler: UriHandler,
) {
    /**
     * The outer column has 20dp side padding, a 24dp top pad and 14dp spacing between the heading
     * and the card, the same values linksCard uses.
     */
    @Composable
            fun LazyItemScope.Content() {
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .padding(top = 24.dp),
                            verticalArrangement = Arrangement.spacedBy(14.dp),
                        ) {
                            Text(
                                text = composeText("detail.conferenceInfo"),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold,
                                modifier = Modifier.padding(horizontal = 4.dp),
                            )
                            CardSurface {
                                Column {
                                    // The dates row always comes first, so it never has a
                                    // separator above it.
                                    if (meetingDates != null) {
                                        detailInfoRow(
                                            icon = IconCatalog.calendar,
                                            label = composeText("detail.meetingDates"),
                                            value = meetingDates,
                                        )
                                    }
                                    if (meetingLocation != null) {
                                        // This separator depends only on whether dates were drawn.
                                        // With dates null and location set, the location row opens
                                        // the card with no line above it.
                                        if (meetingDates != null) detailSeparator(startPad = 52.dp, endPad = 16.dp)
                                        detailInfoRow(
                                            icon = IconCatalog.location,
                                            label = composeText("detail.meetingLocation"),
                                            value = meetingLocation,
                                        )
                                    }
                                    if (website != null) {
                                        // Both earlier rows are checked, so exactly one separator
                                        // precedes the website row whenever anything sits above
                                        // it. For example, dates null and location set still gives
                                        // one separator.
                                        if (meetingDates != null || meetingLocation != null) detailSeparator(startPad = 52.dp, endPad = 16.dp)
                                        // This label is a hard-coded literal picked by isChinese,
                                        // unlike the two rows above, which use composeText keys.
                                        val websiteLabel = if (isChinese) "网站" else "Website"
                                        // Keyed on uriHandler and website, so onClick keeps the
                                        // same lambda across recompositions until either value
                                        // changes.
                                        val onWebsiteClick = remember(uriHandler, website) {
                                            {
                                                // Here website is a non-null String, because the
                                                // enclosing null check smart-casts the private val.
                                                uriHandler.openUri(website)
                                            }
                                        }
                                        // The value argument is null, so the URL reaches this row
                                        // only through onWebsiteClick and never as value text.
                                        detailInfoRow(
                                            icon = IconCatalog.globeIcon,
                                            label = websiteLabel,
                                            value = null,
                                            onClick = onWebsiteClick,
                                        )
                                    }
                                }
                            }
                        }
    }
}
