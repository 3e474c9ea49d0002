package com.quabeno.app.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Result of a single clone build operation.
 */
@Parcelize
data class CloneResult(
    val success: Boolean,
    val clonePackageName: String,
    val cloneLabel: String,
    val apkPath: String?,
    val errorMessage: String? = null
) : Parcelable
