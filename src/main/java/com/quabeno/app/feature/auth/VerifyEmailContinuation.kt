/*
 * Sends the email and token to the auth manager and maps the result to a state update plus one
 * event, clearing isLoading in every branch.
 */
package com.quabeno.app.feature.auth

import kotlinx.coroutines.flow.update

// Body of the email verification coroutine: maps the result to UI state and an event
internal suspend fun AuthViewModel.verifyEmailContinuation(email: String, token: String) {
    val result = authManager.verifyEmail(email, token)
    if (result is com.quabeno.app.domain.model.AuthResult.Success) {
        // Success signs the user in, while AccountCreated only reports verification, and both
        // clear the pending email and user id.
        _uiState.update { it.copy(isLoading = false, pendingEmail = null, pendingUserId = null) }
        _events.emit(AuthEvent.LoginSuccess.INSTANCE)
    } else if (result is com.quabeno.app.domain.model.AuthResult.AccountCreated) {
        _uiState.update { it.copy(isLoading = false, pendingEmail = null, pendingUserId = null) }
        _events.emit(AuthEvent.VerificationSuccess.INSTANCE)
    } else if (result is com.quabeno.app.domain.model.AuthResult.Error) {
        _uiState.update { it.copy(isLoading = false) }
        _events.emit(AuthEvent.Error(result.error.message))
    } else {
        _uiState.update { it.copy(isLoading = false) }
        _events.emit(AuthEvent.Error("Verification failed"))
    }
}
