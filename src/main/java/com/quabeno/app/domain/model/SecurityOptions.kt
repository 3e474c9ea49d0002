package com.quabeno.app.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Lock configuration for a cloned app. */
@Parcelize
data class SecurityOptions(
    val lockEnabled: Boolean = false,
    val lockType: LockType = LockType.NONE,
    /** Pattern, PIN or password for the selected lock type. */
    val credential: String? = null,
    val allowBiometric: Boolean = true,
    /** Re-lock timeout in seconds. */
    val lockTimeoutSeconds: Int = 0,
) : Parcelable
