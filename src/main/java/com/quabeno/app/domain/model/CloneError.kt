/*
 * A sealed error type for clone operations, where each case carries a readable message.
 */
package com.quabeno.app.domain.model

/**
 * Domain-specific error hierarchy for clone operations.
 */
sealed interface CloneError {
    val message: String

    data class Cancelled(override val message: String = "Cloning was cancelled.") : CloneError

    data class Unknown(override val message: String, val cause: Throwable? = null) : CloneError
}
