/*
 * Models each authentication outcome as a subtype of a sealed class, so a when over AuthResult
 * must cover every case.
 */
package com.quabeno.app.domain.model

/**
 * Authentication Result Sealed Class
 *
 * Represents different outcomes of authentication operations.
 */
sealed class AuthResult {
    data class Success(
        val user: User,
        val token: String
    ) : AuthResult()

    data class DeviceLimit(
        val current: Int,
        val limit: Int,
        val message: String
    ) : AuthResult()

    data class RequiresVerification(
        val email: String,
        val userId: String
    ) : AuthResult()

    data class AccountCreated(
        val email: String
    ) : AuthResult()

    /**
     * The reason is nullable, so callers must handle a ban that gives no reason.
     */
    data class Banned(
        val reason: String?
    ) : AuthResult()

    data class Error(
        val error: DomainError
    ) : AuthResult()
}
