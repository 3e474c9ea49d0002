/*
 * Turns sign-up, email verification, login, logout and password-recovery calls into HTTP requests
 * on the API from ApiProvider, and maps each response to an AuthResult or a Kotlin Result. Every
 * method except logout first reads isNetworkAvailable and returns a connectivity error without
 * sending anything when it is false. It then trims and lowercases the email, sends the request,
 * and branches on isSuccessful, the HTTP status code, and the error body. Error bodies are read
 * through parseErrorMessage, or parseAuthError for a login 403. Unknown-host, connect and timeout
 * exceptions become network messages, and any other exception becomes a generic error. All methods
 * share one lazily built API instance and one Gson.
 */
package app.data.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import app.clone.dto.ForgotPasswordRequest
import app.clone.dto.LoginRequest
import app.clone.dto.LogoutRequest
import app.clone.dto.ResendVerificationRequest
import app.clone.dto.ResetPasswordRequest
import app.clone.dto.SignupRequest
import app.clone.dto.VerifyEmailRequest
import app.network.ApiProvider
import com.quabeno.app.domain.model.AuthResult
import com.quabeno.app.domain.model.DeviceInfo
import com.quabeno.app.domain.model.DomainError
import com.quabeno.app.domain.model.User
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Context is kept for two uses: building the API instance and querying the ConnectivityManager on
 * each connectivity check.
 */
class AuthRepositoryImpl(private val context: Context) : AuthRepository {

    /**
     * The API is built on the first network call, not when the repository is constructed, and
     * every later call reuses that same instance.
     */
    private val apiLazy = lazy { ApiProvider.getInstance(context) }
    private val api get() = apiLazy.value
    private val gson = Gson()

    /**
     * Recomputed on every read. It is false when there is no active network or no capabilities for
     * it. It is also false unless the network both offers internet and has been validated, so a
     * network that is up but not yet validated stops the request before it is sent.
     */
    private val isNetworkAvailable: Boolean
        get() {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }

    /**
     * Returns RequiresVerification, Success, AccountCreated or Error, and never throws for network
     * or parsing failures.
     */
    override suspend fun signup(
        email: String,
        password: String,
        name: String,
        deviceInfo: DeviceInfo,
        referralCode: String?
    ): AuthResult {
        // Check network connectivity before attempting signup
        if (!isNetworkAvailable) {
            return AuthResult.Error(
                DomainError.NetworkError("No internet connection. Please check your network and try again.")
            )
        }
        return try {
            val normalizedEmail = email.trim().lowercase()
            val finalName = name.trim().ifEmpty { email.substringBefore("@") }
            // A null, empty or whitespace-only referral code is sent as null rather than as an
            // empty string.
            val normalizedReferralCode = referralCode?.trim()?.takeIf { it.isNotBlank() }

            // Arguments are positional, so their order must match the SignupRequest constructor
            // exactly.
            val response = api.signup(
                SignupRequest(
                    normalizedEmail,
                    password,
                    finalName,
                    deviceInfo.deviceId,
                    deviceInfo.deviceName,
                    deviceInfo.deviceModel,
                    normalizedReferralCode,
                    deviceInfo.widevineId,
                    deviceInfo.gsfId,
                    deviceInfo.installId,
                    deviceInfo.brand,
                    deviceInfo.model,
                    deviceInfo.hardware,
                    deviceInfo.buildFingerprint,
                    deviceInfo.sdkLevel,
                    deviceInfo.compositeA,
                    deviceInfo.compositeB
                )
            )

            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx response counts only when the body says success and also carries a user.
                // Otherwise control falls through to the generic error below.
                if (body?.success == true && body.user != null) {
                    val user = User(
                        id = body.user.id,
                        email = body.user.email,
                        name = body.user.name ?: finalName,
                        isEmailVerified = body.user.isEmailVerified ?: false,
                        createdAt = body.user.createdAt ?: System.currentTimeMillis(),
                        referralCode = body.user.referralCode
                    )

                    // The server's requiresVerification flag wins when present. If it is absent,
                    // verification is needed only when the user's flag is explicitly false,
                    // because a null flag compares unequal to false.
                    val needsVerification = body.requiresVerification ?: (body.user.isEmailVerified == false)
                    return if (needsVerification) {
                        AuthResult.RequiresVerification(
                            email = user.email,
                            userId = user.id
                        )
                    } else if (!body.token.isNullOrBlank()) {
                        AuthResult.Success(
                            user = user,
                            token = body.token
                        )
                    } else {
                        // The account exists, but there is no usable token and no verification
                        // step, so the caller gets only the email.
                        AuthResult.AccountCreated(email = user.email)
                    }
                }
                // Reached for a 2xx response whose body is missing, not marked success, or lacks a
                // user.
                return AuthResult.Error(DomainError.Unknown(body?.message ?: "Signup failed"))
            } else {
                val code = response.code()
                return when (code) {
                    409 -> AuthResult.Error(DomainError.EmailAlreadyExists())
                    500, 502, 503 -> AuthResult.Error(DomainError.ServerError("Our servers are temporarily unavailable. Please try again later."))
                    // The password keyword is tested before the email keyword, so a message that
                    // mentions both maps to WeakPassword.
                    400 -> {
                        // errorBody() is read at most once in each branch.
                        val errorBody = response.errorBody()?.string()
                        val msg = parseErrorMessage(errorBody)
                        when {
                            msg?.contains("password", ignoreCase = true) == true ->
                                AuthResult.Error(DomainError.WeakPassword())
                            msg?.contains("email", ignoreCase = true) == true ->
                                AuthResult.Error(DomainError.InvalidEmail())
                            else -> AuthResult.Error(DomainError.Unknown(msg ?: "Invalid request"))
                        }
                    }
                    else -> {
                        val errorBody = response.errorBody()?.string()
                        val msg = parseErrorMessage(errorBody)
                        AuthResult.Error(DomainError.Unknown(msg ?: "Signup failed"))
                    }
                }
            }
        } catch (e: UnknownHostException) {
            Log.e("AuthRepo", "Signup failed (UnknownHost)", e)
            AuthResult.Error(DomainError.NetworkError("Unable to reach our servers. Please check your internet connection."))
        } catch (e: java.net.ConnectException) {
            Log.e("AuthRepo", "Signup failed (Connect)", e)
            AuthResult.Error(DomainError.NetworkError("Connection failed. Please check your internet connection."))
        } catch (e: SocketTimeoutException) {
            Log.e("AuthRepo", "Signup failed (Timeout)", e)
            AuthResult.Error(DomainError.NetworkError("Connection timed out. Please try again."))
        } catch (e: Exception) {
            // The fallback message puts the exception's class name and message into the text shown
            // to the caller.
            Log.e("AuthRepo", "Signup failed (Unknown) — class=${e.javaClass.name}, message=${e.message}", e)
            AuthResult.Error(DomainError.Unknown("An unexpected error occurred: ${e.javaClass.simpleName}: ${e.message}"))
        }
    }

    /**
     * deviceInfo is optional here; when it is null, all three device fields are sent as null.
     */
    override suspend fun verifyEmail(email: String, code: String, deviceInfo: DeviceInfo?): AuthResult {
        // Check network connectivity before attempting verification
        if (!isNetworkAvailable) {
            return AuthResult.Error(
                DomainError.NetworkError("No internet connection. Please check your network and try again.")
            )
        }
        return try {
            val normalizedEmail = email.trim().lowercase()
            val normalizedCode = code.trim()

            val response = api.verifyEmail(
                VerifyEmailRequest(
                    normalizedEmail,
                    normalizedCode,
                    deviceInfo?.deviceId,
                    deviceInfo?.deviceName,
                    deviceInfo?.deviceModel
                )
            )

            if (response.isSuccessful) {
                val body = response.body()
                if (body?.success == true) {
                    // A token that is null or blank, or a missing user, still counts as success
                    // but yields AccountCreated with the email as passed in, untrimmed and not
                    // lowercased.
                    return if (!body.token.isNullOrBlank() && body.user != null) {
                        AuthResult.Success(
                            user = User(
                                id = body.user.id,
                                email = body.user.email,
                                name = body.user.name ?: email.substringBefore("@"),
                                isEmailVerified = body.user.isEmailVerified ?: true,
                                createdAt = body.user.createdAt ?: System.currentTimeMillis(),
                                referralCode = body.user.referralCode
                            ),
                            token = body.token
                        )
                    } else {
                        AuthResult.AccountCreated(email = email)
                    }
                }
            }
            // Reached for non-2xx responses and for 2xx responses not marked success. In the
            // second case errorBody() is null, so the result falls back to "Verification failed".
            val code = response.code()
            when (code) {
                400 -> {
                    val errorBody = response.errorBody()?.string()
                    val msg = parseErrorMessage(errorBody)
                    when {
                        // "expired" is tested before "invalid", so a message containing both is
                        // reported as expired.
                        msg?.contains("expired", ignoreCase = true) == true ->
                            AuthResult.Error(DomainError.Unknown("Verification code has expired. Please request a new one."))
                        msg?.contains("invalid", ignoreCase = true) == true ->
                            AuthResult.Error(DomainError.Unknown("Invalid verification code. Please check and try again."))
                        else -> AuthResult.Error(DomainError.Unknown(msg ?: "Verification failed"))
                    }
                }
                else -> {
                    val errorBody = response.errorBody()?.string()
                    val msg = parseErrorMessage(errorBody)
                    AuthResult.Error(DomainError.Unknown(msg ?: "Verification failed"))
                }
            }
        } catch (e: UnknownHostException) {
            AuthResult.Error(DomainError.NetworkError("Unable to reach our servers. Please check your internet connection."))
        } catch (e: java.net.ConnectException) {
            AuthResult.Error(DomainError.NetworkError("Connection failed. Please check your internet connection."))
        } catch (e: SocketTimeoutException) {
            AuthResult.Error(DomainError.NetworkError("Connection timed out. Please try again."))
        } catch (e: Exception) {
            Log.e("AuthRepo", "VerifyEmail failed (Unknown) — class=${e.javaClass.name}, message=${e.message}", e)
            AuthResult.Error(DomainError.Unknown("An unexpected error occurred: ${e.javaClass.simpleName}: ${e.message}"))
        }
    }

    /**
     * Returns Success only for a 2xx body with the isSuccess flag, a non-null token and a user.
     * The token is checked only for null, so an empty token still passes.
     */
    override suspend fun login(email: String, password: String, deviceInfo: DeviceInfo): AuthResult {
        // Check network connectivity before attempting login
        if (!isNetworkAvailable) {
            return AuthResult.Error(
                DomainError.NetworkError("No internet connection. Please check your network and try again.")
            )
        }
        return try {
            val normalizedEmail = email.trim().lowercase()
            val response = api.login(
                LoginRequest(
                    normalizedEmail,
                    password,
                    deviceInfo.deviceId,
                    deviceInfo.deviceName,
                    deviceInfo.deviceModel
                )
            )

            if (response.isSuccessful) {
                val body = response.body()
                if (body?.isSuccess == true && body.token != null && body.user != null) {
                    AuthResult.Success(
                        user = User(
                            id = body.user.id,
                            email = body.user.email,
                            name = body.user.name ?: body.user.email.substringBefore("@"),
                            isEmailVerified = body.user.isEmailVerified ?: true,
                            createdAt = body.user.createdAt ?: System.currentTimeMillis(),
                            referralCode = body.user.referralCode
                        ),
                        token = body.token
                    )
                } else {
                    AuthResult.Error(DomainError.Unknown(body?.message ?: "Login failed"))
                }
            } else {
                val code = response.code()
                // A 401 means wrong credentials. A 403 carries a structured reason such as
                // unverified email, ban or device limit, so it goes to parseAuthError.
                when (code) {
                    401 -> AuthResult.Error(DomainError.InvalidCredentials())
                    403 -> {
                        val errorBody = response.errorBody()?.string()
                        parseAuthError(errorBody)
                    }
                    // 500, 502 and 503 share one message; other 5xx codes reach the generic branch
                    // below.
                    500, 502, 503 -> AuthResult.Error(DomainError.ServerError("Our servers are temporarily unavailable. Please try again later."))
                    else -> {
                        val errorBody = response.errorBody()?.string()
                        val msg = parseErrorMessage(errorBody)
                        AuthResult.Error(DomainError.Unknown(msg ?: "Login failed"))
                    }
                }
            }
        } catch (e: UnknownHostException) {
            Log.e("AuthRepo", "Login failed (UnknownHost)", e)
            AuthResult.Error(DomainError.NetworkError("Unable to reach our servers. Please check your internet connection."))
        } catch (e: java.net.ConnectException) {
            Log.e("AuthRepo", "Login failed (Connect)", e)
            AuthResult.Error(DomainError.NetworkError("Connection failed. Please check your internet connection."))
        } catch (e: SocketTimeoutException) {
            Log.e("AuthRepo", "Login failed (Timeout)", e)
            AuthResult.Error(DomainError.NetworkError("Connection timed out. Please try again."))
        } catch (e: Exception) {
            Log.e("AuthRepo", "Login failed (Unknown) — class=${e.javaClass.name}, message=${e.message}", e)
            AuthResult.Error(DomainError.Unknown("An unexpected error occurred: ${e.javaClass.simpleName}: ${e.message}"))
        }
    }

    /**
     * Sends no connectivity check, and every outcome, including thrown exceptions and non-2xx
     * responses, yields Result.success. The value is true only when the server reports success and
     * deviceDeactivated is true.
     */
    override suspend fun logout(deviceId: String, deactivateDevice: Boolean): Result<Boolean> {
        return try {
            val response = api.logout(LogoutRequest(deviceId, deactivateDevice))
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.success == true) {
                    Result.success(body.deviceDeactivated ?: false)
                } else {
                    Result.success(false)
                }
            } else {
                Result.success(false)
            }
        } catch (e: Exception) {
            // Fail silently
            Result.success(false)
        }
    }

    /**
     * The HTTP status and body are never inspected, so only a thrown exception produces a failure.
     * A 4xx or 5xx response still reports success.
     */
    override suspend fun forgotPassword(email: String): Result<Unit> {
        if (!isNetworkAvailable) {
            return Result.failure(Exception("No internet connection. Please check your network and try again."))
        }
        return try {
            val normalizedEmail = email.trim().lowercase()
            val response = api.forgotPassword(ForgotPasswordRequest(normalizedEmail))
            // Always treat as success
            Result.success(Unit)
        } catch (e: UnknownHostException) {
            Result.failure(Exception("Unable to reach our servers. Please check your internet connection."))
        } catch (e: java.net.ConnectException) {
            Result.failure(Exception("Connection failed. Please check your internet connection."))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Connection timed out. Please try again."))
        } catch (e: Exception) {
            Result.failure(Exception("An unexpected error occurred: ${e.message}"))
        }
    }

    /**
     * Returns Result.success only for a 2xx body marked success. Every other outcome is a failure
     * whose Exception message is text meant for display.
     */
    override suspend fun resetPassword(email: String, resetCode: String, newPassword: String): Result<Unit> {
        if (!isNetworkAvailable) {
            return Result.failure(Exception("No internet connection. Please check your network and try again."))
        }
        return try {
            val normalizedEmail = email.trim().lowercase()
            val normalizedCode = resetCode.trim()
            val response = api.resetPassword(
                ResetPasswordRequest(
                    normalizedEmail,
                    normalizedCode,
                    newPassword
                )
            )

            if (response.isSuccessful) {
                val body = response.body()
                if (body?.success == true) {
                    return Result.success(Unit)
                }
            }
            // Reached for non-2xx responses and for 2xx responses not marked success. The latter
            // have no error body and end up as "Password reset failed".
            val code = response.code()
            val error = when (code) {
                400 -> {
                    val errorBody = response.errorBody()?.string()
                    val msg = parseErrorMessage(errorBody)
                    // Keywords are tested in the order expired, invalid, password. For example,
                    // "Invalid or expired code" maps to the expired message.
                    when {
                        msg?.contains("expired", ignoreCase = true) == true ->
                            Exception("Reset code has expired. Please request a new one.")
                        msg?.contains("invalid", ignoreCase = true) == true ->
                            Exception("Invalid reset code. Please check and try again.")
                        // Any 400 message that mentions "password" and neither earlier keyword is
                        // replaced with this fixed length message, whatever rule the server
                        // actually gave.
                        msg?.contains("password", ignoreCase = true) == true ->
                            Exception("Password must be at least 6 characters.")
                        else -> Exception(msg ?: "Password reset failed")
                    }
                }
                403 -> {
                    val errorBody = response.errorBody()?.string()
                    // The raw 403 body is searched for "banned" as plain text, without JSON
                    // parsing.
                    if (errorBody?.contains("banned", ignoreCase = true) == true) {
                        Exception("Your account has been suspended.")
                    } else {
                        Exception("Password reset failed")
                    }
                }
                else -> {
                    val errorBody = response.errorBody()?.string()
                    val msg = parseErrorMessage(errorBody)
                    Exception(msg ?: "Password reset failed")
                }
            }
            Result.failure(error)
        } catch (e: UnknownHostException) {
            Result.failure(Exception("Unable to reach our servers. Please check your internet connection."))
        } catch (e: java.net.ConnectException) {
            Result.failure(Exception("Connection failed. Please check your internet connection."))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Connection timed out. Please try again."))
        } catch (e: Exception) {
            Result.failure(Exception("An unexpected error occurred: ${e.message}"))
        }
    }

    /**
     * Sends the email again for a new verification code, and reports a 400 whose message says
     * "already verified" with a login hint.
     */
    override suspend fun resendVerification(email: String): Result<Unit> {
        // Check network connectivity before resending verification
        if (!isNetworkAvailable) {
            return Result.failure(
                Exception("No internet connection. Please check your network and try again.")
            )
        }
        return try {
            val normalizedEmail = email.trim().lowercase()
            val response = api.resendVerification(
                ResendVerificationRequest(normalizedEmail)
            )
            // Only a 2xx response with success == true is a success here. A 400 is mapped below,
            // and every other status is reported as a failure.
            if (response.isSuccessful && response.body()?.success == true) {
                Result.success(Unit)
            } else if (response.code() == 400) {
                val errorBody = response.errorBody()?.string()
                val msg = parseErrorMessage(errorBody)
                // The match is case-insensitive, so "Already Verified" also matches.
                if (msg?.contains("already verified", ignoreCase = true) == true) {
                    Result.failure(Exception("Email is already verified. Please login."))
                } else {
                    Result.failure(Exception(msg ?: "Failed to resend code"))
                }
            } else {
                // Non-400 failures, and 2xx responses not marked success, all get the same fixed
                // message without reading the body.
                Result.failure(Exception("Failed to resend code"))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("Unable to reach our servers. Please check your internet connection."))
        } catch (e: java.net.ConnectException) {
            Result.failure(Exception("Connection failed. Please check your internet connection."))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Connection timed out. Please try again."))
        } catch (e: Exception) {
            Result.failure(Exception("An unexpected error occurred: ${e.message}"))
        }
    }

    /**
     * Returns the JSON "message" field, or "error" when message is absent. For example,
     * {"error":"bad code"} gives "bad code". Malformed JSON, a non-object body, or a field whose
     * value is not a primitive or is null makes Gson throw, and the catch turns that into null.
     */
    private fun parseErrorMessage(errorBody: String?): String? {
        if (errorBody.isNullOrEmpty()) return null
        return try {
            val json = gson.fromJson(errorBody, JsonObject::class.java)
            json.get("message")?.asString ?: json.get("error")?.asString
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Maps a login 403 body to a specific AuthResult. A missing body or unparseable JSON gives an
     * "Access denied" error.
     */
    private fun parseAuthError(errorBody: String?): AuthResult {
        if (errorBody.isNullOrEmpty()) {
            return AuthResult.Error(DomainError.Unknown("Access denied"))
        }
        return try {
            val json = gson.fromJson(errorBody, JsonObject::class.java)
            // A missing "error" field becomes an empty string, so the contains checks below simply
            // fail instead of throwing.
            val errorType = json.get("error")?.asString ?: ""
            val message = json.get("message")?.asString

            when {
                // Matches any error value that contains "email_not_verified" in any case.
                errorType == "email_not_verified" || errorType.contains("email_not_verified", ignoreCase = true) -> {
                    // A missing userId or email becomes an empty string, so the caller may receive
                    // RequiresVerification with empty identifiers.
                    val userId = json.get("userId")?.asString ?: ""
                    val email = json.get("email")?.asString ?: ""
                    AuthResult.RequiresVerification(
                        email = email,
                        userId = userId
                    )
                }
                // Any error text that contains "banned" in any case counts as a ban, and the
                // reason is optional.
                errorType.contains("banned", ignoreCase = true) || errorType == "Account is banned" -> {
                    AuthResult.Banned(reason = json.get("reason")?.asString)
                }
                // deviceCount and deviceLimit default to 0 when absent, so a body without them
                // reports 0 of 0.
                errorType.contains("device limit", ignoreCase = true) || errorType == "Device limit reached" -> {
                    AuthResult.DeviceLimit(
                        current = json.get("deviceCount")?.asInt ?: 0,
                        limit = json.get("deviceLimit")?.asInt ?: 0,
                        message = message ?: "You've reached the device limit for your plan."
                    )
                }
                else -> {
                    // Falls back to the error text when there is no message. When both fields are
                    // absent, this is an empty string.
                    AuthResult.Error(DomainError.Unknown(message ?: errorType))
                }
            }
        } catch (e: Exception) {
            // Also covers fields of the wrong type, for example a non-numeric deviceCount that
            // makes asInt throw.
            AuthResult.Error(DomainError.Unknown("Access denied"))
        }
    }
}
