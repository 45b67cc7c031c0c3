package app.settings2

import android.content.Context
import android.widget.FrameLayout
import android.widget.RemoteViews

/** Hosts a widget preview: each [apply] inflates the given RemoteViews in place of the last ones. */
class PreviewWidgetView(context: Context) : FrameLayout(context) {
    fun apply(views: RemoteViews) {
        removeAllViews()
        addView(views.apply(context, this))
    }
}
