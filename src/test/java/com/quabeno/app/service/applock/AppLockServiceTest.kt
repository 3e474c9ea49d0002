/*
 * Checks that AppLockService answers window-state accessibility events by starting AppLockActivity
 * for a locked clone package. Other packages start nothing, and neither does the locked package
 * once an unlock has been recorded. The started helper sends one event and polls the application's
 * started-activity queue. lockedChatClone prepares the locked clone whose details the test then
 * reads back from the intent's extras.
 */
package com.quabeno.app.service.applock

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import app.applock.AppLockManager
import app.applock.recordUnlock
import app.applock.setAppLock
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.LockType
import com.quabeno.app.feature.applock.AppLockActivity
import com.quabeno.app.feature.applock.lockedChatClone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The accessibility service opens the lock screen when a locked clone comes to the front. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLockServiceTest {

    /**
     * Sends one TYPE_WINDOW_STATE_CHANGED event for pkg, then idles the main looper every 20 ms
     * for up to 3 seconds, because the service may start the lock screen only after asynchronous
     * work. Returns null when nothing was started within that time.
     */
    private fun started(service: AppLockService, pkg: String): Intent? {
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = pkg })
        val end = System.currentTimeMillis() + 3_000
        var intent: Intent? = null
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        return intent
    }

    @Test
    fun windowOfALockedCloneOpensTheLockScreenAndOtherPackagesDoNot() {
        val app = RuntimeEnvironment.getApplication()
        val pkg = lockedChatClone(app)
        val dao = AppContainer.cloneRecordDao()
        val service = Robolectric.setupService(AppLockService::class.java)

        val intent = started(service, pkg)!!
        assertEquals(AppLockActivity::class.java.name, intent.component?.className)
        // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK; the mask isolates that
        // bit from any other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertEquals(pkg, intent.getStringExtra("package_name"))
        assertEquals("Chat 1", intent.getStringExtra("app_name"))
        assertEquals("PIN", intent.getStringExtra("lock_type"))
        // The default is true, so a missing extra fails this check instead of passing as false.
        assertEquals(false, intent.getBooleanExtra("allow_biometric", true))
        assertNull(started(service, "org.example.other"))
        // Sets a PIN lock with biometrics off and then records an unlock for pkg. After that, the
        // next event for the same package must start nothing.
        runBlocking { AppLockManager(app, dao).run { setAppLock(pkg, "1234", LockType.PIN, false, 60); recordUnlock(pkg) } }
        assertNull(started(service, pkg))
    }
}
