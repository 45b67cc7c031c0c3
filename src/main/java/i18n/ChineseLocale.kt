package i18n

import androidx.compose.runtime.Composable

/** The reminder editor's name for [app.feature.browse.isChineseLocale]. */
@Composable
fun isChineseLocale(): Boolean = app.feature.browse.isChineseLocale()
