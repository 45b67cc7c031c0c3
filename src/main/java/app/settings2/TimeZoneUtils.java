/*
 * Static helpers for choosing and searching time zones: a fixed list of major zone ids sorted by
 * their offset at an instant, a set of UTC alias ids, an AoE test on ZoneChoice, extra search
 * words by country code, and case- and accent-insensitive substring matching. The helpers share
 * only the two constant collections, and matchesQuery relies on normalizeForSearch for both of its
 * inputs.
 */
package app.settings2;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

import kotlin.comparisons.ComparisonsKt;

import app.preferences.ZoneChoice;

import java.text.Normalizer;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlin.text.Regex;

public abstract class TimeZoneUtils {
    /**
     * This list is read only by sortZonesByOffset, which returns a new sorted list and leaves this
     * one in its written order.
     */
    private static final List majorZoneIds = CollectionsKt.listOf("Asia/Shanghai", "Asia/Hong_Kong", "Asia/Singapore", "Asia/Tokyo", "Asia/Seoul", "Europe/London", "Europe/Paris", "Europe/Berlin", "Europe/Zurich", "Europe/Amsterdam", "America/New_York", "America/Chicago", "America/Denver", "America/Los_Angeles", "America/Toronto", "America/Vancouver", "Australia/Sydney", "Australia/Brisbane", "Australia/Adelaide", "Australia/Perth", "Asia/Riyadh", "Asia/Dubai");

    private static final Set utcAliases = SetsKt.setOf("UTC", "GMT", "GMT0", "GMT+0", "GMT-0", "Etc/UTC", "Etc/GMT", "Etc/GMT0", "Etc/UCT", "UCT", "Universal", "Zulu", "Greenwich", "Etc/Universal", "Etc/Zulu", "Etc/Greenwich");

    public static final Set getUtcAliases() {
        return utcAliases;
    }

    // True for the AoE zone or a fixed offset of -720.
    public static final boolean isAoe(ZoneChoice zone) {
        Intrinsics.checkNotNullParameter(zone, "<this>");

        return Intrinsics.areEqual(zone, ZoneChoice.AoeZone.INSTANCE) || Intrinsics.areEqual(zone, new ZoneChoice.FixedOffset(-720));
    }

    public static final List sortZonesByOffset(Instant at) {
        Intrinsics.checkNotNullParameter(at, "at");

        // Offsets are looked up at the given instant on every comparison, so the order can differ
        // across daylight-saving changes. The sort is stable, so equal offsets keep list order:
        // Asia/Shanghai, Asia/Hong_Kong, Asia/Singapore and Australia/Perth, all at UTC+8, stay in
        // that order.
        return CollectionsKt.sortedWith(majorZoneIds, new Comparator() {
            @Override
            public final int compare(Object obj, Object obj2) {
                return ComparisonsKt.compareValues(ZoneId.of((String) obj).getRules().getOffset(at).getTotalSeconds(), ZoneId.of((String) obj2).getRules().getOffset(at).getTotalSeconds());
            }
        });
    }

    // Search terms for a zone: the country code, country names and, for Asia/Shanghai, city names.
    public static final String searchKeywords(String identifier, String countryCode) {
        Intrinsics.checkNotNullParameter(identifier, "identifier");

        Intrinsics.checkNotNullParameter(countryCode, "countryCode");

        int hashCode = countryCode.hashCode();

        String keywords;

        // The nested hash checks are only a first test, and each branch confirms with equals. Any
        // code other than AE, CN, GB, HK, KR, TW or US therefore gets an empty keyword string.
        if (hashCode != 2084) {
            if (hashCode != 2155) {
                if (hashCode != 2267) {
                    if (hashCode != 2307) {
                        if (hashCode != 2407) {
                            if (hashCode != 2691) {
                                if (hashCode == 2718 && countryCode.equals("US")) {
                                    keywords = "USA U.S. 美国 美國";
                                } else {
                                    keywords = "";
                                }
                            } else if (countryCode.equals("TW")) {
                                keywords = "Taiwan 台湾 台灣 臺灣";
                            } else {
                                keywords = "";
                            }
                        } else if (countryCode.equals("KR")) {
                            keywords = "South Korea 韩国 韓國";
                        } else {
                            keywords = "";
                        }
                    } else if (countryCode.equals("HK")) {
                        keywords = "香港";
                    } else {
                        keywords = "";
                    }
                } else if (countryCode.equals("GB")) {
                    keywords = "UK U.K. Britain 英国 英國";
                } else {
                    keywords = "";
                }
            } else if (countryCode.equals("CN")) {
                keywords = "中国 中國";
            } else {
                keywords = "";
            }
        } else if (countryCode.equals("AE")) {
            keywords = "UAE";
        } else {
            keywords = "";
        }

        // Joins the code, the keywords and the Shanghai extras with single spaces, keeping empty
        // parts and never truncating. CN with Asia/Shanghai gives CN 中国 中國 北京 上海 beijing shanghai
        // china 中国 中國, while FR with any other zone gives FR followed by two spaces. The Shanghai
        // words depend only on the identifier, not on the country.
        return CollectionsKt.joinToString(CollectionsKt.listOf(countryCode, keywords, Intrinsics.areEqual(identifier, "Asia/Shanghai") ? "北京 上海 beijing shanghai china 中国 中國" : ""), " ", "", "", -1, "...", null);
    }

    public static final boolean matchesQuery(String value, String query) {
        // A null value or query throws here. For example, the value Zürich and the query " ZUR "
        // normalise to zurich and zur, so the result is true.
        Intrinsics.checkNotNullParameter(value, "value");

        Intrinsics.checkNotNullParameter(query, "query");

        // Both sides go through the same normalisation, so matching ignores case and accents. Only
        // the query passes through trim first.
        return StringsKt.contains(normalizeForSearch(value), normalizeForSearch(StringsKt.trim(query).toString()), false);
    }

    // Strips combining marks and lowercases, so accented and plain letters match.
    private static final String normalizeForSearch(String str) {
        // NFD splits an accented letter into its base letter and combining marks, for example ü
        // into u plus a diaeresis mark, which the next step removes.
        String normalized = Normalizer.normalize(str, Normalizer.Form.NFD);

        Intrinsics.checkNotNullExpressionValue(normalized, "normalize(...)");

        String normalized2 = new Regex("\\p{M}+").replace(normalized, "");

        // Lowercasing with Locale.ROOT gives the same result whatever the device language,
        // avoiding rules such as the Turkish dotless i.
        Locale locale = Locale.ROOT;

        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");

        String normalized3 = normalized2.toLowerCase(locale);

        Intrinsics.checkNotNullExpressionValue(normalized3, "toLowerCase(...)");

        return normalized3;
    }
}
