/*
 * Holds a fixed, ordered list of nine language choices, each a code paired with the label shown
 * for it, with the first labelled System. displayName finds a label by exact code, and
 * visibleCount is a separate constant of 8.
 */
package app.settings2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class LanguageOptions {
    public static final LanguageOptions instance = new LanguageOptions();

    private static final List languages = CollectionsKt.listOf(new LanguageOption("", "System"), new LanguageOption("zh-Hans", "简体中文"), new LanguageOption("zh-Hant", "繁體中文"), new LanguageOption("en", "English"), new LanguageOption("ja", "日本語"), new LanguageOption("ko", "한국어"), new LanguageOption("fr", "Français"), new LanguageOption("de", "Deutsch"), new LanguageOption("es", "Español"));

    public static final int visibleCount = 8;

    private LanguageOptions() {
    }

    // Label of the option with this code, or the code itself when there is none.
    public final String displayName(String code) {
        // A null code throws here. The scan stops at the first equal code, so an earlier entry
        // wins over a later duplicate. For example, ja returns 日本語, while an unlisted code such as
        // pt comes back unchanged.
        Intrinsics.checkNotNullParameter(code, "code");

        Object match = null;

        Iterator iterator = languages.iterator();

        while (iterator.hasNext()) {
            Object candidate = iterator.next();

            if (Intrinsics.areEqual(((LanguageOption) candidate).getCode(), code)) {
                match = candidate;

                break;
            }
        }

        LanguageOption option = (LanguageOption) match;

        if (option != null) {
            String label = option.getLabel();

            if (label != null) {
                return label;
            }
        }

        return code;
    }

    public final List getLanguages() {
        return languages;
    }
}
