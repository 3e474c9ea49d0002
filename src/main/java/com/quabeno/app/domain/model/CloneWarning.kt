package com.quabeno.app.domain.model

/**
 * Non-fatal warning collected during a clone operation.
 */
data class CloneWarning(
    val type: WarningType,
    val message: String
)
