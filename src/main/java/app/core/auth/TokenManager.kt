package app.core.auth

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.quabeno.app.domain.model.User

/** Keeps the session token, the signed-in user and the pending verification and reset emails. */
class TokenManager(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("quabeno_auth", Context.MODE_PRIVATE)

    private val gson = Gson()

    fun getToken(): String? = prefs.getString("auth_token", null)

    fun saveToken(token: String) = prefs.edit().putString("auth_token", token).apply()

    fun getUser(): User? = prefs.getString("auth_user", null)?.let { gson.fromJson(it, User::class.java) }

    fun saveUser(user: User) = prefs.edit().putString("auth_user", gson.toJson(user)).apply()

    fun currentUser(): User? = getUser()

    /** Records when the stored session was last confirmed. */
    fun notifySession() = prefs.edit().putLong("session_at", System.currentTimeMillis()).apply()

    fun savePendingVerification(email: String, userId: String) =
        prefs.edit().putString("pending_verification_email", email).putString("pending_verification_user_id", userId).apply()

    fun getPendingVerificationEmail(): String? = prefs.getString("pending_verification_email", null)

    fun getPendingVerificationUserId(): String? = prefs.getString("pending_verification_user_id", null)

    fun clearPendingVerification() =
        prefs.edit().remove("pending_verification_email").remove("pending_verification_user_id").apply()

    fun savePasswordResetEmail(email: String) = prefs.edit().putString("password_reset_email", email).apply()

    fun clearPasswordResetEmail() = prefs.edit().remove("password_reset_email").apply()

    fun clear() = prefs.edit().clear().apply()
}
