package com.quabeno.app.feature.auth

import kotlinx.coroutines.flow.update

// Body of the signup coroutine: maps the signup result to UI state and an event
private suspend fun AuthViewModel.signupContinuation(email: String, password: String, firstName: String, lastName: String) {
    // Every branch resets isLoading before emitting, so the state is already settled when the
    // event is handled.
    val result = authManager.signup(email, password, firstName, lastName)
    if (result is com.quabeno.app.domain.model.AuthResult.RequiresVerification) {
        // Keep the address and user id for the verification step; the second SignupSuccess
        // argument true marks verification as pending.
        uiState.update { it.copy(isLoading = false, pendingEmail = result.email, pendingUserId = result.userId) }
        events.emit(AuthState.SignupSuccess(result.email, true))
    } else if (result is com.quabeno.app.domain.model.AuthResult.AccountCreated) {
        // No verification follows, so pending values from an earlier attempt are cleared.
        uiState.update { it.copy(isLoading = false, pendingEmail = null, pendingUserId = null) }
        events.emit(AuthState.SignupSuccess(result.email, false))
    } else if (result is com.quabeno.app.domain.model.AuthResult.Success) {
        // Pending fields are left as they were; only the loading flag changes.
        uiState.update { it.copy(isLoading = false) }
        events.emit(AuthState.LoginSuccess)
    } else if (result is com.quabeno.app.domain.model.AuthResult.Error) {
        uiState.update { it.copy(isLoading = false) }
        events.emit(AuthState.Error(result.error.message))
    } else if (result is com.quabeno.app.domain.model.AuthResult.Banned) {
        uiState.update { it.copy(isLoading = false) }
        events.emit(AuthState.AccountBanned(result.reason))
    } else if (result is com.quabeno.app.domain.model.AuthResult.DeviceLimit) {
        uiState.update { it.copy(isLoading = false) }
        events.emit(AuthState.DeviceLimitReached(result.current, result.limit, result.message))
    }
}
