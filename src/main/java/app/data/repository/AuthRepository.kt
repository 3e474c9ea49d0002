package app.data.repository

import com.quabeno.app.domain.model.AuthResult
import com.quabeno.app.domain.model.DeviceInfo

/** The account calls of the server, as AuthManager makes them. */
interface AuthRepository {
    suspend fun signup(email: String, password: String, name: String, deviceInfo: DeviceInfo, referralCode: String?): AuthResult

    suspend fun login(email: String, password: String, deviceInfo: DeviceInfo): AuthResult

    suspend fun verifyEmail(email: String, code: String, deviceInfo: DeviceInfo?): AuthResult

    suspend fun logout(deviceId: String, deactivateDevice: Boolean): Result<Boolean>

    suspend fun forgotPassword(email: String): Result<Unit>

    suspend fun resetPassword(email: String, resetCode: String, newPassword: String): Result<Unit>

    suspend fun resendVerification(email: String): Result<Unit>
}
