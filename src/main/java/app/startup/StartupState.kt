package app.startup

/**
 * Where the app's startup stands, as [StartupCoordinator] reports it. The launch screen names it
 * LaunchState (an import alias there: a typealias would not reach these nested objects).
 */
sealed interface StartupState {
    /** Not started yet. */
    data object Idle : StartupState

    data object Busy : StartupState

    data object Ready : StartupState

    /** The last run threw; [StartupCoordinator.retry] runs it again. */
    data object Failed : StartupState
}
