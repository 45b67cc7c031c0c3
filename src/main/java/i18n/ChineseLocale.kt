package i18n

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** True when the configuration's first locale is Chinese (any region or script). */
@Composable
fun isChineseLocale(): Boolean = LocalConfiguration.current.locales[0].language == "zh"
