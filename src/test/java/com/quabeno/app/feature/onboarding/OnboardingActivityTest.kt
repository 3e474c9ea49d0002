/*
 * Drives the first-run handover between MainActivity and OnboardingActivity, with the
 * onboarding-complete flag in the preferences store reset to false before each test. Each test
 * builds activities with buildActivity().setup() and pumps the main looper until an activity
 * finishes or a view appears. It then reads the intent the shadow recorded to see where control
 * went, and the flag's flow to see what was stored.
 */
package com.quabeno.app.feature.onboarding

import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.quabeno.app.R
import com.quabeno.app.TestBackend
import com.quabeno.app.di.AppContainer
import com.quabeno.app.feature.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** First run: the main screen hands over to the onboarding, whose finish stores the flag. */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {
    /**
     * Idles the main looper up to 300 times with 10 ms sleeps between passes, about three seconds
     * in all, and returns at the first pass where the condition holds. Work the activities start
     * off the main thread can finish between passes, which a single idle() would not wait for.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    /**
     * first() completes with the flow's first emission and cancels collection, so this reads the
     * flag's current value once.
     */
    private fun onboardingDone() = runBlocking { AppContainer.preferences().onboardingCompleteFlow.first() }

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
        TestBackend.connect()
        // Clears the flag so MainActivity takes the first-run path in every test, whatever an
        // earlier test in the same process stored.
        runBlocking { AppContainer.preferences().setOnboardingComplete(false) }
    }

    @Test
    fun firstRunOpensTheOnboardingWhoseLastPageFinishesIntoTheMainScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.isFinishing }
        // MainActivity is expected to finish itself and start OnboardingActivity;
        // nextStartedActivity takes that intent off the shadow's queue.
        assertEquals(OnboardingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pager = onboarding.findViewById<ViewPager2>(R.id.pager)
        assertEquals(5, pager.adapter!!.itemCount)
        val next = onboarding.findViewById<View>(R.id.firstButton)
        next.performClick()
        // The first button acts as next on an inner page, moving from page 0 to page 1.
        assertEquals(1, pager.currentItem)

        // Jumps without animation to index 4, the last of the 5 pages, where the same button
        // finishes instead of paging.
        pager.setCurrentItem(4, false)
        next.performClick()
        // The flag is saved before the activity finishes, so it is read only after isFinishing
        // turns true.
        waitFor { onboarding.isFinishing }
        assertTrue(onboardingDone())
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)

        // The second start stays on the main screen.
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // bottomNav appearing shows that the main screen inflated its own content instead of
        // handing over again.
        waitFor { second.findViewById<View>(R.id.bottomNav) != null }
        assertFalse(second.isFinishing)
    }

    @Test
    fun skipFinishesFromTheFirstPage() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // secondButton skips from page 0 and stores the same flag and starts the same target as
        // finishing on the last page.
        onboarding.findViewById<View>(R.id.secondButton).performClick()
        waitFor { onboarding.isFinishing }
        assertTrue(onboardingDone())
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
    }
}
