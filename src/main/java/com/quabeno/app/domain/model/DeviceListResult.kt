package com.quabeno.app.domain.model

/**
 * Result of getting device list.
 */
data class DeviceListResult(
    val devices: List<Device>,
    val deviceCount: Int,
    val deviceLimit: Int
)
