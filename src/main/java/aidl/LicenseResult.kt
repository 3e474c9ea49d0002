package aidl

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A licence answer as a clone reads it over the licence service's binder. */
@Parcelize
data class LicenseResult(
    val valid: Boolean,
    val code: Int,
    val message: String,
    val expiryTimestamp: Long
) : Parcelable
