package app.localization

import androidx.compose.runtime.Composable

/** A milestone kind ("fullPaper") as the UI names it: the name the conference card calls milestoneKindLabel by. */
@Composable
fun milestoneTypeLabel(kind: String): String = milestoneKindLabel(kind)
