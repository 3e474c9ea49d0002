/*
 * Tests AppLockActivity, the PIN screen a locked clone opens. lockedChatClone stores a clone
 * record and sets a PIN lock on it through AppLockManager. The test then builds the activity with
 * the extras naming that clone and taps keypad views. Because the PIN check completes later,
 * waitUntil polls the main looper until the error shows or the activity finishes.
 */
package com.quabeno.app.feature.applock

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import app.applock.AppLockManager
import app.applock.setAppLock
import com.quabeno.app.R
import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.LockType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Stores a clone "Chat 1" locked by PIN 1234 through AppLockManager, as the clone settings do; returns its package. */
internal fun lockedChatClone(app: Application): String {
    // This must run before cloneRecordDao, which is taken from the container. The same DAO is
    // handed to AppLockManager so the lock is written on this record.
    AppContainer.initialize(app)
    val dao = AppContainer.cloneRecordDao()
    val pkg = "org.example.chat.lock"
    runBlocking {
        dao.insertClone(CloneRecord(originalPackage = "org.example.chat", originalLabel = "Chat", clonePackage = pkg, cloneLabel = "Chat 1", sourceType = "installed"))
        // Sets PIN 1234 with biometrics off. The assertion stops the test early if storing the
        // lock returned false.
        assertTrue(AppLockManager(app, dao).setAppLock(pkg, "1234", LockType.PIN, false, 0))
    }
    return pkg
}

/** The lock screen a clone opens, checking the typed PIN against the hash AppLockManager stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLockActivityTest {

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 20 ms between checks. On
     * timeout it returns quietly, and the assertion after each call reports the failure.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun lockScreenRefusesAWrongPinAndUnlocksWithTheRightOne() {
        val app = RuntimeEnvironment.getApplication()
        val pkg = lockedChatClone(app)
        val dao = AppContainer.cloneRecordDao()
        val intent = Intent(app, AppLockActivity::class.java)
            .putExtra("package_name", pkg).putExtra("app_name", "Chat 1")
            .putExtra("lock_type", "PIN").putExtra("allow_biometric", false)
        val activity = Robolectric.buildActivity(AppLockActivity::class.java, intent).setup().get()
        val keys = listOf(R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9)
        // Each digit picks its key by index; for example '3' - '0' = 3 selects R.id.key3.
        fun type(digits: String) = digits.forEach { activity.findViewById<View>(keys[it - '0']).performClick() }

        // Four digits other than 1234 must show the error message and leave the screen open.
        type("1299")
        val error = activity.findViewById<View>(R.id.error_message)
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
        assertFalse(activity.isFinishing)

        // Backspace takes back the last digit only.
        type("129")
        // Typing 1, 2, 9, then backspace, then 3, 4 leaves 1234, the stored PIN, so the activity
        // must finish with RESULT_OK.
        activity.findViewById<View>(R.id.key_backspace).performClick()
        type("34")
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The unlock time is written to the record asynchronously, so it is polled for even after
        // the activity has finished.
        waitUntil { runBlocking { dao.getClone(pkg)?.lastUnlockTime } != null }
        assertNotNull(runBlocking { dao.getClone(pkg)?.lastUnlockTime })
    }
}
