/*
 * Renders design-system composables under Robolectric and drives them through Compose semantics,
 * and adds one plain check of the grade color lookup. The rule chain runs the activity
 * registration before the compose rule launches its activity, so the order of outerRule and around
 * matters: reversed, the launch would come first. Each UI test builds its tree with setContent,
 * finds nodes by text or by toggleable semantics, and asserts their selection or toggle state.
 */
package app.core.designsystem

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.sp
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DesignSystemTest {
    private val compose = createComposeRule()

    // createComposeRule launches androidx.activity.ComponentActivity, which the app's manifest
    // doesn't declare: register it with Robolectric's package manager before the launch.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun tapOnSegmentSelectsIt() {
        compose.setContent {
            AppTheme(darkTheme = false) {
                CardSurface {
                    // The index is remembered inside the composition, so the click below
                    // recomposes with the new value. It starts at 0, which is why Timeline is
                    // selected first.
                    var selected by remember { mutableIntStateOf(0) }
                    SegmentedControl(listOf("Timeline", "Calendar"), selected, { selected = it })
                    Text("42", style = AppTypography.numeric(15.sp))
                }
            }
        }
        compose.onNodeWithText("42").assertExists()
        compose.onNodeWithText("Timeline").assertIsSelected()
        compose.onNodeWithText("Calendar").performClick()
        compose.onNodeWithText("Calendar").assertIsSelected()
        compose.onNodeWithText("Timeline").assertIsNotSelected()
    }

    @Test
    fun disabledToggleIgnoresTaps() {
        // Held outside setContent so the test can read it after the click. It stays false only if
        // the disabled toggle never calls its callback.
        var checked by mutableStateOf(false)
        compose.setContent {
            AppTheme(darkTheme = true) {
                Column { toggle(checked, { checked = it }, enabled = false) }
            }
        }
        // The click is sent anyway; a disabled toggle must stay off and leave checked unchanged.
        compose.onNode(isToggleable()).performClick().assertIsOff()
        assertEquals(false, checked)
    }

    @Test
    fun gradeColorsRunOneStepBehindTheGrades() {
        assertEquals(Color(0xFFC9911A), AppColors.gradeColor("a*"))
        assertEquals(Color(0xFFA52A2A), AppColors.gradeColor("A"))
        // Both D and a null grade fall back to pastDue.
        assertEquals(AppColors.pastDue, AppColors.gradeColor("D"))
        assertEquals(AppColors.pastDue, AppColors.gradeColor(null))
    }
}
