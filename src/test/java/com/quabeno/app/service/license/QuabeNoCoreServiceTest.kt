/*
 * Performs a clone's licence check the way a bound client would: it binds QuabeNoCoreService with
 * ACTION_LICENSE_CHECK, writes the transaction by hand and unpacks a LicenseResult from the reply.
 * The account is signed in, its subscription fetched and one clone registered before the checks
 * run. The test then checks that the registered clone is accepted and another package is refused.
 */
package com.quabeno.app.service.license

import aidl.LicenseResult
import aidl.LicenseServiceStub
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.quabeno.app.TestBackend
import com.quabeno.app.di.AppContainer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A clone's licence check over the core service's binder, with the stand-in's unpaid plan. */
@RunWith(RobolectricTestRunner::class)
class QuabeNoCoreServiceTest {

    @Before
    fun setUp() {
        TestBackend.connect()
    }

    /**
     * Each call creates and binds a new service instance, so no binder state carries over from one
     * check to the next.
     */
    private fun check(packageName: String): LicenseResult {
        val intent = Intent(QuabeNoCoreService.ACTION_LICENSE_CHECK)
        val binder = Robolectric.buildService(QuabeNoCoreService::class.java, intent).create().get().onBind(intent)
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        // AIDL stubs check the interface token before reading arguments, so the token must be
        // written before the package name.
        data.writeInterfaceToken(LicenseServiceStub.DESCRIPTOR)
        data.writeString(packageName)
        binder.transact(LicenseServiceStub.TRANSACTION_CHECK_LICENSE, data, reply, 0)
        // Rewinds the reply to its start before reading what the service wrote.
        reply.setDataPosition(0)
        // Throws if the service wrote an exception header, so a failed call fails here instead of
        // being misread as a result.
        reply.readException()
        // A Parcelable return value is preceded by a non-null marker, 1; a 0 here would mean the
        // service returned null.
        assertEquals(1, reply.readInt())
        @Suppress("UNCHECKED_CAST")
        val creator = LicenseResult::class.java.getField("CREATOR").get(null) as Parcelable.Creator<LicenseResult>
        return creator.createFromParcel(reply)
    }

    @Test
    fun anUnpaidAccountKeepsItsOwnFreeCloneAndIsRefusedAnyOther() {
        TestBackend.signIn("licence@example.com")
        runBlocking {
            AppContainer.subscriptionFacade.fetchSubscription().getOrThrow()
            AppContainer.licenseRepository.registerClone("org.example.chat.c1")
        }
        val refused = check("org.example.other.c1")
        assertFalse(refused.valid)
        // A refused check carries code 3 together with the message below.
        assertEquals(3, refused.code)
        assertEquals("License expired or invalid", refused.message)
        // The code's rule: a clone registered as free stays usable without a subscription.
        assertTrue(check("org.example.chat.c1").valid)
    }
}
