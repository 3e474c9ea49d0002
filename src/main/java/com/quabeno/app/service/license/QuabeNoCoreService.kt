/*
 * Runs an Android bound service that answers license queries from other processes through an AIDL
 * stub and gives a plain binder to all other callers. The repository is built in onCreate, which
 * Android runs before onBind, so the binder methods can rely on it. Each AIDL call blocks its
 * binder thread with runBlocking while the repository answers, and failures become fixed result
 * values instead of thrown errors.
 */
package com.quabeno.app.service.license

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import app.data.license.LicenseRepositoryImpl
import app.data.license.LicenseStorage
import aidl.LicenseResult
import aidl.LicenseServiceStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

/**
 * QuabeNo Core Service
 * 
 * Answers license checks from cloned apps over AIDL.
 */
class QuabeNoCoreService : Service() {
    
    private lateinit var licenseRepository: LicenseRepositoryImpl
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    override fun onCreate() {
        super.onCreate()
        licenseRepository = LicenseRepositoryImpl(applicationContext, LicenseStorage)
        Log.d(TAG, "QuabeNoCoreService created")
    }
    
    override fun onDestroy() {
        super.onDestroy()
        serviceScope.cancel()
        Log.d(TAG, "QuabeNoCoreService destroyed")
    }
    
    override fun onBind(intent: Intent?): IBinder {
        Log.d(TAG, "Service bound, action: ${intent?.action}")
        // Only the license-check action gets the AIDL stub; a missing intent or any other action
        // gets the local binder.
        return when (intent?.action) {
            ACTION_LICENSE_CHECK -> aidlBinder
            else -> localBinder
        }
    }
    
    private suspend fun performLicenseCheck(packageName: String): LicenseResult {
        return try {
            // Check if this package is registered
            val hasLicense = licenseRepository.isCloneLicensed(packageName)
            // The subscription is read before the branch, so a failure here also ends in the error
            // result, even when the clone has no license.
            val subscription = licenseRepository.getSubscription()
            
            if (hasLicense) {
                LicenseResult(
                    valid = true,
                    code = 0,
                    message = "License valid",
                    expiryTimestamp = subscription.expiryTimestamp
                )
            } else {
                // A true result from validateLicense yields code 2 for an unregistered clone and
                // false yields code 3; both carry a zero expiry.
                val shouldRegister = licenseRepository.validateLicense()
                if (shouldRegister) {
                    // Subscription is valid, but this clone is not registered
                    LicenseResult(
                        valid = false,
                        code = 2,
                        message = "Clone not registered with QuabeNo",
                        expiryTimestamp = 0L
                    )
                } else {
                    LicenseResult(
                        valid = false,
                        code = 3,
                        message = "License expired or invalid",
                        expiryTimestamp = 0L
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception becomes code -1 with its message, so it is not thrown back across the
            // binder.
            Log.e(TAG, "License check failed", e)
            LicenseResult(false, -1, "License check failed: ${e.message}", 0L)
        }
    }
    
    /**
     * AIDL binder for cross-process license checks.
     */
    private val aidlBinder = object : LicenseServiceStub() {
        // runBlocking holds the calling binder thread until the suspending check finishes.
        override fun checkLicense(packageName: String): LicenseResult = runBlocking {
            performLicenseCheck(packageName)
        }
        
        override fun getSubscriptionExpiry(): Long = runBlocking {
            try {
                val subscription = licenseRepository.getSubscription()
                subscription.expiryTimestamp
            } catch (e: Exception) {
                // Zero doubles as the error value and matches the expiry given in unlicensed
                // results.
                0L
            }
        }
    }
    
    /**
     * Local binder for internal service use.
     */
    private val localBinder = LocalBinder()
    
    inner class LocalBinder : Binder()
    
    companion object {
        private const val TAG = "QuabeNoCoreService"
        const val ACTION_LICENSE_CHECK = "com.quabeno.action.LICENSE_CHECK"
    }
}
