package com.quabeno.app.feature.auth

import kotlinx.coroutines.flow.update

// Body of the email verification coroutine: maps the result to UI state and an event
private suspend fun AuthViewModel.verifyEmailContinuation(token: String) {
    val result = authManager.verifyEmail(token)
    if (result is com.quabeno.app.domain.model.AuthResult.Success) {
        // Both completed outcomes drop the pending email and user id.
        uiState.update { it.copy(isLoading = false, pendingEmail = null, pendingUserId = null) }
        events.emit(AuthState.LoginSuccess)
    } else if (result is com.quabeno.app.domain.model.AuthResult.AccountCreated) {
        uiState.update { it.copy(isLoading = false, pendingEmail = null, pendingUserId = null) }
        events.emit(AuthState.VerificationSuccess)
    } else if (result is com.quabeno.app.domain.model.AuthResult.Error) {
        uiState.update { it.copy(isLoading = false) }
        events.emit(AuthState.Error(result.error.message))
    } else {
        uiState.update { it.copy(isLoading = false) }
        events.emit(AuthState.Error("Verification failed"))
    }
}
