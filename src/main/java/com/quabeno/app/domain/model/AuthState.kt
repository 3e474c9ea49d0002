/*
 * Sealed hierarchy of authentication outcomes, so an exhaustive when must handle every case;
 * objects carry no data, while data classes carry the details their outcome needs.
 */
package com.quabeno.app.domain.model

/**
 * Authentication state.
 */
sealed class AuthState {
    data object Unknown : AuthState()

    data object NotAuthenticated : AuthState()

    data class Authenticated(
        val user: User,
        val token: String
    ) : AuthState()

    data class RequiresVerification(
        val email: String,
        val userId: String
    ) : AuthState()

    /**
     * Reason is nullable, so a ban may carry no explanation.
     */
    data class Banned(
        val reason: String?
    ) : AuthState()

    data object AccessForbidden : AuthState()

    data object SessionExpired : AuthState()

    data class DeviceLimitReached(
        val currentDevices: Int,
        val maxDevices: Int,
        val message: String
    ) : AuthState()
}
