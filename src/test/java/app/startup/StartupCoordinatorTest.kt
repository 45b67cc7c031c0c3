/*
 * Drives StartupCoordinator with a counting action that waits on a locked Mutex, so the test
 * decides when each run ends. Calls made while a run is busy share that run, and a failure comes
 * back from awaitCompletion. Only a failed run is started again by retry.
 */
package app.startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class StartupCoordinatorTest {
    @Test
    fun runsOnceReportsFailureAndRecoversOnRetry() = runBlocking {
        var runs = 0
        var fail = true
        val gate = Mutex(locked = true)
        // A SupervisorJob stops one failed child from cancelling the scope, and
        // Dispatchers.Default runs the action off this thread.
        val coordinator = StartupCoordinator(CoroutineScope(SupervisorJob() + Dispatchers.Default), { StartupAction.Initialize }) {
            runs++
            gate.lock()
            if (fail) error("import failed")
        }
        coordinator.start()
        coordinator.start()
        coordinator.retry()
        assertEquals(StartupState.Busy, coordinator.state.value)
        gate.unlock()
        // assertThrows takes a plain lambda, so the suspending wait is wrapped in its own
        // runBlocking.
        assertThrows(IllegalStateException::class.java) { runBlocking { coordinator.awaitCompletion() } }
        assertEquals(StartupState.Failed, coordinator.status.value)
        assertEquals(1, runs)

        fail = false
        gate.unlock()
        coordinator.retry()
        coordinator.awaitCompletion()
        coordinator.retry()
        coordinator.awaitCompletion()
        assertEquals(StartupState.Ready, coordinator.state.value)
        assertEquals(2, runs)
    }

    @Test
    fun nothingRunsWhenThereIsNothingToDo() = runBlocking {
        // With None the action must never run, since its error would fail the wait.
        val coordinator = StartupCoordinator(this, { StartupAction.None }) { error("must not run") }
        coordinator.awaitCompletion()
        assertEquals(StartupState.Ready, coordinator.state.value)
    }
}
