package app.feature.browse

import androidx.compose.runtime.Composable

/**
 * The name most callers (settings, update prompt, reminder editor, browse screens) give the locale
 * check [isChinese] of EditionScreens.kt: true when the first configured locale is Chinese.
 */
@Composable
fun isChineseLocale(): Boolean = isChinese()
