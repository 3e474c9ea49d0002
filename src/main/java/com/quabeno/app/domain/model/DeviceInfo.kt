package com.quabeno.app.domain.model

/**
 * Represents device information.
 */
data class DeviceInfo(
    val deviceId: String,
    val deviceName: String,
    val deviceModel: String,
    val widevineId: String? = null,
    val gsfId: String? = null,
    val installId: String? = null,
    val brand: String? = null,
    val model: String? = null,
    val hardware: String? = null,
    val buildFingerprint: String? = null,
    val sdkLevel: Int? = null,
    val compositeA: String? = null,
    val compositeB: String? = null
)
