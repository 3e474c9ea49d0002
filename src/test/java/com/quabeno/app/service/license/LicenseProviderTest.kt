/*
 * Queries LicenseProvider through the application's ContentResolver and reads single-row cursors
 * by column name. The provider is registered under the license authority before each test. The
 * path selects the question: check/<pkg>, status, applock/<pkg>, applock/verify/<pkg>/<credential>
 * or anonymous/<pkg>. The query helper can pose as a calling package by mapping a uid to it and
 * making that the binder calling uid for one query. Clone records are written through the clone
 * record DAO, and the app-lock and anonymity answers are checked against them.
 */
package com.quabeno.app.service.license

import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Process
import app.applock.AppLockManager
import app.applock.setAppLock
import com.quabeno.app.TestBackend
import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.LockType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder

/** What a clone reads from content://com.quabeno.app.license, queried through a ContentResolver. */
@RunWith(RobolectricTestRunner::class)
class LicenseProviderTest {
    /**
     * A getter, so each access reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.connect()
        // Registers the provider under the authority used in the query URIs, so the
        // ContentResolver routes them to it.
        Robolectric.setupContentProvider(LicenseProvider::class.java, "com.quabeno.app.license")
    }

    /** Queries as the clone with this package would: its own uid maps to its package. */
    private fun query(path: String, caller: String? = null): Cursor {
        if (caller != null) {
            // Derives a uid from the low 8 bits of the package name's hash, so it lies between
            // 10500 and 10755; a name whose hash ends in 0x2a gets 10542.
            val uid = 10_500 + (caller.hashCode() and 0xff)
            shadowOf(app.packageManager).setPackagesForUid(uid, caller)
            ShadowBinder.setCallingUid(uid)
        }
        val cursor = app.contentResolver.query(Uri.parse("content://com.quabeno.app.license/$path"), null, null, null, null)!!
        // Resets the calling uid right after the query, so later queries without a caller run as
        // the test process itself.
        ShadowBinder.setCallingUid(Process.myUid())
        // Moves to the provider's single row; the boolean result is not checked, so an empty
        // cursor shows up only when a column is read.
        cursor.moveToFirst()
        return cursor
    }

    private fun Cursor.text(column: String) = getString(getColumnIndexOrThrow(column))
    private fun Cursor.int(column: String) = getInt(getColumnIndexOrThrow(column))

    /**
     * Inserts a clone of the chat app with crash type ANR; fakeCrash sets only this clone's own
     * fake-crash flag.
     */
    private fun addClone(pkg: String, fakeCrash: Boolean = false) = runBlocking {
        AppContainer.cloneRecordDao().insertClone(
            CloneRecord(originalPackage = "org.example.chat", originalLabel = "Chat", clonePackage = pkg, cloneLabel = "Chat 1",
                sourceType = "installed", fakeCrashEnabled = fakeCrash, crashType = "ANR")
        )
    }

    @Test
    fun licenceIsRefusedWithoutASubscriptionKeptForARegisteredFreeCloneAndDeniedToOtherCallers() {
        // A signed-in account whose subscription is fetched, followed by one registered clone,
        // sets up the no-subscription case the checks below rely on.
        TestBackend.signIn("provider@example.com")
        runBlocking {
            AppContainer.subscriptionFacade.fetchSubscription().getOrThrow()
            AppContainer.licenseRepository.registerClone("org.example.chat.p1")
        }
        // A package that was never registered is refused with reason no_subscription and the
        // user-facing message.
        val refused = query("check/org.example.other.p2", caller = "org.example.other.p2")
        assertEquals(0, refused.int("allowed"))
        assertEquals("no_subscription", refused.text("reason"))
        assertEquals("No active subscription. Please log in to QuabeNo.", refused.text("message"))

        // The registered free clone is allowed when it asks about itself.
        assertEquals(1, query("check/org.example.chat.p1", caller = "org.example.chat.p1").int("allowed"))
        // A registered clone may ask about itself, not about another package.
        assertEquals("unauthorized", query("check/org.example.other.p2", caller = "org.example.stranger").text("reason"))

        // status is asked without a caller and reports the subscription level, here NONE with
        // allowed 0.
        val status = query("status")
        assertEquals(0, status.int("allowed"))
        assertEquals("NONE", status.text("reason"))
    }

    @Test
    fun appLockAnswersAndVerifiesThroughAppLockManager() {
        addClone("org.example.chat.lock")
        // Stores a PIN lock with biometrics allowed for the clone just inserted.
        runBlocking { AppLockManager(app, AppContainer.cloneRecordDao()).setAppLock("org.example.chat.lock", "4321", LockType.PIN, true, 0) }

        val locked = query("applock/org.example.chat.lock")
        assertEquals(1, locked.int("lock_enabled"))
        assertEquals("PIN", locked.text("lock_type"))
        assertEquals(1, locked.int("allow_biometric"))
        // A package with no record answers lock_enabled 0 instead of failing.
        assertEquals(0, query("applock/org.example.unknown").int("lock_enabled"))

        // The credential travels in the last path segment; a matching PIN gives verified and any
        // other gives invalid_credential.
        assertEquals("verified", query("applock/verify/org.example.chat.lock/4321").text("reason"))
        assertEquals("invalid_credential", query("applock/verify/org.example.chat.lock/1111").text("reason"))
    }

    @Test
    fun anonymityOptionsNeedTheGlobalSwitchForFakeCrash() {
        addClone("org.example.chat.anon", fakeCrash = true)
        val options = query("anonymous/org.example.chat.anon")
        assertEquals(1, options.int("fake_crash_enabled"))
        assertEquals("ANR", options.text("crash_type"))
        // Turning the global switch off overrides the clone's own fake-crash flag, which stays
        // true in its record.
        runBlocking { AppContainer.settingsRepository.setFakeCrashGlobalEnabled(false) }
        assertEquals(0, query("anonymous/org.example.chat.anon").int("fake_crash_enabled"))
        // A package with no record still gets default options, with CALCULATOR as the disguise
        // icon.
        assertEquals("CALCULATOR", query("anonymous/org.example.unknown").text("disguise_icon_type"))
    }
}
