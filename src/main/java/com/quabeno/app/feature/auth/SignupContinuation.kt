/*
 * Runs the signup call on the view model's auth manager and turns its result into one UI state
 * update followed by one event. Each handled branch clears isLoading before emitting, so any
 * collector reacting to the event already sees loading finished.
 */
package com.quabeno.app.feature.auth

import kotlinx.coroutines.flow.update

// Body of the signup coroutine: maps the signup result to UI state and an event
internal suspend fun AuthViewModel.signupContinuation(email: String, password: String, firstName: String, lastName: String?) {
    val result = authManager.signup(email, password, firstName, lastName)
    // Verification is pending, so the email and user id are kept in state for the later verify
    // step, and the true flag tells the UI that verification is still needed.
    if (result is com.quabeno.app.domain.model.AuthResult.RequiresVerification) {
        _uiState.update { it.copy(isLoading = false, pendingEmail = result.email, pendingUserId = result.userId) }
        _events.emit(AuthEvent.SignupSuccess(result.email, true))
    } else if (result is com.quabeno.app.domain.model.AuthResult.AccountCreated) {
        // Created without verification, so pending values left from an earlier attempt are cleared
        // and the flag is false.
        _uiState.update { it.copy(isLoading = false, pendingEmail = null, pendingUserId = null) }
        _events.emit(AuthEvent.SignupSuccess(result.email, false))
    } else if (result is com.quabeno.app.domain.model.AuthResult.Success) {
        _uiState.update { it.copy(isLoading = false) }
        _events.emit(AuthEvent.LoginSuccess.INSTANCE)
    } else if (result is com.quabeno.app.domain.model.AuthResult.Error) {
        _uiState.update { it.copy(isLoading = false) }
        _events.emit(AuthEvent.Error(result.error.message))
    } else if (result is com.quabeno.app.domain.model.AuthResult.Banned) {
        _uiState.update { it.copy(isLoading = false) }
        _events.emit(AuthEvent.AccountBanned(result.reason))
    } else if (result is com.quabeno.app.domain.model.AuthResult.DeviceLimit) {
        _uiState.update { it.copy(isLoading = false) }
        _events.emit(AuthEvent.DeviceLimitReached(result.current, result.limit, result.message))
    }
}
