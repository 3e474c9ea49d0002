/*
 * Checks that TimeGuard stays quiet with no checkpoint and while the clock holds, then flags a
 * wall clock moved back after a checkpoint.
 */
package app.data.license

import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeGuardTest {
    private val guard = TimeGuard(RuntimeEnvironment.getApplication())

    @Test
    fun clockSetBackAfterCheckpointIsFlagged() = runBlocking {
        guard.reset()
        assertFalse("no checkpoint yet", guard.isTimeManipulated())
        guard.recordCheckpoint()
        assertFalse(guard.isTimeManipulated())
        // Moves Robolectric's wall clock back 10,800,000 ms, which is three hours, behind the
        // recorded checkpoint.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() - 3 * 60 * 60 * 1000L)
        assertTrue(guard.isTimeManipulated())
    }
}
