package app.navigation

/** The app's four tabs, in the order the tab bar and the side rail show them. */
enum class MainTab { Discover, Following, Schedule, Settings }
