/*
 * Sealed hierarchy of domain errors, each carrying a user-facing message with a default text that
 * callers may override; each subclass passes its own message to the base constructor, so message
 * reads the same through DomainError or the subclass.
 */
package com.quabeno.app.domain.model

/**
 * Domain-level error model.
 */
sealed class DomainError(open val message: String) {
    data class InvalidCredentials(
        override val message: String = "Invalid email or password"
    ) : DomainError(message)

    data class EmailAlreadyExists(
        override val message: String = "An account with this email already exists."
    ) : DomainError(message)

    data class NetworkError(
        override val message: String = "Unable to connect. Please check your internet connection."
    ) : DomainError(message)

    data class ServerError(
        override val message: String = "Something went wrong. Please try again later."
    ) : DomainError(message)

    data class InvalidEmail(
        override val message: String = "Please enter a valid email address."
    ) : DomainError(message)

    /**
     * The default text names an 8-character minimum, but nothing in this class enforces it.
     */
    data class WeakPassword(
        override val message: String = "Password must be at least 8 characters."
    ) : DomainError(message)

    data class Unknown(
        override val message: String = "An unexpected error occurred."
    ) : DomainError(message)
}
