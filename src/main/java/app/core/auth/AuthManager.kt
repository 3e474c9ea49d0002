/*
 * Manages sign-in state by turning the results of each repository call into an AuthState on a
 * shared flow and a matching set of saved values in TokenManager. Login, signup and email
 * verification each build a DeviceInfo from Android settings and Build fields, call
 * AuthRepository, then save or clear the token, user and pending-verification data before
 * publishing the new state. At startup restoreSession rebuilds the state from what TokenManager
 * holds, so it should run before the UI reads state. Logout always clears local data, even when
 * the server call fails.
 */
package app.core.auth

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.data.repository.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.quabeno.app.domain.model.AuthResult
import com.quabeno.app.domain.model.AuthState
import com.quabeno.app.domain.model.DeviceInfo
import com.quabeno.app.domain.model.DomainError
import device.Hashing
import device.StableDeviceId
import java.util.UUID

class AuthManager(
    private val context: Context,
    private val authRepository: AuthRepository,
    val tokenManager: TokenManager
) {
    /**
     * Starts as Unknown until restoreSession or one of the auth calls sets a real state; the
     * public state is a read-only view of it.
     */
    private val _state = MutableStateFlow<AuthState>(AuthState.Unknown)
    val state: StateFlow<AuthState> = _state.asStateFlow()

    // ── SESSION RESTORATION ──

    fun restoreSession() {
        val token = tokenManager.getToken()
        val user = tokenManager.getUser()

        // A session is only restored when both token and user are stored; one without the other
        // falls through to the verification check.
        if (token != null && user != null) {
            tokenManager.notifySession()
            _state.value = AuthState.Authenticated(user, token)
        } else {
            // Check if there's a pending verification
            val pendingEmail = tokenManager.getPendingVerificationEmail()
            val pendingUserId = tokenManager.getPendingVerificationUserId()
            if (pendingEmail != null) {
                // A stored email with no stored user id still gives a verification state, with an
                // empty string as the id.
                _state.value = AuthState.RequiresVerification(pendingEmail, pendingUserId ?: "")
            } else {
                _state.value = AuthState.NotAuthenticated
            }
        }
    }

    // ── LOGIN ──

    suspend fun login(email: String, password: String): AuthResult {
        // A null ANDROID_ID becomes the literal "unknown", so the repository always gets a
        // non-null device id.
        val deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: "unknown"

        val deviceInfo = DeviceInfo(
            deviceId = deviceId,
            deviceName = getDeviceManufacturerModel(),
            deviceModel = getDeviceModel()
        )

        val result = authRepository.login(email, password, deviceInfo)
        when (result) {
            is AuthResult.Success -> {
                tokenManager.saveToken(result.token)
                tokenManager.saveUser(result.user)
                tokenManager.notifySession()
                // Any leftover pending verification is cleared once a login succeeds, so a later
                // restoreSession will not fall back to the verification screen.
                tokenManager.clearPendingVerification()
                _state.value = AuthState.Authenticated(result.user, result.token)
            }
            is AuthResult.RequiresVerification -> {
                tokenManager.savePendingVerification(result.email, result.userId)
                _state.value = AuthState.RequiresVerification(result.email, result.userId)
            }
            is AuthResult.DeviceLimit -> {
                // Error results and any other result type fall to the else branch, leaving the
                // current state as it was; callers still get the full result back.
                _state.value = AuthState.DeviceLimitReached(result.current, result.limit, result.message)
            }
            is AuthResult.Banned -> {
                _state.value = AuthState.Banned(result.reason)
            }
            else -> { /* Error — state unchanged */ }
        }
        return result
    }

    // ── SIGNUP ──

    suspend fun signup(email: String, password: String, name: String, code: String?): AuthResult {
        // Build device fingerprint from Widevine DRM ID, ANDROID_ID, GSF ID and hardware properties
        val widevineId = StableDeviceId.getWidevineId()
        // Any Throwable is caught here, so a missing ANDROID_ID never stops signup; it just drops
        // out of the component lists.
        val androidId = try {
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        } catch (e: Throwable) {
            Log.w("DeviceFingerprint", "ANDROID_ID unavailable: ${e.message}")
            null
        }

        // GSF ID (Google Services Framework)
        val gsfId = try {
            val uri = Uri.parse("content://com.google.android.gsf.gservices")
            // Asks this content provider for the "android_id" row; a null cursor gives a null
            // gsfId.
            val cursor = context.contentResolver.query(uri, null, null, arrayOf("android_id"), null)
            cursor?.use {
                // Needs at least two columns because the value is read from column 1.
                if (it.moveToFirst() && it.columnCount >= 2) {
                    val s = it.getString(1)
                    // The stored value is parsed as a decimal long and written as hex, for example
                    // "255" becomes "ff"; a non-numeric or too-large value throws and is caught
                    // below, giving null.
                    if (!s.isNullOrBlank()) java.lang.Long.toHexString(java.lang.Long.parseLong(s))
                    else null
                } else null
            }
        } catch (e: Throwable) {
            Log.d("DeviceFingerprint", "GSF ID unavailable: ${e.message}")
            null
        }

        // Build component lists for the primary and fallback fingerprints
        val primaryComponents = listOfNotNull(
            androidId, widevineId, gsfId,
            Build.BRAND, Build.MODEL, Build.HARDWARE
        )
        // Same as the primary list but without gsfId, so when gsfId is null the two lists are
        // equal.
        val fallbackComponents = listOfNotNull(
            androidId, widevineId,
            Build.BRAND, Build.MODEL, Build.HARDWARE
        )
        // listOfNotNull drops null ids, so each hash covers only the values that were found on
        // this device.
        val fingerprintPrimary = Hashing.hash(primaryComponents)
        val fingerprintFallback = Hashing.hash(fallbackComponents)

        // This deviceId is read again without the try/catch used for androidId above.
        val deviceInfo = DeviceInfo(
            deviceId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: "unknown",
            deviceName = getDeviceManufacturerModel(),
            deviceModel = getDeviceModel(),
            widevineId = widevineId,
            gsfId = gsfId,
            installId = getInstallId(),
            brand = Build.BRAND,
            model = Build.MODEL,
            hardware = Build.HARDWARE,
            buildFingerprint = Build.FINGERPRINT,
            sdkLevel = Build.VERSION.SDK_INT,
            compositeA = fingerprintPrimary,
            compositeB = fingerprintFallback
        )

        val result = authRepository.signup(email, password, name, deviceInfo, code)
        when (result) {
            is AuthResult.RequiresVerification -> {
                tokenManager.savePendingVerification(result.email, result.userId)
                _state.value = AuthState.RequiresVerification(result.email, result.userId)
            }
            is AuthResult.AccountCreated -> {
                // AccountCreated leaves the user signed out, so they must log in next; unlike
                // Success, no token is saved.
                tokenManager.clearPendingVerification()
                _state.value = AuthState.NotAuthenticated
            }
            is AuthResult.Success -> {
                tokenManager.saveToken(result.token)
                tokenManager.saveUser(result.user)
                tokenManager.notifySession()
                _state.value = AuthState.Authenticated(result.user, result.token)
            }
            is AuthResult.Banned -> {
                _state.value = AuthState.Banned(result.reason)
            }
            is AuthResult.DeviceLimit -> {
                _state.value = AuthState.DeviceLimitReached(result.current, result.limit, result.message)
            }
            else -> { /* Error — state unchanged */ }
        }
        return result
    }

    // ── EMAIL VERIFICATION ──

    suspend fun verifyEmail(code: String): AuthResult {
        val currentState = _state.value
        // The email in the in-memory state wins; the stored email is only used when the state is
        // not RequiresVerification, for example after a restart.
        val email = if (currentState is AuthState.RequiresVerification) currentState.email
                    else tokenManager.getPendingVerificationEmail()
        // With no email from either source, the repository is never called and an Error result is
        // returned.
        if (email == null) return AuthResult.Error(
            DomainError.Unknown("No pending verification")
        )
        return verifyEmail(email, code)
    }

    suspend fun verifyEmail(email: String, code: String): AuthResult {

        val deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: "unknown"

        val deviceInfo = DeviceInfo(
            deviceId = deviceId,
            deviceName = getDeviceManufacturerModel(),
            deviceModel = getDeviceModel()
        )

        // Only AuthResult types decide the outcome here, and this call sends the short DeviceInfo
        // without fingerprint fields.
        val result = authRepository.verifyEmail(email, code, deviceInfo)
        when (result) {
            is AuthResult.Success -> {
                tokenManager.saveToken(result.token)
                tokenManager.saveUser(result.user)
                tokenManager.notifySession()
                tokenManager.clearPendingVerification()
                _state.value = AuthState.Authenticated(result.user, result.token)
            }
            is AuthResult.AccountCreated -> {
                tokenManager.clearPendingVerification()
                _state.value = AuthState.NotAuthenticated
            }
            else -> { /* Error — keep requiresVerification state */ }
        }
        return result
    }

    // ── RESEND VERIFICATION CODE ──

    suspend fun resendVerificationCode(): Result<Unit> {
        val currentState = _state.value
        val email = if (currentState is AuthState.RequiresVerification) currentState.email
                    else tokenManager.getPendingVerificationEmail()
        // Same email lookup as verifyEmail(code), but a missing email is reported as a failed
        // Result, not an AuthResult.
        if (email == null) return Result.failure(Exception("No pending verification"))
        return authRepository.resendVerification(email)
    }

    // ── FORGOT / RESET PASSWORD ──

    suspend fun forgotPassword(email: String): Result<Unit> {
        val result = authRepository.forgotPassword(email)
        // The email is stored only when the request did not fail.
        if (!result.isFailure) {
            tokenManager.savePasswordResetEmail(email)
        }
        return result
    }

    /**
     * On success the stored reset email is cleared; on failure it is kept so the user can try
     * again.
     */
    suspend fun resetPassword(email: String, code: String, newPassword: String): Result<Unit> {
        val result = authRepository.resetPassword(email, code, newPassword)
        if (!result.isFailure) {
            tokenManager.clearPasswordResetEmail()
        }
        return result
    }

    // ── LOGOUT ──

    suspend fun logout(allDevices: Boolean) {
        // The server call and its device id lookup both sit inside try, so an exception from
        // either is ignored.
        try {
            val deviceId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: "unknown"
            authRepository.logout(deviceId, allDevices)
        } catch (e: Exception) { /* ignore — still clear local state */ }
        finally {
            // In finally, so the stored session is cleared and the state becomes NotAuthenticated
            // whether or not the server call worked.
            tokenManager.clear()
            _state.value = AuthState.NotAuthenticated
        }
    }

    // ── HELPERS ──

    /** Get a stable install ID unique to this app installation. Generated once, persists across app restarts. */
    private fun getInstallId(): String {
        // The id lives in its own private preferences file under the key "install_id", apart from
        // the data TokenManager keeps.
        val prefs = context.getSharedPreferences("quabeno_device_id", Context.MODE_PRIVATE)
        val existing = prefs.getString("install_id", null)
        // Once an id exists it is returned unchanged; a new random UUID is only made on first use,
        // saved with apply, so the write happens in the background.
        if (existing != null) return existing
        val newId = UUID.randomUUID().toString()
        prefs.edit().putString("install_id", newId).apply()
        return newId
    }

    private fun getDeviceModel(): String {
        return "${Build.MODEL} (Android ${Build.VERSION.RELEASE})"
    }

    private fun getDeviceManufacturerModel(): String {
        // Only the first letter is made uppercase, so "samsung" becomes "Samsung".
        val manufacturer = Build.MANUFACTURER.replaceFirstChar { it.uppercase() }
        val model = Build.MODEL
        // Avoids repeating the maker: manufacturer "Google" with model "Google Pixel 7" gives
        // "Google Pixel 7", while "Samsung" with "SM-G991B" gives "Samsung SM-G991B".
        return if (model.startsWith(manufacturer, ignoreCase = true)) model
        else "$manufacturer $model"
    }
}
