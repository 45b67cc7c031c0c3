package app.feature.browse

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * The name most callers (settings, update prompt, reminder editor, browse screens) give the locale
 * check: true when the first configured locale is Chinese. Same test as [isChinese] in
 * EditionScreensKt.kt.
 */
@Composable
fun isChineseLocale(): Boolean =
    LocalConfiguration.current.locales.get(0).language == "zh"
