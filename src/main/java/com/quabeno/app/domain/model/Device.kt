package com.quabeno.app.domain.model

/**
 * Represents a device.
 */
data class Device(
    val id: Int,
    val deviceId: String,
    val deviceName: String?,
    val deviceModel: String?,
    val lastActive: Long?,
    val createdAt: Long?,
    val isActive: Boolean,
    val isCurrentDevice: Boolean = false,
    val clonesUsed: Int = 0,
    val cloneLimit: Int = 0,
    val remainingClones: Int = 0
) {
    /**
     * Gets the display model, with fallback.
     */
    val displayModel: String
        get() = deviceModel ?: "Unknown Model"

    /**
     * Gets the display name, with fallback.
     */
    val displayName: String
        get() = deviceName ?: deviceModel ?: "Unknown Device"
}
