/*
 * Runs the login, registration, email verification, code resend and password reset screens. Input
 * is checked locally first, and each check that fails writes a field error into the shared
 * AuthUiState flow and stops before AuthManager is called. Input that passes sets isLoading or
 * isResending and launches a viewModelScope coroutine. That coroutine clears the flag and emits a
 * one-shot AuthEvent with the outcome. A pending email moves from the login and forgot-password
 * results into uiState, and verifyEmail and resetPassword read it back, falling back to
 * AuthManager state and stored preferences.
 */
package com.quabeno.app.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.ui.AuthUiState
import app.core.auth.AuthManager
import com.quabeno.app.domain.model.AuthResult
import com.quabeno.app.domain.model.AuthState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for Authentication screens
 */
class AuthViewModel(
    internal val authManager: AuthManager
) : ViewModel() {

    // UI state
    internal val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()
    /**
     * Java callers see the same StateFlow instance as uiState through this field, not a separate
     * copy.
     */
    @JvmField val uiStateFlow: StateFlow<AuthUiState> = uiState

    // Events (one-shot)
    internal val _events = MutableSharedFlow<AuthEvent>(
        replay = 0,
        extraBufferCapacity = 64
    )
    /**
     * With replay 0, an event emitted while nothing collects is lost. The 64-slot extra buffer
     * lets the non-suspending tryEmit calls succeed while a collector is slow, until 64 events are
     * waiting.
     */
    val events: SharedFlow<AuthEvent> = _events.asSharedFlow()
    @JvmField val eventsFlow: SharedFlow<AuthEvent> = events

    // Auth state from AuthManager
    @JvmField val authState: StateFlow<AuthState?> = authManager.state

    /**
     * Runs once, when the ViewModel is constructed, so session restoration starts before any
     * screen action.
     */
    init {
        // Try to restore session on init
        authManager.restoreSession()
    }

    // ==================== Login ====================

    fun login(email: String, password: String) {
        // A failed check returns before isLoading is touched, so the error that the validator
        // wrote stays visible.
        if (!validateLoginInput(email, password)) return

        // Old field errors are cleared only once validation passes. Until then, an error left from
        // an earlier attempt on another field remains.
        _uiState.update { it.copy(isLoading = true, emailError = null, passwordError = null) }

        viewModelScope.launch {
            when (val result = authManager.login(email, password)) {
                is AuthResult.Success -> {
                    _uiState.update { it.copy(isLoading = false) }
                    _events.emit(AuthEvent.LoginSuccess.INSTANCE)
                }
                is AuthResult.RequiresVerification -> {
                    // Keeps the email and user id from the result so verifyEmail can later find
                    // the address without asking for it again.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            pendingEmail = result.email,
                            pendingUserId = result.userId
                        )
                    }
                    _events.emit(AuthEvent.NavigateToVerification(result.email))
                }
                is AuthResult.Banned -> {
                    _uiState.update { it.copy(isLoading = false) }
                    _events.emit(AuthEvent.AccountBanned(result.reason))
                }
                is AuthResult.DeviceLimit -> {
                    _uiState.update { it.copy(isLoading = false) }
                    _events.emit(AuthEvent.DeviceLimitReached(result.current, result.limit, result.message))
                }
                is AuthResult.Error -> {
                    _uiState.update { it.copy(isLoading = false) }
                    _events.emit(AuthEvent.Error(result.error.message))
                }
                else -> { /* Ignore */ }
            }
        }
    }

    /**
     * Checks stop at the first failure, so each call sets at most one error. For example, email
     * "a" with an empty password sets only emailError, and passwordError is left as it was.
     */
    private fun validateLoginInput(email: String, password: String): Boolean {
        if (email.isBlank()) {
            _uiState.update { it.copy(emailError = "Email is required") }
            return false
        } else if (!email.contains("@")) {
            _uiState.update { it.copy(emailError = "Please enter a valid email") }
            return false
        }

        if (password.isBlank()) {
            _uiState.update { it.copy(passwordError = "Password is required") }
            return false
        } else if (password.length < 6) {
            _uiState.update { it.copy(passwordError = "Password must be at least 6 characters") }
            return false
        }

        return true
    }

    // ==================== Registration ====================

    fun register(
        firstName: String,
        email: String,
        password: String,
        lastName: String?,
        acceptTerms: Boolean
    ) {
        // Uses the registration validator, whose password rule is stricter than the login rule.
        if (!validateRegisterInput(firstName, email, password, acceptTerms)) return

        _uiState.update {
            it.copy(isLoading = true, nameError = null, emailError = null, passwordError = null)
        }

        viewModelScope.launch { signupContinuation(email, password, firstName, lastName) }
    }

    private fun validateRegisterInput(
        firstName: String,
        email: String,
        password: String,
        acceptTerms: Boolean
    ): Boolean {
        if (firstName.isBlank()) {
            _uiState.update { it.copy(nameError = "Name is required") }
            return false
        }

        if (email.isBlank()) {
            _uiState.update { it.copy(emailError = "Email is required") }
            return false
        } else if (!email.contains("@")) {
            _uiState.update { it.copy(emailError = "Please enter a valid email") }
            return false
        }

        if (password.isBlank()) {
            _uiState.update { it.copy(passwordError = "Password is required") }
            return false
        } else if (password.length < 8) {
            _uiState.update { it.copy(passwordError = "Password must be at least 8 characters") }
            return false
        }

        // Terms acceptance is checked last. It is reported as an event rather than a field error
        // because AuthUiState has no field for it.
        if (!acceptTerms) {
            // tryEmit is used because this validator is not a suspend function and cannot call
            // emit.
            _events.tryEmit(AuthEvent.Error("Please accept the Terms of Service"))
            return false
        }

        return true
    }

    // ==================== Email Verification ====================

    fun verifyEmail(code: String) {
        // Only the length is checked, so a code such as "12ab34" gets through to verification.
        if (code.length != 6) {
            _events.tryEmit(AuthEvent.Error("Please enter the 6-digit code"))
            return
        }

        _uiState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            // The email is looked up in uiState first, then in the AuthManager verification state,
            // then in the stored pending_verification_email preference.
            var email = getPendingEmail()

            // If no pending email, try to get from AuthManager state or stored prefs
            if (email == null) {
                val currentState = authState.value
                if (currentState is AuthState.RequiresVerification) {
                    email = currentState.email
                    // Stores the email found in the auth state back into uiState, so a later call
                    // can find it there first.
                    _uiState.update { it.copy(pendingEmail = email) }
                }
            }

            // Last resort: try stored pending_verification_email
            if (email == null) {
                email = authManager.tokenManager.prefs.getString("pending_verification_email", null)
            }

            // isLoading is cleared before the error is emitted, so the screen does not stay in its
            // loading state when no email can be found.
            if (email == null) {
                _uiState.update { it.copy(isLoading = false) }
                _events.emit(AuthEvent.Error("No verification pending"))
                return@launch
            }

            verifyEmailContinuation(email, code)
        }
    }

    /**
     * Uses isResending instead of isLoading, so a resend spinner is kept apart from the main
     * loading state.
     */
    fun resendVerificationCode() {
        _uiState.update { it.copy(isResending = true) }

        viewModelScope.launch {
            val result = authManager.resendVerificationCode()
            result.fold(
                onSuccess = {
                    _uiState.update { it.copy(isResending = false, resendCooldown = 60) }
                    _events.emit(AuthEvent.CodeResent.INSTANCE)

                    // Start cooldown timer
                    viewModelScope.launch {
                        // Reads the current cooldown on every pass. Starting from 60, the loop
                        // takes about sixty one-second steps to reach 0 and then ends.
                        while (_uiState.value.resendCooldown > 0) {
                            delay(1000)
                            _uiState.update { it.copy(resendCooldown = it.resendCooldown - 1) }
                        }
                    }
                },
                onFailure = { e ->
                    _uiState.update { it.copy(isResending = false) }
                    _events.emit(AuthEvent.Error(e.message ?: "Failed to resend code"))
                }
            )
        }
    }

    // ==================== Password Reset ====================

    fun forgotPassword(email: String) {
        // Runs the same blank and "@" checks as login, written inline, and only emailError is set.
        if (email.isBlank()) {
            _uiState.update { it.copy(emailError = "Email is required") }
            return
        }
        if (!email.contains("@")) {
            _uiState.update { it.copy(emailError = "Please enter a valid email") }
            return
        }

        _uiState.update { it.copy(isLoading = true, emailError = null) }

        viewModelScope.launch {
            // On success, the email becomes pendingEmail so that resetPassword can use it without
            // asking again.
            val result = authManager.forgotPassword(email)
            result.fold(
                onSuccess = {
                    _uiState.update { it.copy(isLoading = false, pendingEmail = email) }
                    _events.emit(AuthEvent.ResetCodeSent(email))
                },
                onFailure = { e ->
                    _uiState.update { it.copy(isLoading = false) }
                    _events.emit(AuthEvent.Error(e.message ?: "Failed to send reset code"))
                }
            )
        }
    }

    /**
     * Checks run in this order: code length, blank password, a minimum of 6 characters, then
     * confirmation match. The first failure returns and sets a single error or event.
     */
    fun resetPassword(code: String, newPassword: String, confirmPassword: String) {
        if (code.length != 6) {
            _events.tryEmit(AuthEvent.Error("Please enter the 6-digit code"))
            return
        }
        if (newPassword.isBlank()) {
            _uiState.update { it.copy(passwordError = "Password is required") }
            return
        }
        if (newPassword.length < 6) {
            _uiState.update { it.copy(passwordError = "Password must be at least 6 characters") }
            return
        }
        // For example, "secret1" with "secret2" sets only confirmPasswordError, and the earlier
        // checks have already passed.
        if (newPassword != confirmPassword) {
            _uiState.update { it.copy(confirmPasswordError = "Passwords don't match") }
            return
        }

        _uiState.update { it.copy(isLoading = true, passwordError = null, confirmPasswordError = null) }

        viewModelScope.launch {
            // Get the email - try multiple sources
            var email = uiState.value.pendingEmail
            // Falls back to the stored password_reset_email preference, which is a different key
            // from the one used for email verification.
            if (email == null) {
                email = authManager.tokenManager.prefs.getString("password_reset_email", null)
            }
            if (email == null) {
                _uiState.update { it.copy(isLoading = false) }
                _events.emit(AuthEvent.Error("No password reset in progress"))
                return@launch
            }

            // The code is sent as typed, once only its length has been checked.
            val result = authManager.resetPassword(email, code, newPassword)
            result.fold(
                onSuccess = {
                    _uiState.update { it.copy(isLoading = false, pendingEmail = null) }
                    _events.emit(AuthEvent.PasswordResetSuccess.INSTANCE)
                },
                onFailure = { e ->
                    _uiState.update { it.copy(isLoading = false) }
                    _events.emit(AuthEvent.Error(e.message ?: "Failed to reset password"))
                }
            )
        }
    }

    // ==================== Helpers ====================

    fun getPendingEmail(): String? {
        // The sources are tried in order: uiState, then the AuthManager verification state, then
        // the stored pending_verification_email. The first non-null value wins, and null means
        // none of the three has one.
        return _uiState.value.pendingEmail
            ?: (authManager.state.value as? AuthState.RequiresVerification)?.email
            ?: authManager.tokenManager.prefs.getString("pending_verification_email", null)
    }

    /**
     * Sets pendingEmail directly, which is the first source that getPendingEmail and resetPassword
     * read.
     */
    fun updateEmail(email: String) {
        _uiState.update { it.copy(pendingEmail = email) }
    }

    /**
     * Clears all four field errors but leaves isLoading, isResending, the cooldown and the pending
     * email unchanged.
     */
    fun clearError() {
        _uiState.update {
            it.copy(
                emailError = null,
                passwordError = null,
                nameError = null,
                confirmPasswordError = null
            )
        }
    }
}

/** Kotlin's copy for the Java AuthUiState; each argument left out keeps the current value. */
internal fun AuthUiState.copy(
    isLoading: Boolean = this.isLoading, isResending: Boolean = this.isResending, resendCooldown: Int = this.resendCooldown,
    pendingEmail: String? = this.pendingEmail, pendingUserId: String? = this.pendingUserId, nameError: String? = this.nameError,
    emailError: String? = this.emailError, passwordError: String? = this.passwordError, confirmPasswordError: String? = this.confirmPasswordError
) = AuthUiState(isLoading, isResending, resendCooldown, pendingEmail, pendingUserId, nameError, emailError, passwordError, confirmPasswordError)
