package app.applock

import android.content.Context
import android.util.Base64
import app.clone.data.CloneRecordDao
import com.quabeno.app.domain.model.LockType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * App Lock Manager
 *
 * Provides app locking for cloned instances with:
 * - Credential protection with salted, iterated SHA-256 hash storage
 * - Optional biometric unlock
 * - Configurable lock timeouts
 *
 * Security Notes:
 * - Credentials are NEVER stored in plaintext
 * - Each credential is salted with 16-byte random value
 * - Salt is stored in front of the hash
 */
class AppLockManager(
    internal val context: Context,
    internal val cloneRecordDao: CloneRecordDao
) {
    init {
        // Lazily opened Android keystore
        lazy(KeyStoreProvider)
    }

    /**
     * Lock settings of a clone
     */
    data class LockInfo(
        val packageName: String,
        val isLocked: Boolean,
        val lockType: LockType,
        val allowBiometric: Boolean,
        val timeoutSeconds: Int
    )

    /**
     * Hashes a credential using SHA-256 with random salt
     *
     * Process:
     * 1. Generate 16 random salt bytes
     * 2. Concatenate salt + credential
     * 3. Compute SHA-256 hash of concatenation (10,000 iterations)
     * 4. Base64 encode: salt (16 bytes) + hash (32 bytes)
     *
     * @param credential The plaintext credential
     * @return Base64-encoded string containing salt + hash
     */
    internal suspend fun hashCredential(credential: String): String = withContext(Dispatchers.Default) {
        /**
         * A new salt per call means the same credential never hashes to the same string, so
         * checking a credential must reuse the first 16 decoded bytes as the salt.
         */
        val salt = ByteArray(16).apply {
            SecureRandom().nextBytes(this)
        }

        // Use simple SHA-256 with multiple iterations for key strengthening
        val hash = hashWithIterations(credential, salt)

        // Combine salt + hash
        val combined = salt + hash

        // Base64 encode for storage
        Base64.encodeToString(combined, Base64.NO_WRAP)
    }

    /**
     * Checks a credential against the clone's stored hash: the first 16 decoded bytes are the salt
     * hashCredential drew, the rest the hash. No record or no stored hash verifies nothing.
     */
    suspend fun verifyCredential(packageName: String, credential: String): Boolean = withContext(Dispatchers.Default) {
        val stored = cloneRecordDao.getClone(packageName)?.lockCredentialHash ?: return@withContext false
        val combined = Base64.decode(stored, Base64.NO_WRAP)
        MessageDigest.isEqual(hashWithIterations(credential, combined.copyOfRange(0, 16)), combined.copyOfRange(16, combined.size))
    }

    /**
     * Performs SHA-256 hashing with iterations for key strengthening
     */
    private fun hashWithIterations(credential: String, salt: ByteArray): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")

        // Initial hash with salt
        digest.update(salt)
        // The salt goes into the first round only; every later round hashes the previous 32-byte
        // output.
        var hash = digest.digest(credential.toByteArray(Charsets.UTF_8))

        // 10,000 iterations for computational cost
        repeat(9999) {
            digest.reset()
            hash = digest.digest(hash)
        }

        return hash
    }
}
