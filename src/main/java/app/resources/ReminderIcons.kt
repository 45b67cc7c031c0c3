package app.resources

import com.bellavo.app.R

/** The small icon reminder notifications show (a plain placeholder shape). */
object ReminderIcons {
    val small: Int get() = R.drawable.ic_notification
}
